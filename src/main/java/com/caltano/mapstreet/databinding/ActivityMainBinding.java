/*
 * Wraps the main layout's root, which must be a FrameLayout; any other root type makes bind throw
 * ClassCastException.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.FrameLayout;

/** Binding of layout activity_main. */
public final class ActivityMainBinding {
    public final FrameLayout root;

    private ActivityMainBinding(View root) {
        this.root = (FrameLayout) root;
    }

    public static ActivityMainBinding bind(View root) {
        return new ActivityMainBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

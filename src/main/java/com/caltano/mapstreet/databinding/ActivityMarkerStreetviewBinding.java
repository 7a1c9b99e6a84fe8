/*
 * Keeps the root and the lay_content frame, looked up by id once in bind; layContent is null if
 * the layout has no such view.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.yfzy.sdgqjj.R;

/** Binding of layout activity_marker_streetview. */
public final class ActivityMarkerStreetviewBinding {
    public final View root;
    public final FrameLayout layContent;

    private ActivityMarkerStreetviewBinding(View root) {
        this.root = root;
        layContent = root.findViewById(R.id.lay_content);
    }

    public static ActivityMarkerStreetviewBinding bind(View root) {
        return new ActivityMarkerStreetviewBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

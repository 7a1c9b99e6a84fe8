/*
 * Wraps the privacy policy screen's root view and the one frame layout inside it, which is looked
 * up by id when bind is called.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.yfzy.sdgqjj.R;

/** Binding of layout activity_privacy_policy. */
public final class ActivityPrivacyPolicyBinding {
    public final View root;
    public final FrameLayout frameLayout;

    private ActivityPrivacyPolicyBinding(View root) {
        this.root = root;
        frameLayout = root.findViewById(R.id.frameLayout);
    }

    /**
     * This is the only way to build the binding, since the constructor is private.
     */
    public static ActivityPrivacyPolicyBinding bind(View root) {
        return new ActivityPrivacyPolicyBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

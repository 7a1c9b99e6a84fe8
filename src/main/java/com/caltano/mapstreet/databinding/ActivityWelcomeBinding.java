/*
 * Binds the welcome screen's root, its image, its app name text and the adsRelativeLayout
 * container; bind resolves all three by id at once.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yfzy.sdgqjj.R;

/** Binding of layout activity_welcome. */
public final class ActivityWelcomeBinding {
    public final View root;
    public final ImageView welcomeImageView;
    public final TextView appNameText;
    public final RelativeLayout adsRelativeLayout;

    /**
     * Each lookup runs once, so if a view is later replaced in the layout, its field still points
     * at the old one.
     */
    private ActivityWelcomeBinding(View root) {
        this.root = root;
        welcomeImageView = root.findViewById(R.id.welcomeImageView);
        appNameText = root.findViewById(R.id.appNameText);
        adsRelativeLayout = root.findViewById(R.id.adsRelativeLayout);
    }

    public static ActivityWelcomeBinding bind(View root) {
        return new ActivityWelcomeBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

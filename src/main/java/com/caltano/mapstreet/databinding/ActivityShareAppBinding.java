/*
 * Binds the share screen's root, its share button, its logo image and its ad container, each found
 * by id once when bind is called.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yfzy.sdgqjj.R;

/** Binding of layout activity_share_app. */
public final class ActivityShareAppBinding {
    public final View root;
    public final Button shareButton;
    public final ImageView logoImage;
    public final LinearLayout adLayout;

    private ActivityShareAppBinding(View root) {
        this.root = root;
        // The field is named shareButton but the layout id is btShare, so looking the id up by the
        // field name misses it.
        shareButton = root.findViewById(R.id.btShare);
        logoImage = root.findViewById(R.id.logoImage);
        adLayout = root.findViewById(R.id.adLayout);
    }

    public static ActivityShareAppBinding bind(View root) {
        return new ActivityShareAppBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

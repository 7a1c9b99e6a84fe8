/*
 * Looks up the about page's views by id once, when bound, and keeps them in public fields; a view
 * whose id the layout lacks stays null.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yfzy.sdgqjj.R;

/** Binding of layout activity_about_our. */
public final class ActivityAboutOurBinding {
    public final View root;
    public final TextView appNameText;
    public final TextView kefuQqText;
    public final TextView versionText;
    public final ImageView appIconImage;
    public final LinearLayout adLayout;

    private ActivityAboutOurBinding(View root) {
        this.root = root;
        appNameText = root.findViewById(R.id.appNameText);
        kefuQqText = root.findViewById(R.id.kefuQqText);
        versionText = root.findViewById(R.id.versionText);
        appIconImage = root.findViewById(R.id.appIconImage);
        adLayout = root.findViewById(R.id.adLayout);
    }

    /**
     * BaseActivity.bind finds this method by reflection, so it must stay public and static and
     * take a single View.
     */
    public static ActivityAboutOurBinding bind(View root) {
        return new ActivityAboutOurBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

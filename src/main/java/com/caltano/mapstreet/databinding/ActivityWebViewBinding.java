/*
 * Binds the web page screen: a back icon and a title inside a title container, the web_layout
 * container and a second LinearLayout for an ad, each found by id once under the root given to
 * bind.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yfzy.sdgqjj.R;

/** Binding of layout activity_web_view. */
public final class ActivityWebViewBinding {
    public final View root;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final LinearLayout llTitleContainer;
    public final LinearLayout webLayout;
    public final LinearLayout adLinearLayout;

    private ActivityWebViewBinding(View root) {
        this.root = root;
        // Ids here are snake case (iv_back, tv_title, web_layout) except llTitleContainer and
        // adLinearLayout, which match their fields.
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        llTitleContainer = root.findViewById(R.id.llTitleContainer);
        webLayout = root.findViewById(R.id.web_layout);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
    }

    public static ActivityWebViewBinding bind(View root) {
        return new ActivityWebViewBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

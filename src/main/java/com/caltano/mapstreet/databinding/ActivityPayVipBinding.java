/*
 * Holds typed references to the views of the VIP payment screen, found once by id under a given
 * root view. A caller inflates the layout, passes its root to bind, and then reads the public
 * fields. Each field is final and set only in the constructor, so the references never change
 * after binding.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.kelin.banner.BannerView;
import com.yfzy.sdgqjj.R;

/** Binding of layout activity_pay_vip. */
public final class ActivityPayVipBinding {
    public final View root;
    public final ImageView ivBack;
    public final Button btPay;
    public final LinearLayout llWechat;
    public final LinearLayout llAliy;
    public final CheckBox cbWechat;
    public final CheckBox cbAliy;
    public final RecyclerView gv;
    public final BannerView banner;

    private ActivityPayVipBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.ivBack);
        btPay = root.findViewById(R.id.btPay);
        llWechat = root.findViewById(R.id.llWechat);
        llAliy = root.findViewById(R.id.llAliy);
        cbWechat = root.findViewById(R.id.cbWechat);
        cbAliy = root.findViewById(R.id.cbAliy);
        gv = root.findViewById(R.id.gv);
        banner = root.findViewById(R.id.banner);
    }

    /**
     * Does no checking: an id missing under root leaves its field null, since findViewById returns
     * null when nothing matches.
     */
    public static ActivityPayVipBinding bind(View root) {
        return new ActivityPayVipBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

/*
 * Looks up the activity_mine layout's views by id once, when bound, and keeps them in public final
 * fields that screens read directly instead of calling findViewById again. A field stays null when
 * the layout has no view with its id. Because the fields are final, they keep pointing at the
 * views of this one root.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yfzy.sdgqjj.R;

/** Binding of layout activity_mine. */
public final class ActivityMineBinding {
    public final View root;
    public final Button btLogin;
    public final Button btGoPay;
    public final RelativeLayout rlShareApp;
    public final RelativeLayout rlPrivacy;
    public final RelativeLayout rlUserAgreement;
    public final RelativeLayout rlLogout;
    public final RelativeLayout rlExit;
    public final RelativeLayout rlAbout;
    public final RelativeLayout rlSuggestion;
    public final LinearLayout vipContainer;
    public final LinearLayout loggedInLayout;
    public final TextView tvUserType;
    public final TextView tvUserName;
    public final ImageView ivVip;

    private ActivityMineBinding(View root) {
        this.root = root;
        btLogin = root.findViewById(R.id.btLogin);
        btGoPay = root.findViewById(R.id.btGoPay);
        rlShareApp = root.findViewById(R.id.rlShareApp);
        rlPrivacy = root.findViewById(R.id.rlPrivacy);
        rlUserAgreement = root.findViewById(R.id.rlUserAgreement);
        rlLogout = root.findViewById(R.id.rlLogout);
        rlExit = root.findViewById(R.id.rlExit);
        rlAbout = root.findViewById(R.id.rlAbout);
        rlSuggestion = root.findViewById(R.id.rlSuggestion);
        vipContainer = root.findViewById(R.id.vipContainer);
        loggedInLayout = root.findViewById(R.id.loggedInLayout);
        tvUserType = root.findViewById(R.id.tvUserType);
        tvUserName = root.findViewById(R.id.tvUserName);
        ivVip = root.findViewById(R.id.ivVip);
    }

    /**
     * BaseActivity.bind calls this reflectively by looking up a public static bind(View), so the
     * signature must not change. Each call makes a new binding and repeats every lookup.
     */
    public static ActivityMineBinding bind(View root) {
        return new ActivityMineBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

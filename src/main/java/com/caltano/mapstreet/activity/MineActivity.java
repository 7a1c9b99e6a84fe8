/*
 * Runs the user center. initViewObservable wires one click listener to every row and button.
 * initUserData rebuilds the login and VIP display from CacheUtils on each resume and after any
 * login or logout started here. onClick dispatches by view id: it opens related screens, shows
 * LoginDialog or LogoutDialog, or asks for confirmation before clearing the login. VIP status is
 * judged throughout by whether the MAP_VR feature can be used.
 */
package com.caltano.mapstreet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.constants.FeatureEnum;
import com.caltano.mapstreet.dialog.LoginDialog;
import com.caltano.mapstreet.dialog.LogoutDialog;
import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.databinding.ActivityMineBinding;
import com.yfzy.sdgqjj.R;

public class MineActivity extends BaseActivity<ActivityMineBinding, BaseViewModel> implements View.OnClickListener {

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        showBack();
        setTitle("我的中心");
        viewBinding.btLogin.setOnClickListener(this);
        viewBinding.btGoPay.setOnClickListener(this);
        viewBinding.rlShareApp.setOnClickListener(this);
        viewBinding.rlPrivacy.setOnClickListener(this);
        viewBinding.rlUserAgreement.setOnClickListener(this);
        viewBinding.rlLogout.setOnClickListener(this);
        viewBinding.rlExit.setOnClickListener(this);
        viewBinding.rlAbout.setOnClickListener(this);
        viewBinding.rlSuggestion.setOnClickListener(this);
        viewBinding.vipContainer.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up state that changed while another screen, such as
        // PayVipActivity, was on top.
        initUserData();
    }

    /**
     * Exists so LogoutDialog can take it as a method reference; it only re-runs initUserData.
     */
    private void reloadUserData(){
        initUserData();
    }

    /**
     * Clears the stored login through CacheUtils and redraws right away, since the view would
     * otherwise not refresh until the next resume.
     */
    private void exitLogin(){
        Toast.makeText(this, "已退出当前登录", Toast.LENGTH_SHORT).show();
        CacheUtils.exitLogin();//退出登录
        initUserData();
    }

    private void openPayVipActivity() {
        startActivity(new Intent(this, PayVipActivity.class));
    }

    /**
     * 初始化用户数据
     */
    private void initUserData(){
        // The shown login state comes from whether the cached user name is non-empty. A logged-in
        // user sees the name and the user-type label, and a logged-out user sees the login button
        // and a welcome prompt. The type label becomes INVISIBLE instead of GONE, so it keeps its
        // space when logged out.
        String userName = CacheUtils.getUserPassword().getUserName();
        boolean userIsLogined = !TextUtils.isEmpty(userName);
        boolean isNeedPay = CacheUtils.isNeedPay();
        viewBinding.btLogin.setVisibility(userIsLogined ? View.GONE : View.VISIBLE);
        viewBinding.loggedInLayout.setVisibility(userIsLogined ? View.VISIBLE : View.GONE);
        viewBinding.tvUserType.setVisibility(userIsLogined ? View.VISIBLE : View.INVISIBLE);
        viewBinding.tvUserName.setText(userIsLogined ? userName : "欢迎，你还未登录");
        // canUse(MAP_VR) drives the VIP icon, the label text and its color, yellow for VIP and
        // gray otherwise.
        viewBinding.ivVip.setVisibility(CacheUtils.canUse(FeatureEnum.MAP_VR) ? View.VISIBLE : View.GONE);
        viewBinding.tvUserType.setText(CacheUtils.canUse(FeatureEnum.MAP_VR) ? "VIP用户" : "普通用户");
        viewBinding.tvUserType.setTextColor(CacheUtils.canUse(FeatureEnum.MAP_VR) ? getResources().getColor(R.color.yellow) : getResources().getColor(R.color.text_gray));
        // The purchase button depends only on isNeedPay, not on login or VIP state.
        viewBinding.btGoPay.setVisibility(isNeedPay?View.VISIBLE:View.GONE);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mine;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btLogin:
                // A tap while already logged in does nothing; after a successful login the display
                // is redrawn in place.
                boolean isLogined = CacheUtils.isLogin();
                if (!isLogined) {
                    LoginDialog loginDialog = new LoginDialog(this);
                    loginDialog.setOnLoginSuccessListener(new LoginDialog.OnLoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            initUserData();
                        }
                    });
                    loginDialog.show();
                }
                break;
            case R.id.rlShareApp:
                startActivity(new Intent(this, ShareAppActivity.class));
                break;
            case R.id.rlPrivacy:
                PrivacyPolicyActivity.startIntent(this,2);
                break;
            case R.id.rlUserAgreement:
                PrivacyPolicyActivity.startIntent(this,1);
                break;
            case R.id.rlExit:
                // Logging out needs confirmation. The first listener runs exitLogin and the second
                // does nothing, so declining leaves the login untouched.
                if(CacheUtils.isLogin()){
                    showAlertDialog("", "确定退出当前登录吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitLogin();
                        }
                    }, (dialog, which) -> {
                    });
                }else {
                    Toast.makeText(this, "当前尚未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rlSuggestion:
                startActivity(new Intent(this, SuggestionActivity.class));
                break;
            // The purchase button and the VIP area share this path. A logged-out user is asked to
            // log in and, on success, goes straight to PayVipActivity. A logged-in user who can
            // already use MAP_VR only gets a toast, and anyone else opens PayVipActivity.
            case R.id.btGoPay:
            case R.id.vipContainer:
                boolean hasLogined = CacheUtils.isLogin();
                if(!hasLogined){
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    LoginDialog loginDialog = new LoginDialog(this);
                    loginDialog.setOnLoginSuccessListener(this::openPayVipActivity);
                    loginDialog.show();
                }else {
                    boolean isVip = CacheUtils.canUse(FeatureEnum.MAP_VR);
                    if(isVip){
                        Toast.makeText(this, "已是会员，无需重复购买", Toast.LENGTH_SHORT).show();
                    }else {
                        startActivity(new Intent(this, PayVipActivity.class));
                    }
                }
                break;
            case R.id.rlLogout:
                boolean isLogin = CacheUtils.isLogin();
                // The work is left to LogoutDialog, and its listener redraws the user data once it
                // reports back.
                if(isLogin){
                    LogoutDialog logoutDialog = new LogoutDialog(this);
                    logoutDialog.setOnLogoutListener(this::reloadUserData);
                    logoutDialog.show();
                }else {
                    Toast.makeText(this, "当前尚未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rlAbout:
                startActivity(new Intent(this, AboutOurActivity.class));
                break;
        }
    }
}

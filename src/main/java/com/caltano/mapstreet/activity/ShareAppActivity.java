/*
 * Shows an invite screen with a QR code and a share button. The QR image is built once in
 * initViewObservable, and each click on the share view calls shareApp. shareApp picks a share with
 * or without a link depending on whether the "app_download_url" config value is present, and an ad
 * is shown on every resume.
 */
package com.caltano.mapstreet.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.util.PublicUtil;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.util.QrCodeUtils;
import com.caltano.mapstreet.util.ShareHelper;
import com.caltano.mapstreet.databinding.ActivityShareAppBinding;
import com.yfzy.sdgqjj.R;

public class ShareAppActivity extends BaseActivity<ActivityShareAppBinding, BaseViewModel> implements View.OnClickListener {

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        showBack();
        setTitle("邀请分享");
        viewBinding.shareButton.setOnClickListener(this);


        // The QR code encodes the "app_download_url" config value and falls back to the app name
        // when it is missing. It is drawn at SmartUtil.dp2px(120) pixels square.
        Bitmap bitmap = QrCodeUtils.createQrCode(CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(this)), SmartUtil.dp2px(120.0F), SmartUtil.dp2px(120.0F), null);
        viewBinding.logoImage.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View view) {
        // Only a view with the id R.id.btShare starts sharing; clicks from any other view are
        // ignored.
        if (view.getId() == R.id.btShare) {
            shareApp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is requested again on every resume, not only when the screen is created.
        adControl.showAd(viewBinding.adLayout, this);
    }

    private void shareApp() {
        // Here the fallback is "", so a missing download URL counts as empty and the share is sent
        // without a link.
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url", ""))) {
            ShareHelper.shareWithoutLink(this);
        } else {
            ShareHelper.shareWithLink(this);
        }
    }


    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_app;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}

/*
 * Fills an about screen with a back button and title, the app name, a support contact read through
 * PublicUtil.metadata under the key KEFU_QQ, a fixed version label and the app icon with rounded
 * corners. An ad is shown in the ad layout each time the screen resumes.
 */
package com.caltano.mapstreet.activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.mapstreet.ad.interfaceimpl.RoundedCornerTransform;
import com.mapstreet.net.net.util.PublicUtil;
import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.databinding.ActivityAboutOurBinding;
import com.yfzy.sdgqjj.R;

public class AboutOurActivity extends BaseActivity<ActivityAboutOurBinding, BaseViewModel> {

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        showBack();
        setTitle("关于我们");
        viewBinding.appNameText.setText(PublicUtil.getAppName(this));
        viewBinding.kefuQqText.setText("客服QQ："+PublicUtil.metadata(this,"KEFU_QQ"));
        viewBinding.versionText.setText("v2021.08.30");
        //加载图标
        int icon = PublicUtil.getIconDrawable(this);
        // Zero is never a valid Android resource id, so Glide only loads when PublicUtil returned
        // a real drawable id; otherwise the image view keeps whatever the layout set.
        if(icon != 0){
            Glide.with(this)
                    .load(icon)
                    .transform(new RoundedCornerTransform(80))
                    .into(viewBinding.appIconImage);
        }
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about_our;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the ad is requested again each time the user comes back to this
        // screen.
        adControl.showAd(viewBinding.adLayout,this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}

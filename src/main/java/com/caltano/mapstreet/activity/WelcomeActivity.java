package com.caltano.mapstreet.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.amap.api.maps.MapsInitializer;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.mapstreet.ad.config.AdConfig;
import com.mapstreet.ad.interfaceimpl.AdListener;
import com.mapstreet.ad.interfaceimpl.RoundedCornerTransform;
import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.InterfaceManager.LoginInterface;
import com.mapstreet.net.net.event.AutoLoginEvent;
import com.mapstreet.net.net.util.PublicUtil;
import com.mapstreet.net.net.util.SharePreferenceUtils;
import com.caltano.mapstreet.MyApplication;
import com.caltano.mapstreet.dialog.PrivacyDialog;
import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.databinding.ActivityWelcomeBinding;
import com.caltano.mapstreet.viewmodel.MainViewModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yfzy.sdgqjj.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 启动界面
 */
public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding, MainViewModel>  implements View.OnClickListener {
    private SharedPreferences mSettings;
    private int failCount;
    private PrivacyDialog privacyDialog;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 1:
                case 2:
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        EventBus.getDefault().register(this);
        viewBinding.appNameText.setText(PublicUtil.getAppName(this));
        int iconDrawable = PublicUtil.getIconDrawable(WelcomeActivity.this);
        if (iconDrawable != 0) {
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCornerTransform(10));
            Glide.with(this)
                    .load(iconDrawable).apply(requestOptions)
                    .into(viewBinding.welcomeImageView);
        }


        boolean hasReadPrivacy = (boolean) SharePreferenceUtils.get("isReadPrivacy", false);
        if (!hasReadPrivacy) {
            showPrivacyDialog();
        } else {
            initAll();
        }
    }

    private void initAll() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(2, 7000);
        }
        MyApplication.getInstance().init();
        //腾讯bugly接入
        com.tencent.bugly.crashreport.CrashReport.initCrashReport(getApplicationContext(), "", false);
        autoLogin();
        initAds();
    }

    private PrivacyDialog.PrivacyDialogListener privacyDialogListener = new PrivacyDialog.PrivacyDialogListener() {

        @Override
        public void onAgree() {
            SharePreferenceUtils.put("isReadPrivacy", true);
            initAll();
        }

        @Override
        public void onRefuse() {
            //拒绝
            SDKInitializer.setAgreePrivacy(getApplicationContext(), false);
            MapsInitializer.updatePrivacyAgree(WelcomeActivity.this, false);
            finish();
        }
    };

    private void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setListener(privacyDialogListener);
        }
        if (!privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }

    private AtomicBoolean isLoading = new AtomicBoolean(false);

    private void initAds() {
        if (isLoading.get()) {
            return;
        }
        isLoading.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(WelcomeActivity.this, PublicUtil.metadata(WelcomeActivity.this, "UMENG_APPKEY"), PublicUtil.metadata(WelcomeActivity.this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                AdConfig.init(WelcomeActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AdConfig.isAdAvailable()) {
                            adControl.showSplash(WelcomeActivity.this, viewBinding.adsRelativeLayout, null, listener);
                        } else {
                            jumpDelay();
                        }
                    }
                });
                isLoading.set(false);
            }
        }).start();
    }

    AdListener listener = new AdListener() {
        @Override
        public void onAdDismissed() {
            jumpWhenCanClick();
        }

        @Override
        public void onAdClicked() {
            Log.i("RSplashActivity", "");
        }

        @Override
        public void onNoAd(String ids) {
            failCount++;
            if (failCount > 3) {
                jumpDelay();
            } else {
                adControl.showSplash(WelcomeActivity.this, viewBinding.adsRelativeLayout, null, listener);
            }
        }

        @Override
        public void onAdPresent() {
            if (handler != null) {
                handler.removeMessages(2);
            }
        }

        @Override
        public void onAdTick(long millisUntilFinished) {

        }
    };

    @Override
    public void onClick(View v) {

    }



    /**
     * 设置屏蔽返回键
     */
    @Override
    public void onBackPressed() {
        // 什么也不做
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
        }

    }

    private void jumpDelay() {
        mSettings = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        com.mapstreet.ad.AdFlags.isGiveHaoping = mSettings.getBoolean("ISGiveHaoping", false);
        if (handler != null) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000L);
        }
    }

    private void jumpWhenCanClick() {
        mSettings = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        com.mapstreet.ad.AdFlags.isGiveHaoping = mSettings.getBoolean("ISGiveHaoping", false);
        if (handler != null && !handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
    }

    private void autoLogin() {
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            LoginInterface.Login(CacheUtils.getUserPassword().getUserName(), CacheUtils.getUserPassword().getPassword());
        } else {
            LoginInterface.loadConfigs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        if (event != null) {
            if (!event.isSuccess()) {
                Snackbar.make(viewBinding.adsRelativeLayout, "初始化失败，请退出应用重新进入！", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}

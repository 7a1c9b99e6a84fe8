package com.caltano.mapstreet;

import android.app.Application;
import android.content.Context;

import com.amap.api.maps.MapsInitializer;
import com.baidu.mapapi.SDKInitializer;
import com.caltano.mapstreet.common.bean.PoiModel;
import com.mapstreet.net.net.util.PublicUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends Application {
    private static MyApplication instance;
    /** The device's location, filled by the home map's location callbacks. */
    public static PoiModel myLocation = new PoiModel();
    /** Set to myLocation once a fix is known; null before. */
    public static PoiModel currentLocation;
    public static PoiModel location;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Initialises the map SDKs once the user has agreed to the privacy policy, and points crash
     * reports at the server that the manifest names.
     */
    public void init() {
        CrashReport.setServerUrl(PublicUtil.metadata(this, "BUGLY_SERVER_URL"));
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        SDKInitializer.setAgreePrivacy(this, true);
        SDKInitializer.initialize(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}

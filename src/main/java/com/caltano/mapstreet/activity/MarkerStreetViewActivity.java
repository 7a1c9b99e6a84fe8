/*
 * Shows street view for one point of interest. It takes the PoiModel and a coordinate-type flag
 * from the launching intent and passes them to a MarkerStreetViewFragment placed in lay_content.
 * startIntent is the launch path and starts this screen for a result, and getExtras exposes the
 * intent extras.
 */
package com.caltano.mapstreet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.common.bean.PoiModel;
import com.caltano.mapstreet.databinding.ActivityMarkerStreetviewBinding;
import com.caltano.mapstreet.fragment.MarkerStreetViewFragment;
import com.yfzy.sdgqjj.R;

/**
 * 标记点街景页面
 */
public class MarkerStreetViewActivity extends BaseActivity<ActivityMarkerStreetviewBinding, BaseViewModel> {
    public static final int REQUEST_SETTING_HOME = 124;
    private MarkerStreetViewFragment mStreetViewFragment;
    private PoiModel mPoi;


    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_marker_streetview;
    }

    private void initView() {
        boolean isAMapLatLng = true;
        if (getIntent() != null) {
            // Without the extra, mPoi stays null and is still passed to the fragment; isAMapLatLng
            // defaults to true both here and when there is no intent.
            mPoi = getIntent().getParcelableExtra("poiBean");
            isAMapLatLng = getIntent().getBooleanExtra("isAMapLatLng", true);
        }
        mStreetViewFragment = MarkerStreetViewFragment.newInstance(mPoi, isAMapLatLng);
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_content, mStreetViewFragment).commit();
    }

    public static void startIntent(Activity activity, PoiModel poi, boolean isAMapLatLng) {
        Intent intent = new Intent(activity, MarkerStreetViewActivity.class);
        intent.putExtra("poiBean", poi);
        intent.putExtra("isAMapLatLng", isAMapLatLng);
        // Started for a result with REQUEST_SETTING_HOME (124), so the calling activity can match
        // the reply by that code in onActivityResult.
        activity.startActivityForResult(intent, REQUEST_SETTING_HOME);
    }

    public Bundle getExtras() {
        // Returns null instead of failing when there is no intent.
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        initView();
    }
}

/*
 * Binds the home map fragment: the AMap MapView, the header with icon, app name and ivMe, an ad
 * layout and notice text, the map controls for type, zoom and location, and the tab and route
 * buttons. Each field is set once by id in the constructor behind bind. Most controls, even those
 * named iv, are TextView fields, so only TextView methods are available on them.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.yfzy.sdgqjj.R;

/** Binding of layout fragment_home. */
public final class FragmentHomeBinding {
    public final View root;
    /**
     * This is com.amap.api.maps.MapView, not the Baidu MapView used by
     * FragmentMarkerStreetViewBinding.
     */
    public final MapView mapView;
    public final ImageView ivIcon;
    public final TextView tvAppName;
    public final TextView ivMe;
    public final View layoutAd;
    public final TextView tvNotice;
    public final TextView ivMapType;
    public final TextView ivScaleIn;
    public final TextView ivScaleOut;
    public final TextView ivLocation;
    public final TextView tvGuoNei;
    public final TextView tvQuanQiu;
    public final TextView tvVR;
    public final TextView btnRoute;

    private FragmentHomeBinding(View root) {
        this.root = root;
        mapView = root.findViewById(R.id.mapView);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvAppName = root.findViewById(R.id.tvAppName);
        ivMe = root.findViewById(R.id.ivMe);
        layoutAd = root.findViewById(R.id.layoutAd);
        tvNotice = root.findViewById(R.id.tvNotice);
        ivMapType = root.findViewById(R.id.ivMapType);
        ivScaleIn = root.findViewById(R.id.ivScaleIn);
        ivScaleOut = root.findViewById(R.id.ivScaleOut);
        ivLocation = root.findViewById(R.id.ivLocation);
        tvGuoNei = root.findViewById(R.id.tvGuoNei);
        tvQuanQiu = root.findViewById(R.id.tvQuanQiu);
        tvVR = root.findViewById(R.id.tvVR);
        btnRoute = root.findViewById(R.id.btnRoute);
    }

    public static FragmentHomeBinding bind(View root) {
        return new FragmentHomeBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

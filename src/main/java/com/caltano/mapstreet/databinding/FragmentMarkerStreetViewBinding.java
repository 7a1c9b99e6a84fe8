/*
 * Binds the marker street view fragment: a Baidu MapView, a back icon, the location, go-there, map
 * type and zoom controls, a panorama entry, an ad block and the name and address texts. bind looks
 * up each id once under the root. Every field except mapView, ivBack and adLayout is a TextView.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.yfzy.sdgqjj.R;

/** Binding of layout fragment_marker_street_view. */
public final class FragmentMarkerStreetViewBinding {
    public final View root;
    /**
     * The Baidu map type from com.baidu.mapapi.map, unlike the AMap view on the home fragment.
     */
    public final MapView mapView;
    public final ImageView ivBack;
    public final TextView btnLocation;
    public final TextView cardGoThere;
    public final TextView ivMapType;
    public final TextView ivZoomIn;
    public final TextView ivZoomOut;
    public final TextView panoramaInclude;
    public final LinearLayout adLayout;
    public final TextView tvAd;
    public final TextView tvName;
    public final TextView tvAddress;

    private FragmentMarkerStreetViewBinding(View root) {
        this.root = root;
        mapView = root.findViewById(R.id.mapView);
        ivBack = root.findViewById(R.id.ivBack);
        // btnLocation is found under the snake case id btn_location; the other ids match their
        // fields.
        btnLocation = root.findViewById(R.id.btn_location);
        cardGoThere = root.findViewById(R.id.cardGoThere);
        ivMapType = root.findViewById(R.id.ivMapType);
        ivZoomIn = root.findViewById(R.id.ivZoomIn);
        ivZoomOut = root.findViewById(R.id.ivZoomOut);
        panoramaInclude = root.findViewById(R.id.panoramaInclude);
        adLayout = root.findViewById(R.id.adLayout);
        tvAd = root.findViewById(R.id.tvAd);
        tvName = root.findViewById(R.id.tvName);
        tvAddress = root.findViewById(R.id.tvAddress);
    }

    public static FragmentMarkerStreetViewBinding bind(View root) {
        return new FragmentMarkerStreetViewBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

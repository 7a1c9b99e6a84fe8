/* Stand-in for the AMap SDK's map controller: keeps camera, map type and markers; no rendering. */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean loadPosted;
    private boolean fixPending;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private OnMapLoadedListener loadedListener;
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener myLocationListener;

    AMap(Context context) {
        this.context = context;
    }

    /** Called by MapView when it is attached or resumed: reports the map loaded once. */
    void load() {
        if (loadPosted) {
            return;
        }
        loadPosted = true;
        main.post(() -> {
            if (loadedListener != null) {
                loadedListener.onMapLoaded();
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public float getMaxZoomLevel() {
        return 20f;
    }

    public float getMinZoomLevel() {
        return 3f;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom + update.zoomBy : update.zoom;
        zoom = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), zoom));
        camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    /** No animation here: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * A type outside 1 to 4, such as the real SDK's bus map, leaves the type unchanged here.
     */
    public void setMapType(int type) {
        if (type >= MAP_TYPE_NORMAL && type <= MAP_TYPE_NAVI) {
            mapType = type;
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /**
     * Empty body: the real map shows or hides indoor floor plans, which this stub never draws.
     */
    public void showIndoorMap(boolean enabled) {
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        deliverLocation();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        deliverLocation();
    }

    /** Posts one fix (from the stand-in location client) with its "adcode" and "City" extras. */
    private void deliverLocation() {
        // One fix is posted per enable or style call, and the style's interval is ignored, while
        // the real location layer keeps reporting fixes as the device moves.
        if (!myLocationEnabled || myLocationStyle == null || fixPending) {
            return;
        }
        fixPending = true;
        main.post(() -> {
            fixPending = false;
            if (!myLocationEnabled || myLocationListener == null) {
                return;
            }
            AMapLocation fix;
            try {
                fix = new AMapLocationClient(context).getLastKnownLocation();
            } catch (Exception e) {
                return;
            }
            Bundle extras = new Bundle();
            extras.putInt("errorCode", fix.getErrorCode());
            extras.putString("City", fix.getCity());
            extras.putString("adcode", fix.getAdCode());
            fix.setExtras(extras);
            myLocationListener.onMyLocationChange(fix);
        });
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }
}

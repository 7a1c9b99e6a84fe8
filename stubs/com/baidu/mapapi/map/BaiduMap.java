/* Stand-in for the Baidu map SDK's map controller: keeps status, map type and the my-location layer; no rendering. */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean loadPosted;
    private MyLocationData locationData;
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;

    BaiduMap() {
    }

    /** Called by MapView when it is attached or resumed: reports the map loaded once, on the main looper. */
    void load() {
        if (loadPosted) {
            return;
        }
        loadPosted = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        });
    }

    public float getMaxZoomLevel() {
        return 21f;
    }

    public float getMinZoomLevel() {
        return 4f;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** No animation here: the status changes at once and the listener hears start, change and finish. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        LatLng target = update.target != null ? update.target : status.target;
        float zoom = Float.isNaN(update.zoom) ? status.zoom + update.zoomBy : update.zoom;
        zoom = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), zoom));
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_CHANGE);
        }
        status = new MapStatus(target, zoom);
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        if (type >= MAP_TYPE_NORMAL && type <= MAP_TYPE_NONE) {
            mapType = type;
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    /** The my-location layer is not drawn here; its data is kept for getLocationData. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public interface OnMapStatusChangeListener {
        int REASON_DEVELOPER_CHANGE = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}

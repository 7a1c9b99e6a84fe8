/*
 * Stand-in for the AMap SDK's location client (the device's positioning can't run here). The fix comes
 * from the JVM system property stub.location = "lng,lat,city,adcode" (GCJ-02 degrees); unset, each
 * request fails with error code 12 like a device without location permission.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Delivers one fix to the listener on the main looper. */
    public void startLocation() {
        main.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(getLastKnownLocation());
            }
        });
    }

    public void stopLocation() {
        main.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public AMapLocation getLastKnownLocation() {
        AMapLocation location = new AMapLocation("lbs");
        String value = System.getProperty("stub.location");
        String[] parts = value == null ? new String[0] : value.split(",");
        if (parts.length < 2) {
            location.setErrorCode(12);
            return location;
        }
        location.setLongitude(Double.parseDouble(parts[0].trim()));
        location.setLatitude(Double.parseDouble(parts[1].trim()));
        location.setCity(parts.length > 2 ? parts[2].trim() : "");
        location.setAdCode(parts.length > 3 ? parts[3].trim() : "");
        return location;
    }
}

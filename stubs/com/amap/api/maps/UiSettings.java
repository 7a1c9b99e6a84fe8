/* Stand-in for the AMap SDK's map UI settings: there are no on-map controls here, so the settings are accepted and have no effect. */
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setIndoorSwitchEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoLeftMargin(int margin) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}

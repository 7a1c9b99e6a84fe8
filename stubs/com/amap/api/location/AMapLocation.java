/* Stand-in for the AMap SDK's AMapLocation: a fix with its city and adcode; error code 0 means a fix. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city;
    private String adCode;
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}

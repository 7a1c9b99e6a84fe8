/* Stand-in for the AMap SDK's location options; the stand-in client always reports city and adcode. */
package com.amap.api.location;

public class AMapLocationClientOption {
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }
}

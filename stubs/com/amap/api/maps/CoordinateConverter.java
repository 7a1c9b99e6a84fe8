/* Stand-in for the AMap SDK's CoordinateConverter: the public BD-09 -> GCJ-02 and WGS-84 -> GCJ-02 transforms. */
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    /**
     * Only two source systems exist here; the real enum also offers others, such as GOOGLE and
     * ALIYUN.
     */
    public enum CoordType { BAIDU, GPS }

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        coord = latLng;
        return this;
    }

    /** Null until a source type and a coordinate are given. */
    public LatLng convert() {
        if (from == null || coord == null) {
            return null;
        }
        double lat = coord.latitude;
        double lng = coord.longitude;
        if (from == CoordType.BAIDU) {
            double x = lng - 0.0065;
            double y = lat - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
            double t = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
            return new LatLng(z * Math.sin(t), z * Math.cos(t));
        }
        // GCJ-02 offsets apply inside China only.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new LatLng(lat, lng);
        }
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + wave(x, y, 160.0, 320.0);
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + wave(x, x, 150.0, 300.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.pow(Math.sin(radLat), 2);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(lat + dLat, lng + dLng);
    }

    /** The periodic terms of both offsets: v is y for latitude, x for longitude. */
    private static double wave(double x, double v, double c, double d) {
        return (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)
                + 20.0 * Math.sin(v * Math.PI) + 40.0 * Math.sin(v / 3.0 * Math.PI)
                + c * Math.sin(v / 12.0 * Math.PI) + d * Math.sin(v / 30.0 * Math.PI)) * 2.0 / 3.0;
    }
}

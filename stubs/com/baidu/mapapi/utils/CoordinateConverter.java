/* Stand-in for the Baidu map SDK's CoordinateConverter: the public GCJ-02 -> BD-09 transform (WGS-84 goes through GCJ-02 first). */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { COMMON, GPS }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType from;
    private LatLng coord;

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
        if (from == CoordType.GPS) {
            com.amap.api.maps.model.LatLng gcj = new com.amap.api.maps.CoordinateConverter(null)
                    .from(com.amap.api.maps.CoordinateConverter.CoordType.GPS)
                    .coord(new com.amap.api.maps.model.LatLng(lat, lng)).convert();
            lat = gcj.latitude;
            lng = gcj.longitude;
        }
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double t = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new LatLng(z * Math.sin(t) + 0.006, z * Math.cos(t) + 0.0065);
    }
}

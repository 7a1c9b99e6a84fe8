package com.caltano.mapstreet.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Baidu map coordinates: BD-09 lng/lat to the Baidu Mercator x/y that Baidu's street services take.
 */
public class CoordinateUtils {
    /** Baidu Mercator is the ellipsoidal Mercator projection on the Clarke 1866 ellipsoid. */
    private static final double A = 6378206.4;
    private static final double B = 6356583.8;
    private static final double E = Math.sqrt(1 - (B / A) * (B / A));

    /** Returns "x" and "y" in metres of Baidu Mercator. */
    public static Map<String, Double> lngLatToXY(double lng, double lat) {
        double phi = Math.toRadians(lat);
        double es = E * Math.sin(phi);
        Map<String, Double> xy = new HashMap<>();
        xy.put("x", A * Math.toRadians(lng));
        xy.put("y", A * Math.log(Math.tan(Math.PI / 4 + phi / 2) * Math.pow((1 - es) / (1 + es), E / 2)));
        return xy;
    }
}

/*
 * Checks CoordinateUtils.lngLatToXY against Mercator x and y worked out by hand for one point,
 * given as longitude then latitude, each within 1.
 */
package com.caltano.mapstreet.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Map;

public class CoordinateUtilsTest {

    /** By hand on Clarke 1866: x = a·λ, y = a·ln(tan(π/4+φ/2)·((1-e·sinφ)/(1+e·sinφ))^(e/2)). */
    @Test
    public void projectsBd09ToBaiduMercator() {
        Map<String, Double> xy = CoordinateUtils.lngLatToXY(116.404, 39.915);
        assertEquals(12958175.0, xy.get("x"), 1);
        assertEquals(4825923.8, xy.get("y"), 1);
    }
}

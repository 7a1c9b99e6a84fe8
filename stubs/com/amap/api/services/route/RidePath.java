/* Stand-in for the AMap search SDK's RidePath. */
package com.amap.api.services.route;

public class RidePath extends Path {
    RidePath(float distance, long duration) {
        super(distance, duration);
    }
}

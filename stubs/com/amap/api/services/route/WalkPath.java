/* Stand-in for the AMap search SDK's WalkPath. */
package com.amap.api.services.route;

public class WalkPath extends Path {
    WalkPath(float distance, long duration) {
        super(distance, duration);
    }
}

/* Stand-in for the AMap search SDK's BusRouteResult (transit routes are not computed here). */
package com.amap.api.services.route;

public class BusRouteResult {
}

/* Stand-in for the AMap SDK's Poi, a tapped map label (nothing is drawn here, so none is ever tapped). */
package com.amap.api.maps.model;

public class Poi {
}

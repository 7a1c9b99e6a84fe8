/*
 * Kinds of place; PoiModel defaults to POINT and parcels them by ordinal.
 */
package com.caltano.mapstreet.common;

public enum TypePoi {
    POINT, BUS_STATION, SUBWAY_STATION, BUS_LINE, SUBWAY_LINE
}

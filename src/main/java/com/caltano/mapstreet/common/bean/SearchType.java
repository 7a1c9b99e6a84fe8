/*
 * Two scopes of a search, CITY and NEARBY, with no fields.
 */
package com.caltano.mapstreet.common.bean;

public enum SearchType {
    CITY, NEARBY
}

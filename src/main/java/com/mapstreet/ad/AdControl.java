package com.mapstreet.ad;

/** Places the ads of a screen. */
public class AdControl {
}

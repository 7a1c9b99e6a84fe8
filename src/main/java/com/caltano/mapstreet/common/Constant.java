package com.caltano.mapstreet.common;

import com.mapstreet.net.net.CacheUtils;

/** Values the app reads from the server's configs. */
public class Constant {

    /** The host (and port) that serves the Google street pages; empty when not configured. */
    public static String getGoogleStreetIp() {
        return CacheUtils.getConfig("google_street_ip", "");
    }
}

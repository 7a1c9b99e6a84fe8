package com.mapstreet.ad.config;

import android.content.Context;
import android.net.Uri;

import adservice.AdService;

/** The ad settings, taken from the ad service by init. */
public class AdConfig {
    private static boolean adAvailable;

    public static void init(Context context) {
        adAvailable = AdService.hasAds();
    }

    public static boolean isAdAvailable() {
        return adAvailable;
    }

    public static boolean isAdEnabled() {
        return adAvailable;
    }

    public static boolean isShowAd() {
        return adAvailable;
    }

    /** Notice text for the home page; empty keeps the layout's own. */
    public static String getNoticeText() {
        return "";
    }

    /** Text of the place page's ad area; empty keeps the layout's own. */
    public static String getAdText() {
        return "";
    }

    /** Whether the URL's host is one of the ad service's hosts. */
    public static boolean isAdUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && AdService.adHosts().contains(host);
    }
}

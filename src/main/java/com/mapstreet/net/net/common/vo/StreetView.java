/*
 * A street-view list item from the streetViews call. Besides the title, poster and url, it carries
 * the panorama id, the panoType string that picks the viewer, the point as longitude and latitude
 * doubles, the VIP flag and viewType.
 */
package com.mapstreet.net.net.common.vo;

/**
 * A street-view list item; panoType "google" or "baidu" picks the viewer.
 */
public class StreetView {

    private String title;
    private String poster;
    private String url;
    private String panoId;
    private String panoType;
    private double longitude;
    private double latitude;
    private boolean vip;
    private int viewType;

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }

    public String getUrl() {
        return url;
    }

    public String getPanoId() {
        return panoId;
    }

    public String getPanoType() {
        return panoType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public boolean isVip() {
        return vip;
    }

    public int getViewType() {
        return viewType;
    }
}

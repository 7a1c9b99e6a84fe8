/*
 * A panorama list item as the panoramas call returns it: the title, a poster image address, the
 * page url, whether VIP is required, and an integer viewType.
 */
package com.mapstreet.net.net.common.vo;

/**
 * A VR panorama list item, opened by its url.
 */
public class Panorama {

    private String title;
    private String poster;
    private String url;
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

    public boolean isVip() {
        return vip;
    }

    public int getViewType() {
        return viewType;
    }
}

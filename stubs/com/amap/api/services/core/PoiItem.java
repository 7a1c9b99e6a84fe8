/* Stand-in for the AMap search SDK's PoiItem: one place found by PoiSearch. */
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final String cityName;
    private final String adCode;
    private final String typeDes;
    private final int distance;

    /**
     * The real public constructor takes only id, point, title and snippet; this one sets every
     * field at once.
     */
    public PoiItem(String poiId, LatLonPoint point, String title, String snippet, String cityName, String adCode,
                   String typeDes, int distance) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.adCode = adCode;
        this.typeDes = typeDes;
        this.distance = distance;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    /** Metres from the search bound's centre; -1 without a bound. */
    public int getDistance() {
        return distance;
    }
}

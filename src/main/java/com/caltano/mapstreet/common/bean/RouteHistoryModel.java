/*
 * Holds a route's start and end, each as a name, latitude and longitude, plus a time. It converts
 * to and from JSON under the same seven keys, so a saved route reads back unchanged. Equality and
 * the hash both leave time out, so records of the same trip made at different times count as one,
 * for example in List.contains or in a HashSet.
 */
package com.caltano.mapstreet.common.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/** One recorded route; two routes are equal when their ends match, whatever their time. */
public class RouteHistoryModel {
    private String nameStart;
    private double latStart;
    private double lngStart;
    private String nameEnd;
    private double latEnd;
    private double lngEnd;
    private long time;

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("nameStart", nameStart);
        json.put("latStart", latStart);
        json.put("lngStart", lngStart);
        json.put("nameEnd", nameEnd);
        json.put("latEnd", latEnd);
        json.put("lngEnd", lngEnd);
        json.put("time", time);
        return json;
    }

    public void fromJSON(JSONObject json) throws JSONException {
        nameStart = json.optString("nameStart");
        // Coordinates are required: getDouble throws JSONException when a key is missing or not a
        // number. Names default to an empty string, and time defaults to 0.
        latStart = json.getDouble("latStart");
        lngStart = json.getDouble("lngStart");
        nameEnd = json.optString("nameEnd");
        latEnd = json.getDouble("latEnd");
        lngEnd = json.getDouble("lngEnd");
        time = json.optLong("time");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RouteHistoryModel)) return false;
        RouteHistoryModel that = (RouteHistoryModel) o;
        // Unlike ==, Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0.
        return Double.compare(that.latStart, latStart) == 0 && Double.compare(that.lngStart, lngStart) == 0
                && Double.compare(that.latEnd, latEnd) == 0 && Double.compare(that.lngEnd, lngEnd) == 0
                && Objects.equals(nameStart, that.nameStart) && Objects.equals(nameEnd, that.nameEnd);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same six fields as equals, without time, so equal records
        // always share a hash.
        return Objects.hash(nameStart, latStart, lngStart, nameEnd, latEnd, lngEnd);
    }

    public String getNameStart() {
        return nameStart;
    }

    public void setNameStart(String nameStart) {
        this.nameStart = nameStart;
    }

    public double getLatStart() {
        return latStart;
    }

    public void setLatStart(double latStart) {
        this.latStart = latStart;
    }

    public double getLngStart() {
        return lngStart;
    }

    public void setLngStart(double lngStart) {
        this.lngStart = lngStart;
    }

    public String getNameEnd() {
        return nameEnd;
    }

    public void setNameEnd(String nameEnd) {
        this.nameEnd = nameEnd;
    }

    public double getLatEnd() {
        return latEnd;
    }

    public void setLatEnd(double latEnd) {
        this.latEnd = latEnd;
    }

    public double getLngEnd() {
        return lngEnd;
    }

    public void setLngEnd(double lngEnd) {
        this.lngEnd = lngEnd;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

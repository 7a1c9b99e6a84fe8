/*
 * Static accessors that read and write app-wide values through SharePreferenceUtils under fixed
 * string keys: the current and search cities, a city code, a last known latitude and longitude
 * kept as strings, and two most-recent-first histories. Search terms are stored as one string
 * joined by "/", and route entries as JSON objects joined by "<#>". Each history operation loads
 * the whole list, edits it in memory and writes it back through the matching save method, which
 * trims it to 20 entries. Getters fall back to fixed defaults when a value is missing, and the
 * history getters return null rather than an empty list when nothing is stored.
 */
package com.caltano.mapstreet.storage;

import android.text.TextUtils;
import android.util.Log;

import com.mapstreet.net.net.util.SharePreferenceUtils;
import com.caltano.mapstreet.common.bean.RouteHistoryModel;
import com.caltano.mapstreet.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPrefs {


    public static String getCity() {
        // Returns a fixed default city name when no "city" value has been stored.
        return (String) SharePreferenceUtils.get("city", "北京");
    }

    public static void setCity(String city) {
        SharePreferenceUtils.put("city", city);
    }
    public static String getSearchCity() {
        // Falls back to the current city, so the search city follows setCity until setSearchCity
        // stores its own value.
        return (String) SharePreferenceUtils.get("city2", getCity());
    }
    public static void setSearchCity(String city) {
        SharePreferenceUtils.put("city2", city);
    }
    public static void setCityCode(String cityCode) {
        SharePreferenceUtils.put("cityCode", cityCode);
    }
    public static double getLatitude() {
        String latitude = (String) SharePreferenceUtils.get("latitude", "");
        // setLatitude stores coordinates as decimal strings; an empty or absent value yields the
        // fixed default below instead of making parseDouble throw.
        if (latitude == null || latitude.isEmpty()) {
            return 39.915119;
        }
        return Double.parseDouble(latitude);
    }
    public static void setLatitude(double latitude) {
        // Concatenating with "" stores the Double.toString form, so 39.9 becomes "39.9", which
        // getLatitude parses back.
        SharePreferenceUtils.put("latitude", latitude + "");
    }
    public static double getLongitude() {
        String longitude = (String) SharePreferenceUtils.get("longitude", "");
        if (longitude == null || longitude.isEmpty()) {
            return 116.403963;
        }
        return Double.parseDouble(longitude);
    }
    public static void setLongitude(double longitude) {
        SharePreferenceUtils.put("longitude", longitude + "");
    }
    public static LinkedList<String> getSearchHistory() {
        String json = (String) SharePreferenceUtils.get("search_history", "");
        if (!TextUtils.isEmpty(json)) {
            String[] searchs = StringUtils.split(json, "/");
            if (searchs.length > 0) {
                LinkedList<String> searchHistory = new LinkedList<>();
                Collections.addAll(searchHistory, searchs);
                return searchHistory;
            }
        }
        // Callers get null, not an empty list, when nothing is stored, so they must check for null
        // before use.
        return null;
    }
    public static void addSearchHistory(String value) {
        LinkedList<String> searchHistory = getSearchHistory();
        if (searchHistory == null) {
            searchHistory = new LinkedList<>();
        }
        // Removing any existing copy before adding at the head keeps each term once and moves a
        // repeated search to the front: [b, a] plus a gives [a, b].
        searchHistory.remove(value);
        searchHistory.addFirst(value);
        saveSearchHistory(searchHistory);
    }
    public static void removeSearchHistory(String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        LinkedList<String> searchHistory = getSearchHistory();
        if (searchHistory == null) {
            return;
        }
        searchHistory.remove(value);
        saveSearchHistory(searchHistory);
    }
    public static void saveSearchHistory(LinkedList<String> searchHistory) {
        // A null or empty list writes an empty string rather than deleting the key, and
        // getSearchHistory reads that back as null.
        if (searchHistory == null || searchHistory.isEmpty()) {
            SharePreferenceUtils.put("search_history", "");
            return;
        }

        // Keep only the 20 most recent entries
        while (searchHistory.size() > 20) {
            // New entries go in at the head, so dropping from the tail discards the oldest; a list
            // of 22 entries loses its last two.
            searchHistory.removeLast();
        }

        SharePreferenceUtils.put("search_history", StringUtils.join(searchHistory, "/"));
    }
    public static LinkedList<RouteHistoryModel> getRouteHistory() throws JSONException {
        String json = (String) SharePreferenceUtils.get("route_history", "");
        if (!TextUtils.isEmpty(json)) {
            // Entries are JSON objects separated by "<#>"
            String[] searchRoutes = StringUtils.split(json, "<#>");
            if (searchRoutes.length > 0) {
                LinkedList<RouteHistoryModel> searchRouteHistory = new LinkedList<>();
                RouteHistoryModel route;
                for (String s : searchRoutes) {
                    route = new RouteHistoryModel();
                    // A malformed entry makes the JSONObject constructor throw JSONException,
                    // which propagates to the caller, and no list is returned.
                    route.fromJSON(new JSONObject(s));
                    searchRouteHistory.add(route);
                }
                return searchRouteHistory;
            }
        }
        return null;
    }
    public static void addRouteHistory(RouteHistoryModel value) throws JSONException {
        LinkedList<RouteHistoryModel> routeHistory = getRouteHistory();
        if (routeHistory == null) {
            routeHistory = new LinkedList<>();
        }
        // Matching uses RouteHistoryModel equality; an equal stored entry is taken out so the new
        // value appears once, at the front.
        if (routeHistory.contains(value)) {
            Log.e("remove", "remove = " + routeHistory.remove(value));
        }
        routeHistory.addFirst(value);
        saveRouteHistory(routeHistory);
    }
    public static void saveRouteHistory(LinkedList<RouteHistoryModel> routeHistory) throws JSONException {
        if (routeHistory == null || routeHistory.isEmpty()) {
            SharePreferenceUtils.put("route_history", "");
            return;
        }
        // Keep only the 20 most recent entries
        while (routeHistory.size() > 20) {
            routeHistory.removeLast();
        }
        List<String> result = new ArrayList<>();
        for (int i = 0; i < routeHistory.size(); i++) {
            // Each model is serialized with toJSON and the strings are joined with "<#>", the same
            // separator getRouteHistory splits on.
            result.add(routeHistory.get(i).toJSON().toString());
        }
        SharePreferenceUtils.put("route_history", StringUtils.join(result, "<#>"));
    }
    public static void removeRouteHistory(RouteHistoryModel value) throws JSONException {
        if (value == null) return;
        LinkedList<RouteHistoryModel> routeHistory = getRouteHistory();
        if (routeHistory == null) {
            return;
        }
        routeHistory.remove(value);
        saveRouteHistory(routeHistory);
    }

}

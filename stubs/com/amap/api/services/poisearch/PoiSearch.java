/*
 * Stand-in for the AMap search SDK's PoiSearch (its search server can't be reached here): searches the
 * small data set stubs/data/pois.json (GCJ-02) for a keyword in the name or type, in a city (name or
 * adcode prefix; empty or "全球" searches all) and/or within a bound's radius (then sorted by distance),
 * and answers one page (numbered from 1), on the main looper.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Reports onPoiSearched: 1000 with the result, else the error code and null. */
    public void searchPOIAsyn() {
        // The whole search, including the read of the JSON file, runs on the main thread inside
        // this posted task, whereas the SDK's asynchronous search queries its server off the main
        // thread and only reports back on it.
        main.post(() -> {
            PoiResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = search();
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            if (listener != null) {
                listener.onPoiSearched(result, code);
            }
        });
    }

    private PoiResult search() throws AMapException {
        String keyword = query == null || query.keyword == null ? "" : query.keyword.trim();
        String types = query == null || query.type == null ? "" : query.type.trim();
        if (keyword.isEmpty() && types.isEmpty()) {
            throw new AMapException("无效的参数 - IllegalArgumentException", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        String city = query.city == null ? "" : query.city.trim();
        boolean world = city.isEmpty() || "全球".equals(city);
        JSONArray all;
        try {
            all = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/data/pois.json")), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AMapException("未知错误", AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR);
        }
        List<PoiItem> found = new ArrayList<>();
        List<PoiItem> elsewhere = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.optJSONObject(i);
            String name = e.optString("name");
            String type = e.optString("type");
            String cityName = e.optString("city");
            String adCode = e.optString("adcode");
            LatLng at = new LatLng(e.optDouble("lat"), e.optDouble("lng"));
            int distance = -1;
            if (bound != null) {
                LatLonPoint c = bound.getCenter();
                distance = Math.round(AMapUtils.calculateLineDistance(new LatLng(c.getLatitude(), c.getLongitude()), at));
            }
            if (!name.contains(keyword) && !type.contains(keyword) || !types.isEmpty() && !anyIn(type, types)
                    || bound != null && distance > bound.getRange()) {
                continue;
            }
            PoiItem item = new PoiItem("stub" + i, new LatLonPoint(at.latitude, at.longitude), name, e.optString("address"),
                    cityName, adCode, type, distance);
            boolean here = world || cityName.startsWith(city) || city.startsWith(cityName) || adCode.startsWith(city);
            (here ? found : elsewhere).add(item);
        }
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (found.isEmpty()) {
            Map<String, PoiItem> first = new LinkedHashMap<>();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (PoiItem item : elsewhere) {
                first.putIfAbsent(item.getCityName(), item);
                counts.merge(item.getCityName(), 1, Integer::sum);
            }
            first.forEach((name, item) -> suggestions.add(new SuggestionCity(name, item.getAdCode(), counts.get(name))));
        }
        if (!query.cityLimit) {
            found.addAll(elsewhere);
        }
        if (bound != null) {
            found.sort(Comparator.comparingInt(PoiItem::getDistance));
        }
        int from = Math.min(found.size(), (query.pageNum - 1) * query.pageSize);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
        return new PoiResult(page, (found.size() + query.pageSize - 1) / query.pageSize, suggestions);
    }

    private static boolean anyIn(String type, String types) {
        for (String t : types.split("\\|")) {
            if (!t.isEmpty() && type.contains(t)) {
                return true;
            }
        }
        return false;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** The type may list several types, split by "|"; the keyword matches the name or the type. */
    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(1, pageNum);
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}

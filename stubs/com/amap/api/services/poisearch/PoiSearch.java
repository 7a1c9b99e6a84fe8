/*
 * Stand-in for the AMap search SDK's PoiSearch (its search server can't be reached here): searches the
 * small data set stubs/data/pois.json (GCJ-02) for a keyword in the name or type, within a city (name
 * prefix or adcode prefix; empty or "全球" searches all) and/or a radius, in pages.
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
    private static JSONArray data;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Reports onPoiSearched on the main looper: 1000 with the result, else the error code and null. */
    public void searchPOIAsyn() {
        main.post(() -> {
            PoiResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = searchPOI();
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            if (listener != null) {
                listener.onPoiSearched(result, code);
            }
        });
    }

    public PoiResult searchPOI() throws AMapException {
        String keyword = query == null || query.keyword == null ? "" : query.keyword.trim();
        String category = query == null || query.category == null ? "" : query.category.trim();
        if (keyword.isEmpty() && category.isEmpty()) {
            throw new AMapException("无效的参数 - IllegalArgumentException", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        String city = query.city == null ? "" : query.city.trim();
        boolean world = city.isEmpty() || "全球".equals(city);
        ArrayList<PoiItem> inCity = new ArrayList<>();
        List<PoiItem> elsewhere = new ArrayList<>();
        JSONArray all = load();
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.optJSONObject(i);
            String name = e.optString("name");
            String type = e.optString("type");
            if (!keyword.isEmpty() && !name.contains(keyword) && !type.contains(keyword)
                    || !category.isEmpty() && !matchesAny(type, category.split("\\|"))) {
                continue;
            }
            PoiItem item = new PoiItem("stub" + i, new LatLonPoint(e.optDouble("lat"), e.optDouble("lng")), name, e.optString("address"));
            item.setCityName(e.optString("city"));
            item.setAdCode(e.optString("adcode"));
            item.setTypeDes(type);
            if (bound != null) {
                LatLonPoint c = bound.getCenter();
                int distance = Math.round(AMapUtils.calculateLineDistance(new LatLng(c.getLatitude(), c.getLongitude()),
                        new LatLng(e.optDouble("lat"), e.optDouble("lng"))));
                if (distance > bound.getRange()) {
                    continue;
                }
                item.setDistance(distance);
            }
            boolean here = world || item.getCityName().startsWith(city) || city.startsWith(item.getCityName())
                    || item.getAdCode().startsWith(city);
            (here ? inCity : elsewhere).add(item);
        }
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (inCity.isEmpty() && !world) {
            Map<String, int[]> counts = new LinkedHashMap<>();
            Map<String, String> adCodes = new LinkedHashMap<>();
            for (PoiItem item : elsewhere) {
                counts.computeIfAbsent(item.getCityName(), k -> new int[1])[0]++;
                adCodes.putIfAbsent(item.getCityName(), item.getAdCode());
            }
            counts.forEach((name, n) -> suggestions.add(new SuggestionCity(name, adCodes.get(name), n[0])));
        }
        ArrayList<PoiItem> found = new ArrayList<>(inCity);
        if (!query.cityLimit) {
            found.addAll(elsewhere);
        }
        if (bound != null) {
            found.sort(Comparator.comparingInt(PoiItem::getDistance));
        }
        int size = query.pageSize;
        int from = Math.min(found.size(), (query.pageNum - 1) * size);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
        return new PoiResult(query, page, (found.size() + size - 1) / size, suggestions);
    }

    private static boolean matchesAny(String type, String[] categories) {
        for (String c : categories) {
            if (!c.isEmpty() && type.contains(c)) {
                return true;
            }
        }
        return false;
    }

    private static synchronized JSONArray load() throws AMapException {
        if (data == null) {
            try {
                data = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/data/pois.json")), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new AMapException("未知错误", AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR);
            }
        }
        return data;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public Query(String keyword, String category) {
            this(keyword, category, "");
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Pages are numbered from 1. */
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

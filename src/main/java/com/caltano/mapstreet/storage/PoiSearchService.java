/*
 * Wraps the AMap asynchronous POI search. The public entry points set the paging, city and
 * optional circular bound, then call query, which builds and starts a PoiSearch whose reply goes
 * to an Answer lambda. Callback-based searches go through answer, which reports an error code,
 * suggested cities, no data or the converted list to PoiSearchCallback. The EventBus variant fills
 * and posts the caller's SearchBaiduPoiEvent instead. toModels is the shared PoiItem-to-PoiModel
 * conversion, and the coordinate search makes no network call.
 */
package com.caltano.mapstreet.storage;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.caltano.mapstreet.callback.PoiSearchCallback;
import com.caltano.mapstreet.common.bean.PoiModel;
import com.caltano.mapstreet.common.event.SearchBaiduPoiEvent;
import com.mapstreet.net.net.DataResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Place search over the AMap search SDK: by keyword in a city or worldwide, nearby, or by coordinate. */
public class PoiSearchService {
    /** Radius of a nearby search, in metres. */
    private static final int NEARBY_RADIUS = 5000;
    /**
     * Kept only to construct each PoiSearch in query.
     */
    private final Context context;

    public PoiSearchService(Context context) {
        this.context = context;
    }

    /** Keyword search in the city, pages of 20 numbered from 1. */
    public void searchPoi(String keyword, String city, int page, PoiSearchCallback callback) {
        // cityLimit false treats the city as a preference rather than a hard filter.
        query(keyword, city, page, 20, false, null, (result, code) -> answer(result, code, callback));
    }

    /** Keyword search in the city only, or worldwide; the reply is posted on EventBus as the given event. */
    public void searchPoi(boolean world, String keyword, String city, int page, int pageSize, SearchBaiduPoiEvent event) {
        // Worldwide passes an empty city with cityLimit false; otherwise the city is enforced with
        // cityLimit true. The reply code is ignored here.
        query(keyword, world ? "" : city, page, pageSize, !world, null, (result, code) -> {
            List<PoiModel> list = toModels(result);
            // Success depends only on a non-empty list, so a failed search and zero hits both end
            // with success false and result "search".
            event.success = !list.isEmpty();
            if (event.success) {
                // Code 0 makes the response's success() true for subscribers.
                event.response = new DataResponse<>(0, null, list);
            } else {
                event.result = "search";
            }
            EventBus.getDefault().post(event);
        });
    }

    /** Keyword search around the center, nearest first. */
    public void searchNearby(PoiModel center, String keyword, int page, PoiSearchCallback callback) {
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(
                new LatLonPoint(center.getLatitude(), center.getLongitude()), NEARBY_RADIUS);
        // The city is empty because the 5000 m bound alone limits the area.
        query(keyword, "", page, 20, false, bound, (result, code) -> answer(result, code, callback));
    }

    /** The typed point itself is the one result; x, an optional third number typed, is not used. */
    public void searchByCoordinate(double lng, double lat, int x, PoiSearchCallback callback) {
        // Answers synchronously with no network call.
        PoiModel point = new PoiModel();
        // For example, lng 116.4 and lat 39.9 give the name "116.4,39.9".
        point.setName(lng + "," + lat);
        point.setAddress("经度" + lng + "，纬度" + lat);
        point.setLongitude(lng);
        point.setLatitude(lat);
        // Same order as answer: onShowData before setSearchResult.
        callback.onShowData("search");
        callback.setSearchResult(new ArrayList<>(Collections.singletonList(point)));
    }

    private void query(String keyword, String city, int page, int pageSize, boolean cityLimit,
                       PoiSearch.SearchBound bound, Answer answer) {
        // The empty second argument sets no category filter.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(pageSize);
        query.setPageNum(page);
        query.setCityLimit(cityLimit);
        try {
            // The PoiSearch constructor can throw AMapException, which the catch below turns into
            // a reply.
            PoiSearch search = new PoiSearch(context, query);
            if (bound != null) {
                search.setBound(bound);
            }
            // Only onPoiSearched matters, because single-item searches are never started.
            search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    answer.on(result, rCode);
                }

                @Override
                public void onPoiItemSearched(PoiItem item, int rCode) {
                }
            });
            // Returns at once; the result arrives later through the listener.
            search.searchPOIAsyn();
        } catch (AMapException e) {
            // A construction failure reaches the same Answer with a null result, so callers handle
            // both failure paths alike.
            answer.on(null, e.getErrorCode());
        }
    }

    private static void answer(PoiResult result, int code, PoiSearchCallback callback) {
        // Reporting the error does not stop the method: a failed search then gets onNoData too,
        // since its list is empty.
        if (code != AMapException.CODE_AMAP_SUCCESS) {
            callback.onMessage("搜索出错：" + code);
        }
        List<PoiModel> list = toModels(result);
        if (list.isEmpty()) {
            // Suggested cities are offered only when nothing was found, and before onNoData.
            if (result != null && result.getSearchSuggestionCitys() != null && !result.getSearchSuggestionCitys().isEmpty()) {
                callback.setSuggestCityList(result.getSearchSuggestionCitys());
            }
            callback.onNoData("search");
        } else {
            callback.onShowData("search");
            callback.setSearchResult(list);
        }
    }

    /**
     * Never returns null: a null result or null POI list gives an empty list.
     */
    private static List<PoiModel> toModels(PoiResult result) {
        List<PoiModel> list = new ArrayList<>();
        if (result == null || result.getPois() == null) {
            return list;
        }
        for (PoiItem item : result.getPois()) {
            PoiModel poi = new PoiModel();
            poi.setUid(item.getPoiId());
            poi.setName(item.getTitle());
            poi.setAddress(item.getSnippet());
            poi.setCity(item.getCityName());
            poi.setAdcode(item.getAdCode());
            poi.setLatitude(item.getLatLonPoint().getLatitude());
            poi.setLongitude(item.getLatLonPoint().getLongitude());
            list.add(poi);
        }
        return list;
    }

    /**
     * Lets query serve both the callback and the event callers with one continuation.
     */
    private interface Answer {
        void on(PoiResult result, int code);
    }
}

package com.caltano.mapstreet.callback;

import com.amap.api.services.core.SuggestionCity;
import com.caltano.mapstreet.common.bean.PoiModel;

import java.util.List;

/** Answers of a place search (PoiSearchService); the flag "search" names a search without result. */
public interface PoiSearchCallback {
    void onShowData(String from);

    void onNoData(String from);

    void onMessage(String message);

    void setSuggestCityList(List<SuggestionCity> cityList);

    void setSearchResult(List<PoiModel> poiList);
}

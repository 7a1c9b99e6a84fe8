package com.caltano.mapstreet.common.event;

import com.caltano.mapstreet.common.bean.PoiModel;
import com.mapstreet.net.net.DataResponse;

import java.util.List;

/** Reply of PoiSearchService.searchPoi with the world flag; on failure result is "search". */
public class SearchBaiduPoiEvent extends BaseMessageEvent {
    public DataResponse<List<PoiModel>> response;
}

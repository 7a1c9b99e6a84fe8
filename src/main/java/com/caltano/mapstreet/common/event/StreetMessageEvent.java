package com.caltano.mapstreet.common.event;

import com.mapstreet.net.net.DataResponse;
import com.mapstreet.net.net.PagedList;
import com.mapstreet.net.net.common.vo.Panorama;
import com.mapstreet.net.net.common.vo.StreetView;

/**
 * Replies of the street requests, posted through EventBus.
 */
public class StreetMessageEvent {

    /** The Baidu street-id lookup; result is the lookup's reply text. */
    public static class BaiduLocationMessageEvent extends BaseMessageEvent {
    }

    public static class StreetViewListMessageEvent extends BaseMessageEvent {
        public DataResponse<PagedList<StreetView>> response;
    }

    public static class PanoramaListMessageEvent extends BaseMessageEvent {
        public DataResponse<PagedList<Panorama>> response;
    }
}

package com.caltano.mapstreet.storage;

import com.caltano.mapstreet.common.event.StreetMessageEvent;
import com.mapstreet.net.net.AppExecutors;
import com.mapstreet.net.net.HttpUtils;
import com.mapstreet.net.net.common.CommonApiService;
import com.mapstreet.net.net.common.dto.PageDto;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests pages of street views and panoramas off the main thread; the given event is filled
 * with the reply and posted.
 */
public class StreetDataRequester {

    /** global: the global list instead of the domestic one. Pages count from 0. */
    public static void requestStreetViews(String keyword, boolean global, int page, int size,
                                          StreetMessageEvent.StreetViewListMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            event.response = api().streetViews(new PageDto(keyword, global, page, size));
            event.success = event.response.success();
            EventBus.getDefault().post(event);
        });
    }

    public static void requestPanoramas(String keyword, boolean global, int page, int size,
                                        StreetMessageEvent.PanoramaListMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            event.response = api().panoramas(new PageDto(keyword, global, page, size));
            event.success = event.response.success();
            EventBus.getDefault().post(event);
        });
    }

    private static CommonApiService api() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }
}

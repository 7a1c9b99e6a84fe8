package com.caltano.mapstreet.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Records every event that EventBus delivers on the main thread, from registration until await
 * returns. A test that starts background work waits with it for the event to be delivered, so no
 * delivery is still queued on the main looper when the test ends.
 */
public class MainThreadEvents {
    private final List<Object> delivered = new ArrayList<>();

    MainThreadEvents() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        delivered.add(event);
    }

    /** Idles the main looper until an event of the type has been delivered (10 s at most), and returns it. */
    <T> T await(Class<T> type) throws InterruptedException {
        try {
            MineActivityTest.await(() -> delivered.stream().anyMatch(type::isInstance));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        return delivered.stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }
}

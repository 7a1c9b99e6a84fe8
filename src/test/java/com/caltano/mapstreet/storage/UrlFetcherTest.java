/*
 * Checks that UrlFetcher posts the given BaseMessageEvent on EventBus after each fetch. A 200
 * reply gives success with the body as result, a 404 gives success false, and a stopped server
 * gives success false with a null result. A local HttpServer supplies the replies, and onEvent
 * passes each posted event to the test thread through a queue.
 */
package com.caltano.mapstreet.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltano.mapstreet.common.event.BaseMessageEvent;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UrlFetcherTest {
    /**
     * Holds one event; add throws if a second arrives before the first is polled, so each fetch is
     * polled before the next one starts.
     */
    private final BlockingQueue<BaseMessageEvent> events = new ArrayBlockingQueue<>(1);
    private HttpServer server;

    @Subscribe
    public void onEvent(BaseMessageEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void postsTheEventWithTheBodyOnSuccessAndUnchangedOnFailure() throws Exception {
        EventBus.getDefault().register(this);
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            byte[] body = "{\"content\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        UrlFetcher.getInstance().fetch(base + "/ok", new BaseMessageEvent());
        BaseMessageEvent ok = events.poll(10, TimeUnit.SECONDS);
        assertTrue(ok.success);
        assertEquals("{\"content\":[]}", ok.result);

        UrlFetcher.getInstance().fetch(base + "/missing", new BaseMessageEvent());
        assertFalse(events.poll(10, TimeUnit.SECONDS).success);

        // With the server stopped, the connection itself fails, so no HTTP status reaches the
        // fetcher at all.
        server.stop(0);
        UrlFetcher.getInstance().fetch(base + "/ok", new BaseMessageEvent());
        BaseMessageEvent failed = events.poll(10, TimeUnit.SECONDS);
        assertFalse(failed.success);
        assertEquals(null, failed.result);
    }
}

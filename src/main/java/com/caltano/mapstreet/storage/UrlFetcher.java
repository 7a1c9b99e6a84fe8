/*
 * Performs asynchronous HTTP GET requests with OkHttp and reports each outcome by posting the
 * caller's BaseMessageEvent on the default EventBus. Callers take the single shared instance from
 * getInstance and pass a URL and an event. On a successful response the body text goes into
 * event.result and event.success is set to true. On a network failure, a non-success status or a
 * read error, the same event is posted without those fields being set here.
 */
package com.caltano.mapstreet.storage;

import com.caltano.mapstreet.common.event.BaseMessageEvent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UrlFetcher {

    private UrlFetcher() {
    }

    private Headers buildHeaders() {

        Headers.Builder builder = new Headers.Builder();
        // No headers are added, so requests carry only what OkHttp supplies itself.
        return builder.build();
    }
    private OkHttpClient createClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(40, TimeUnit.SECONDS);
        builder.readTimeout(40, TimeUnit.SECONDS);
        builder.writeTimeout(40, TimeUnit.SECONDS);
        return builder.build();
    }
    public void fetch(String url, final BaseMessageEvent event) {

        // Each fetch builds a new client with 40-second connect, read and write timeouts.
        OkHttpClient client = createClient();

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(buildHeaders());
        Request request = builder.build();

        Call call = client.newCall(request);
        // enqueue returns at once, and the callbacks run on an OkHttp worker thread, so
        // subscribers receive the event on that thread unless their EventBus thread mode says
        // otherwise.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure();
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        event.result = response.body().string();
                        event.success = true;
                    }
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    notifyFailure();
                } finally {
                    // Closing in finally releases the response whether reading the body succeeded
                    // or threw.
                    response.close();
                }
            }

            private void notifyFailure() {
                EventBus.getDefault().post(event);
            }

        });
    }
    public static UrlFetcher getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {

        /**
         * The instance is created when InstanceHolder is first initialized, on the first
         * getInstance call; JVM class initialization runs that only once, even with concurrent
         * callers.
         */
        private static UrlFetcher instance = new UrlFetcher();
    }
}

/*
 * Checks that the street page looks up a panorama id for the given point and loads it, or shows an
 * error toast. setUp routes plain HTTP through a proxy at the StreetIdLookup port and starts that
 * server, so the activity's lookup is answered locally. tearDown destroys the activity before
 * stopping the server and clears both proxy properties so later tests connect directly.
 */
package com.caltano.mapstreet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.StreetIdLookup;

@RunWith(RobolectricTestRunner.class)
public class BaiduStreetActivityTest {
    private ActivityController<BaiduStreetActivity> controller;

    @Before
    public void setUp() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(StreetIdLookup.PORT));
        StreetIdLookup.start();
    }

    @After
    public void tearDown() {
        // controller is set only by open, which each test calls first.
        controller.pause().stop().destroy();
        StreetIdLookup.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Opens the street page at a BD-09 point and waits until the lookup has answered. */
    private ViewGroup open(double lat, double lng) throws Exception {
        controller = Robolectric.buildActivity(BaiduStreetActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), BaiduStreetActivity.class).putExtra("latitude", lat).putExtra("longitude", lng)).setup();
        ViewGroup web = controller.get().findViewById(com.yfzy.sdgqjj.R.id.web_layout);
        // Stops waiting once the web layout gains a child or any toast appears, giving up after
        // 100 rounds of 50 ms, about 5 s.
        for (int i = 0; i < 100 && web.getChildCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return web;
    }

    @Test
    public void loadsTheStreetPageOfTheIdFound() throws Exception {
        ViewGroup web = open(39.915043, 116.403873);
        // The web layout's first child is a container whose own first child is the WebView.
        WebView webView = (WebView) ((ViewGroup) web.getChildAt(0)).getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("&pid=0900220001150514T5"));
    }

    @Test
    public void failedLookupShowsItsMessage() throws Exception {
        ViewGroup web = open(30.0, 100.0);
        assertEquals("加载街景出错", ShadowToast.getTextOfLatestToast());
        assertEquals(0, web.getChildCount());
    }
}

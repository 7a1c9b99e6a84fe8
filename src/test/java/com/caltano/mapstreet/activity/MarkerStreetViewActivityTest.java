/*
 * Exercises the place page opened from a point of interest: its labels, map centre, zoom buttons,
 * map-type toggle, route entry and the VIP gate on street view. open builds the activity with a
 * PoiModel and the isAMapLatLng flag, then waits on MainThreadEvents for the PanoramaEvent, so the
 * street-view entry has settled before any assertion. MainThreadEvents is created before setup so
 * that an early delivery is not missed.
 */
package com.caltano.mapstreet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.caltano.mapstreet.common.bean.PoiModel;
import com.caltano.mapstreet.common.event.PanoramaEvent;
import com.caltano.mapstreet.databinding.FragmentMarkerStreetViewBinding;
import com.caltano.mapstreet.dialog.VipDialog;
import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.common.vo.LoginVO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MarkerStreetViewActivityTest {
    private ActivityController<MarkerStreetViewActivity> controller;
    private FragmentMarkerStreetViewBinding page;
    private BaiduMap map;

    /** Opens the page on a place (AMap coordinates) and waits for the panorama lookup's answer. */
    private void open(double lng, double lat) throws Exception {
        PoiModel poi = new PoiModel();
        poi.setName("天安门");
        poi.setAddress("东长安街");
        poi.setLongitude(lng);
        poi.setLatitude(lat);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkerStreetViewActivity.class)
                .putExtra("poiBean", poi).putExtra("isAMapLatLng", true);
        MainThreadEvents events = new MainThreadEvents();
        controller = Robolectric.buildActivity(MarkerStreetViewActivity.class, intent).setup();
        page = FragmentMarkerStreetViewBinding.bind(controller.get().findViewById(com.yfzy.sdgqjj.R.id.lay_content));
        map = page.mapView.getMap();
        events.await(PanoramaEvent.class);
    }

    @After
    public void tearDown() {
        // Every test here calls open first, so controller is set by the time this runs.
        controller.pause().stop().destroy();
    }

    @Test
    public void showsThePlaceWithStreetViewEntryZoomAndMapType() throws Exception {
        open(116.3975, 39.9087);
        assertEquals("天安门", page.tvName.getText().toString());
        assertEquals("东长安街", page.tvAddress.getText().toString());
        // The point was given as AMap coordinates, and the test expects the map centre to keep
        // that same latitude to 1e-9.
        assertEquals(39.9087, map.getMapStatus().target.latitude, 1e-9);
        // The page opens at zoom 15, and each zoom button moves it by exactly one level.
        assertEquals(15, map.getMapStatus().zoom, 0);
        assertEquals(View.VISIBLE, page.panoramaInclude.getVisibility());

        page.ivZoomIn.performClick();
        assertEquals(16, map.getMapStatus().zoom, 0);
        page.ivZoomOut.performClick();
        assertEquals(15, map.getMapStatus().zoom, 0);
        // Satellite is the starting type, and each tap of the type button flips between satellite
        // and normal.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        page.ivMapType.performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        page.ivMapType.performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
    }

    @Test
    public void noStreetViewEntryWithoutPanoramaAndZoomPast18NeedsVip() throws Exception {
        // The first panorama's BD-09 numbers taken as an AMap point lie about 800 m from it.
        open(116.403873, 39.915043);
        // INVISIBLE rather than GONE, so the entry keeps its space in the layout while no panorama
        // is near.
        assertEquals(View.INVISIBLE, page.panoramaInclude.getVisibility());
        // Four taps from 15 would go past 18. With no login and no feature, the test expects the
        // zoom back at 15 and a dialog showing.
        for (int i = 0; i < 4; i++) {
            page.ivZoomIn.performClick();
        }
        assertEquals(15, map.getMapStatus().zoom, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void goThereOpensTheRouteToThePlace() throws Exception {
        open(116.3975, 39.9087);
        // Tapping twice checks that the entry works again. Each start carries the same place, with
        // the coordinates exactly as given to open.
        for (int i = 0; i < 2; i++) {
            page.cardGoThere.performClick();
            // getNextStartedActivity also removes the intent it returns, so the second round sees
            // only its own start.
            Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(RouteSearchActivity.class.getName(), route.getComponent().getClassName());
            PoiModel end = route.getParcelableExtra("endPoi");
            assertEquals("天安门", end.getName());
            assertEquals(39.9087, end.getLatitude(), 1e-9);
            assertEquals(116.3975, end.getLongitude(), 1e-9);
        }
    }

    @Test
    public void streetViewIsGatedByVip() throws Exception {
        open(116.3975, 39.9087);
        page.panoramaInclude.performClick();
        // Without a login, the tap shows a VipDialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A fresh LoginVO whose only config is need_pay "0", stored as the login data, lets the
        // same tap through with no feature bought.
        LoginVO free = new LoginVO();
        free.setConfigs(Collections.singletonMap("need_pay", "0"));
        CacheUtils.setLoginData(free);
        page.panoramaInclude.performClick();
        Intent street = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaiduStreetActivity.class.getName(), street.getComponent().getClassName());
        // The panorama's own BD-09 point, where the street page finds its id.
        assertEquals(39.915043, street.getDoubleExtra("latitude", 0), 1e-5);
        assertEquals(116.403873, street.getDoubleExtra("longitude", 0), 1e-5);
    }
}

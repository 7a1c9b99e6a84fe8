/*
 * Checks the search and route histories in AppPrefs. The search list keeps at most twenty distinct
 * entries, newest first, and a repeated route moves to the front with its new time. Saving null
 * makes each getter return null, not an empty list.
 */
package com.caltano.mapstreet.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caltano.mapstreet.common.bean.RouteHistoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void searchHistoryKeepsTwentyNewestWithoutRepeats() {
        for (int i = 0; i < 25; i++) {
            AppPrefs.addSearchHistory("k" + i);
        }
        // After k0 to k24, the list holds k24 down to k5. Adding k10 again moves it to the front
        // instead of adding a copy, so the size stays 20 and k5 stays last.
        AppPrefs.addSearchHistory("k10");
        LinkedList<String> history = AppPrefs.getSearchHistory();
        assertEquals(20, history.size());
        assertEquals(Arrays.asList("k10", "k24", "k23"), history.subList(0, 3));
        assertEquals("k5", history.getLast());

        AppPrefs.removeSearchHistory("k24");
        assertEquals("k23", AppPrefs.getSearchHistory().get(1));
        AppPrefs.saveSearchHistory(null);
        assertNull(AppPrefs.getSearchHistory());
    }

    @Test
    public void routeHistoryMovesARepeatedRouteToTheFrontAndDeletes() throws Exception {
        RouteHistoryModel first = route("天安门", 39.90, 116.39, 1);
        RouteHistoryModel second = route("故宫", 39.91, 116.40, 2);
        AppPrefs.addRouteHistory(first);
        AppPrefs.addRouteHistory(second);
        // Same end point as first but with time 3. The route is moved to the front instead of
        // being duplicated, and first still equals it, so equality must not depend on time.
        AppPrefs.addRouteHistory(route("天安门", 39.90, 116.39, 3));

        LinkedList<RouteHistoryModel> history = AppPrefs.getRouteHistory();
        assertEquals(2, history.size());
        assertEquals(first, history.getFirst());
        assertEquals(3, history.getFirst().getTime());

        // Removing by first removes the stored entry with time 3, since the two are equal.
        AppPrefs.removeRouteHistory(first);
        assertEquals(Arrays.asList(second), AppPrefs.getRouteHistory());
        AppPrefs.saveRouteHistory(null);
        assertNull(AppPrefs.getRouteHistory());
    }

    /**
     * Every route starts from the same place, so routes differ only by end point and time.
     */
    private static RouteHistoryModel route(String end, double lat, double lng, long time) {
        RouteHistoryModel route = new RouteHistoryModel();
        route.setNameStart("我的位置");
        route.setLatStart(39.9);
        route.setLngStart(116.4);
        route.setNameEnd(end);
        route.setLatEnd(lat);
        route.setLngEnd(lng);
        route.setTime(time);
        return route;
    }
}

/*
 * Robolectric tests for SearchActivity and RouteSearchActivity, driven through their views with
 * the main looper idled by hand. open stores the controller and activity in fields read by v,
 * text, search and back, so a test that reopens a page must go through open or reassign both
 * fields. Location lives in static MyApplication fields and is reset in tearDown. History and the
 * default city live in AppPrefs, which Robolectric gives each test fresh, so history counts start
 * from empty. search returns the result ListView's adapter, which is null until results have been
 * shown.
 */
package com.caltano.mapstreet.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.caltano.mapstreet.MyApplication;
import com.caltano.mapstreet.adapter.PoiResultAdapter;
import com.caltano.mapstreet.common.bean.*;
import com.caltano.mapstreet.storage.AppPrefs;
import com.yfzy.sdgqjj.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.List;

/** Place search (SearchActivity) and route planning (RouteSearchActivity) over the AMap search stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndRouteTest {
    /**
     * Set by open and destroyed in tearDown, so every test must call open at least once or
     * tearDown throws NullPointerException.
     */
    private ActivityController<? extends Activity> controller;
    private Activity a;

    @After
    public void tearDown() {
        controller.destroy();
        // The static location fields outlive the activity, so they are cleared here. myLocation
        // gets a new blank PoiModel because openRoute mutates it in place.
        MyApplication.currentLocation = MyApplication.location = null;
        MyApplication.myLocation = new PoiModel();
    }

    private void open(Class<? extends Activity> type) {
        controller = Robolectric.buildActivity(type).setup();
        a = controller.get();
    }

    /**
     * The generic return lets callers assign to any view type without a cast; a wrong type fails
     * with ClassCastException at the assignment.
     */
    private <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the most recent AlertDialog and runs the main-thread work it
     * posts; throws NullPointerException if no alert has been shown.
     */
    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * Types keyword, taps search and returns the result list's adapter. That adapter is still null
     * when no search has produced results on this page.
     */
    private ListAdapter search(String keyword) {
        ((EditText) v(R.id.etSearch)).setText(keyword);
        v(R.id.tvSearch).performClick();
        // Long enough for a showing Snackbar to animate out and the next one in, shorter than its stay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return ((ListView) v(R.id.list_result)).getAdapter();
    }

    /**
     * Depth-first walk of the view tree for a TextView whose text equals text exactly; used to
     * find Snackbar messages under the decor view.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Only the coordinates are set; name and city keep their defaults.
     */
    private static PoiModel at(double lat, double lng) {
        PoiModel p = new PoiModel();
        p.setLatitude(lat);
        p.setLongitude(lng);
        return p;
    }

    @Test
    public void keywordSearchInCityThenWorldwideLoadMoreAndMessages() {
        open(SearchActivity.class);
        // An empty keyword shows a prompt instead of searching.
        search("");
        assertTrue(shows(a.getWindow().getDecorView(), "请输入关键字"));
        // Four comma-separated parts are a keyword, not coordinates.
        assertNull(search("1,2,3,4"));
        // A foreign landmark finds nothing in the current city; tvChange switches to worldwide
        // search, where the same keyword returns a place in 巴黎.
        assertNull(search("埃菲尔铁塔"));
        assertTrue(shows(a.getWindow().getDecorView(), "未搜索到相关信息，换个关键词试试"));
        v(R.id.tvChange).performClick();
        assertEquals("巴黎", ((PoiModel) search("埃菲尔铁塔").getItem(0)).getCity());

        // Back in city search, a keyword returns a first page of 20, and replaceItems with the
        // same items keeps that count. Selecting the last row, index 19, loads the next page,
        // which adds 3 rows for 23.
        v(R.id.tvChange).performClick();
        ListView list = v(R.id.list_result);
        assertEquals(20, search("酒店").getCount());
        PoiResultAdapter shown = (PoiResultAdapter) list.getAdapter();
        shown.replaceItems(shown.getItems());
        assertEquals(20, shown.getCount());
        assertEquals("北京市", ((PoiModel) list.getAdapter().getItem(19)).getCity());
        list.setSelection(19);
        idle();
        assertEquals(23, list.getAdapter().getCount());
    }

    @Test
    public void nearbyAndCoordinateSearchShowDistanceAndOpenThePlacePage() {
        // Nearby mode uses the current location. The first result's distance from (39.91, 116.40)
        // renders as 1公里 in its row view.
        MyApplication.currentLocation = MyApplication.location = at(39.91, 116.40);
        open(SearchActivity.class);
        v(R.id.check_nearby).performClick();
        ListAdapter result = search("酒店");
        assertEquals("王府井商务酒店", ((PoiModel) result.getItem(0)).getName());
        View row = result.getView(0, null, v(R.id.list_result));
        assertEquals("1公里", ((TextView) row.findViewById(R.id.text_info)).getText().toString());

        // Two comma-separated numbers are read as longitude then latitude, giving one result.
        // Clicking it opens MarkerStreetViewActivity with the PoiModel as poiBean, and its
        // latitude of 39.91 confirms that order.
        assertEquals(1, search("116.40,39.91").getCount());
        ((ListView) v(R.id.list_result)).performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MarkerStreetViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(39.91, ((PoiModel) next.getParcelableExtra("poiBean")).getLatitude(), 1e-9);
    }

    @Test
    public void historyIsKeptTappedDeletedAndCleared() {
        open(SearchActivity.class);
        search("酒店");
        search("景点");
        // Clearing the field shows the history panel with the latest search, 景点, first. Tapping
        // position 1, 酒店, fills the field and reruns that search.
        v(R.id.ivEtClose).performClick();
        ListView history = v(R.id.list_history);
        assertEquals(View.VISIBLE, v(R.id.llHistory).getVisibility());
        assertEquals("景点", history.getAdapter().getItem(0));
        history.performItemClick(null, 1, 1);
        idle();
        assertEquals("酒店", text(R.id.etSearch));
        assertEquals(View.VISIBLE, v(R.id.list_result).getVisibility());

        // Back returns to the history panel. Deleting one row leaves one, and clearing all after
        // confirming removes the stored history entirely (null, not empty) and shows the empty
        // label.
        a.onBackPressed();
        history.getAdapter().getView(0, null, history).findViewById(R.id.btn_close).performClick();
        assertEquals(1, history.getAdapter().getCount());
        v(R.id.tvClearAll).performClick();
        ok();
        assertNull(AppPrefs.getSearchHistory());
        assertEquals(View.VISIBLE, v(R.id.tvEmpty).getVisibility());
    }

    /** Picks the city at the position (first group opened) and answers whether it becomes the default. */
    private void pickCity(int position, int button) {
        // Opens the city dialog and expands group 0, then clicks a flat list position where 0 is
        // the group header itself, so position 1 is the group's first city.
        v(R.id.llChangeCity).performClick();
        ExpandableListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.expand_list_city);
        cities.expandGroup(0);
        cities.performItemClick(null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void cityAndLabelDialogsStartSearches() {
        MyApplication.currentLocation = at(39.91, 116.40);
        open(SearchActivity.class);
        ((EditText) v(R.id.etSearch)).setText("酒店");
        // With a keyword already typed, picking a city runs the search there; the positive button
        // stores 上海 as the default.
        pickCity(2, AlertDialog.BUTTON_POSITIVE);
        assertEquals("上海", AppPrefs.getSearchCity());
        ListAdapter result = ((ListView) v(R.id.list_result)).getAdapter();
        assertEquals(4, result.getCount());
        assertEquals("上海市", ((PoiModel) result.getItem(0)).getCity());

        // The second label in the label dialog replaces the keyword and reruns the search. result
        // is the same adapter instance, updated in place, so its first item becomes 外滩.
        v(R.id.tvFlag).performClick();
        idle();
        RecyclerView labels = ShadowDialog.getLatestDialog().findViewById(R.id.grid_hot);
        labels.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("景点", text(R.id.etSearch));
        assertEquals("外滩", ((PoiModel) result.getItem(0)).getName());

        // The next search screen searches the default city; a city picked with cancel is used
        // for this search only.
        controller.destroy();
        open(SearchActivity.class);
        // The new page reads 上海 from AppPrefs, so the same search again gives 4 results.
        assertEquals(4, search("酒店").getCount());
        pickCity(1, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("北京市", ((PoiModel) ((ListView) v(R.id.list_result)).getAdapter().getItem(0)).getCity());
        assertEquals("上海", AppPrefs.getSearchCity());
    }

    /**
     * Fills the shared MyApplication.myLocation before opening, because the route page uses it as
     * the default start shown as the etStart hint.
     */
    private void openRoute() {
        MyApplication.myLocation.setName("我的位置");
        MyApplication.myLocation.setCity("北京市");
        MyApplication.myLocation.setLatitude(39.91);
        MyApplication.myLocation.setLongitude(116.40);
        open(RouteSearchActivity.class);
    }

    /**
     * Idles, then joins title, distance and time with spaces; tests match strings such as 我的位置 →
     * 天坛公园 驾车 4.x公里 约N分钟.
     */
    private String route() {
        idle();
        return text(R.id.tvRoute) + " " + text(R.id.tvDistance) + " " + text(R.id.tvTime);
    }

    /**
     * Focus decides which field the suggestion list fills. Typing starts the search once the
     * looper idles, and the first suggestion is chosen.
     */
    private void pickEnd(String keyword) {
        v(R.id.etEnd).requestFocus();
        ((EditText) v(R.id.etEnd)).setText(keyword);
        idle();
        ((ListView) v(R.id.lvSearchResult)).performItemClick(null, 0, 0);
    }

    private void back() {
        a.onBackPressed();
        idle();
    }

    @Test
    public void pickedEndOpensTheRouteAndBackClosesRouteThenResultsThenPage() {
        openRoute();
        assertEquals("我的位置", ((EditText) v(R.id.etStart)).getHint().toString());
        pickEnd("天坛公园");
        // route() doubles as the failure message, so a mismatch shows the actual text.
        assertTrue(route(), route().matches("我的位置 → 天坛公园 驾车 4\\.\\d公里 约\\d+分钟"));
        // Back closes in layers: first the route result, after which tvDistance is no longer in
        // the hierarchy, then the suggestion list, then the history panel. Only the third Back
        // finishes the activity.
        back();
        assertNull(v(R.id.tvDistance));
        assertEquals(View.VISIBLE, v(R.id.lvSearchResult).getVisibility());
        back();
        assertEquals(View.VISIBLE, v(R.id.llHistoryPanel).getVisibility());
        assertFalse(a.isFinishing());
        back();
        assertTrue(a.isFinishing());
    }

    @Test
    public void routeOpenedWithAStartPointKeepsIt() throws Exception {
        PoiModel start = at(39.88, 116.41);
        start.setName("天坛公园");
        PoiModel end = at(39.92, 116.39);
        end.setName("故宫");
        openRoute();
        // startIntent only records an intent on the current page. A new page is built from that
        // intent, so the start point comes from the extras, and the route is saved to history
        // under its start name.
        RouteSearchActivity.startIntent(a, start, end, null);
        controller.destroy();
        controller = Robolectric.buildActivity(RouteSearchActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        a = controller.get();
        assertTrue(route(), route().startsWith("天坛公园 → 故宫"));
        assertEquals("天坛公园", AppPrefs.getRouteHistory().get(0).getNameStart());
    }

    @Test
    public void swapModesAndRouteHistory() throws Exception {
        openRoute();
        pickEnd("天坛公园");
        idle();
        back();
        back();
        // The finished route is in history. Swapping with etStart focused moves 天坛公园 to the start
        // and the location hint to the end, and hides the suggestions. The second swap adds
        // another history entry, leaving one saved entry per direction.
        assertEquals(1, ((ListView) v(R.id.lvHistory)).getAdapter().getCount());
        v(R.id.etStart).requestFocus();
        v(R.id.ivQiehuan).performClick();
        idle();
        assertEquals("天坛公园", text(R.id.etStart));
        assertEquals("我的位置", ((EditText) v(R.id.etEnd)).getHint().toString());
        assertEquals(View.GONE, v(R.id.lvSearchResult).getVisibility());
        v(R.id.ivQiehuan).performClick();
        List<RouteHistoryModel> saved = AppPrefs.getRouteHistory();
        assertEquals(2, saved.size());
        assertEquals("我的位置", saved.get(0).getNameStart());
        assertEquals("天坛公园", saved.get(1).getNameStart());
        controller.destroy();

        openRoute();
        // Walk mode moves the underline. Clicking history row 1 replays 天坛公园 → 我的位置 on foot; after
        // Back, the bus/subway tab replays row 0 and the route reads 骑行.
        v(R.id.ivWalk).performClick();
        assertEquals(View.VISIBLE, v(R.id.viewWalkLine).getVisibility());
        assertEquals(View.GONE, v(R.id.viewDriverLine).getVisibility());
        ListView history = v(R.id.lvHistory);
        history.getAdapter().getView(1, null, history).performClick();
        assertTrue(route(), route().startsWith("天坛公园 → 我的位置 步行"));
        back();
        v(R.id.ivBusSubway).performClick();
        history.getAdapter().getView(0, null, history).performClick();
        assertTrue(route(), route().contains("骑行"));
        back();

        // Deleting a row updates the adapter. Clear-all only opens a confirmation, so storage
        // keeps its remaining entry until ok() confirms, after which history is null.
        history.getAdapter().getView(0, null, history).findViewById(R.id.ivDelete).performClick();
        assertEquals(1, history.getAdapter().getCount());
        v(R.id.ivDeleteAllHistory).performClick();
        assertEquals(1, AppPrefs.getRouteHistory().size());
        ok();
        assertNull(AppPrefs.getRouteHistory());
        assertEquals(View.VISIBLE, v(R.id.tvNoHistory).getVisibility());
    }
}

/*
 * Robolectric tests for the domestic and global street lists and the VR list, paging against the
 * local BackendServer. setUp loads config through PagesTest.loadConfigs, which also starts the
 * server, and tearDown destroys the last opened page before stopping it. click lays the
 * RecyclerView out so view holders exist, and returns the intent the click started, or null.
 * loadMoreAfterAFailure drives SmartRefreshLayout's load-more through autoLoadMore, while pullUp
 * calls its listener directly.
 */
package com.caltano.mapstreet.activity;

import static com.caltano.mapstreet.activity.PagesTest.loadConfigs;
import static com.caltano.mapstreet.activity.PagesTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caltano.mapstreet.dialog.VipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yfzy.sdgqjj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StreetListActivityTest {
    /**
     * Holds the last page opened; each test must call open because tearDown dereferences it.
     */
    private ActivityController<? extends Activity> controller;

    /** Starts the list screen; tearDown destroys it, so it stops listening for replies. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        controller = started;
        return started.get();
    }

    static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    /** Lays the list out and clicks its item at position. */
    static Intent click(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Without a measure and layout pass the RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null; the 8000 px height leaves room for the
        // rows the tests click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns null when the click started nothing, as with a VIP-gated item that shows
        // VipDialog instead.
        return shadowOf(a).getNextStartedActivity();
    }

    static void search(Activity a, String keyword) {
        // The search field stays hidden until iv_search opens it.
        a.findViewById(R.id.iv_search).performClick();
        ((EditText) a.findViewById(R.id.search_edit)).setText(keyword);
        a.findViewById(R.id.btn_search).performClick();
    }

    /** Loads more with the server down, then again once it is back. */
    static void loadMoreAfterAFailure(SmartRefreshLayout refresh) throws InterruptedException {
        BackendServer.stop();
        // autoLoadMore returns true when it starts a load. After the failure toast the server is
        // restarted, and waitFor retries autoLoadMore until the layout accepts another load.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.start();
        waitFor(refresh::autoLoadMore);
    }

    /** Calls the load-more listener as the layout does when the list is pulled up. */
    static void pullUp(SmartRefreshLayout refresh) throws ReflectiveOperationException {
        // Reads the private mLoadMoreListener by reflection and calls it directly, bypassing
        // autoLoadMore.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(refresh)).onLoadMore(refresh);
    }

    @Before
    public void setUp() throws InterruptedException {
        loadConfigs();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        BackendServer.stop();
    }

    @Test
    public void domesticListPagesRefreshesAndSearches() throws Exception {
        StreetListActivity a = open(StreetListActivity.class, null);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // The first page holds 20 items. One failed and one successful load-more bring it to 25,
        // after which autoLoadMore returns false and starts no load. A refresh brings the list
        // back to 20.
        waitFor(() -> count(a) == 20);
        loadMoreAfterAFailure(refresh);
        waitFor(() -> count(a) == 25);
        assertFalse(refresh.autoLoadMore());
        waitFor(refresh::autoRefresh);
        waitFor(() -> count(a) == 20);

        // A pull while the search is in flight leaves the search's reply to replace the list, and
        // a blank search keeps the keyword, so Back still reloads the whole list.
        search(a, "故宫");
        pullUp(refresh);
        waitFor(() -> count(a) == 1);
        search(a, "");
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.search_layout).getVisibility());
        waitFor(() -> count(a) == 20);
        // Domestic items open BaiduStreetActivity with the street URL the server supplied.
        Intent baidu = click(a, 0);
        assertEquals(BaiduStreetActivity.class.getName(), baidu.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18090/street/d0", baidu.getStringExtra("url"));

        // A search without matches empties the list and toasts.
        search(a, "火星");
        waitFor(() -> count(a) == 0);
        assertEquals("没有搜索到街景", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void globalItemsOpenGooglePageAndVipItemsAreGated() throws InterruptedException {
        // Map_QUANQIU selects the global list of 8 items. Item 0 opens WebViewActivity on a local
        // asset page whose URL carries the item's coordinates and the configured street server
        // address, while item 2 is gated behind VipDialog.
        Intent intent = new Intent().putExtra("type", StreetListActivity.Map_QUANQIU);
        StreetListActivity a = open(StreetListActivity.class, intent);
        waitFor(() -> count(a) == 8);
        Intent google = click(a, 0);
        assertEquals(WebViewActivity.class.getName(), google.getComponent().getClassName());
        assertEquals("file:///android_asset/web/panorama/google.html?longitude=2.2945&latitude=48.8584"
                + "&server=127.0.0.1:18090", google.getStringExtra("url"));
        assertNull(click(a, 2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
    }

    @Test
    public void vrListPagesAndItemOpensTheWebViewer() throws InterruptedException {
        VRListActivity a = open(VRListActivity.class, null);
        waitFor(() -> count(a) == 20);
        // Records the last insertion range, so the test can check that load-more appends rows at
        // start 20 with count 2 rather than rebuilding the list.
        int[] inserted = new int[2];
        ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        inserted[0] = positionStart;
                        inserted[1] = itemCount;
                    }
                });
        loadMoreAfterAFailure(a.findViewById(R.id.refreshLayout));
        waitFor(() -> count(a) == 22);
        assertArrayEquals(new int[]{20, 2}, inserted);
        // VR item 0 passes its URL with isGoogle false; the default of true in the lookup shows
        // the extra was really set. Item 1 is gated.
        Intent vr = click(a, 0);
        assertEquals("http://127.0.0.1:18090/vr/v0.html", vr.getStringExtra("url"));
        assertFalse(vr.getBooleanExtra("isGoogle", true));
        assertNull(click(a, 1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        search(a, "火星");
        waitFor(() -> count(a) == 0);
        assertEquals("没有搜索到VR", ShadowToast.getTextOfLatestToast());
    }
}

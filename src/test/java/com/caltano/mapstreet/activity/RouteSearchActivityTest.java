package com.caltano.mapstreet.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.mapstreet.MyApplication;
import com.caltano.mapstreet.common.bean.RouteHistoryModel;
import com.caltano.mapstreet.storage.AppPrefs;
import com.yfzy.sdgqjj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteSearchActivityTest {
    private ActivityController<RouteSearchActivity> controller;
    private RouteSearchActivity activity;

    @Before
    public void setUp() {
        MyApplication.myLocation.setName("我的位置");
        MyApplication.myLocation.setCity("北京市");
        MyApplication.myLocation.setLatitude(39.91);
        MyApplication.myLocation.setLongitude(116.40);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void open() {
        controller = Robolectric.buildActivity(RouteSearchActivity.class).setup();
        activity = controller.get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private String route() {
        idle();
        return ((TextView) view(R.id.tvRoute)).getText() + " " + ((TextView) view(R.id.tvDistance)).getText()
                + " " + ((TextView) view(R.id.tvTime)).getText();
    }

    private void pickEnd(String keyword) {
        EditText end = view(R.id.etEnd);
        end.requestFocus();
        end.setText(keyword);
        idle();
        ((ListView) view(R.id.lvSearchResult)).performItemClick(null, 0, 0);
    }

    @Test
    public void pickedEndOpensTheRouteAndBackClosesRouteThenResultsThenPage() {
        open();
        assertEquals("我的位置", ((EditText) view(R.id.etStart)).getHint().toString());
        pickEnd("天坛公园");
        assertTrue(route(), route().matches("我的位置 → 天坛公园 驾车 4\\.\\d公里 约\\d+分钟"));
        activity.onBackPressed();
        idle();
        assertNull(view(R.id.tvDistance));
        assertEquals(View.VISIBLE, view(R.id.lvSearchResult).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.llHistoryPanel).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modesSwapAndHistory() throws Exception {
        open();
        pickEnd("天坛公园");
        idle();
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        view(R.id.etStart).requestFocus();
        view(R.id.ivQiehuan).performClick();
        idle();
        assertEquals("天坛公园", ((EditText) view(R.id.etStart)).getText().toString());
        assertEquals("我的位置", ((EditText) view(R.id.etEnd)).getHint().toString());
        assertEquals(View.GONE, view(R.id.lvSearchResult).getVisibility());
        view(R.id.ivQiehuan).performClick();
        List<RouteHistoryModel> saved = AppPrefs.getRouteHistory();
        assertEquals(2, saved.size());
        assertEquals("我的位置", saved.get(0).getNameStart());
        assertEquals("天坛公园", saved.get(1).getNameStart());
        controller.destroy();

        open();
        view(R.id.ivWalk).performClick();
        assertEquals(View.VISIBLE, view(R.id.viewWalkLine).getVisibility());
        assertEquals(View.GONE, view(R.id.viewDriverLine).getVisibility());
        ListView history = view(R.id.lvHistory);
        history.getAdapter().getView(1, null, history).performClick();
        assertTrue(route(), route().startsWith("天坛公园 → 我的位置 步行"));
        activity.onBackPressed();
        idle();
        view(R.id.ivBusSubway).performClick();
        history.getAdapter().getView(0, null, history).performClick();
        assertTrue(route(), route().contains("骑行"));
        activity.onBackPressed();
        idle();

        history.getAdapter().getView(0, null, history).findViewById(R.id.ivDelete).performClick();
        assertEquals(1, history.getAdapter().getCount());
        view(R.id.ivDeleteAllHistory).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, AppPrefs.getRouteHistory().size());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(AppPrefs.getRouteHistory());
        assertEquals(View.VISIBLE, view(R.id.tvNoHistory).getVisibility());
    }
}

package com.caltano.mapstreet.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.caltano.mapstreet.MyApplication;
import com.caltano.mapstreet.common.bean.PoiModel;
import com.caltano.mapstreet.storage.AppPrefs;
import com.yfzy.sdgqjj.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @After
    public void tearDown() {
        controller.destroy();
        MyApplication.currentLocation = MyApplication.location = null;
    }

    private void open() {
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private ListAdapter search(String keyword) {
        ((EditText) view(R.id.etSearch)).setText(keyword);
        view(R.id.tvSearch).performClick();
        shadowOf(getMainLooper()).idle();
        return ((ListView) view(R.id.list_result)).getAdapter();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private boolean snackbar(String text) {
        shadowOf(getMainLooper()).idle();
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static PoiModel at(double lat, double lng) {
        PoiModel p = new PoiModel();
        p.setLatitude(lat);
        p.setLongitude(lng);
        return p;
    }

    @Test
    public void keywordSearchInCityThenWorldwideAndLoadMore() {
        open();
        search("");
        assertTrue(snackbar("请输入关键字"));
        assertNull(search("埃菲尔铁塔"));
        assertTrue(snackbar("未搜索到相关信息，换个关键词试试"));
        view(R.id.tvChange).performClick();
        assertEquals("巴黎", ((PoiModel) search("埃菲尔铁塔").getItem(0)).getCity());

        view(R.id.tvChange).performClick();
        ListView list = view(R.id.list_result);
        assertEquals(20, search("酒店").getCount());
        assertEquals("北京市", ((PoiModel) list.getAdapter().getItem(19)).getCity());
        list.setSelection(19);
        shadowOf(getMainLooper()).idle();
        assertEquals(23, list.getAdapter().getCount());
    }

    @Test
    public void nearbyAndCoordinateSearchShowDistanceAndOpenThePlacePage() {
        MyApplication.currentLocation = MyApplication.location = at(39.91, 116.40);
        open();
        view(R.id.check_nearby).performClick();
        ListAdapter result = search("酒店");
        PoiModel nearest = (PoiModel) result.getItem(0);
        assertEquals("王府井商务酒店", nearest.getName());
        View row = result.getView(0, null, view(R.id.list_result));
        assertEquals("1公里", ((TextView) row.findViewById(R.id.text_info)).getText().toString());

        result = search("116.40,39.91");
        assertEquals(1, result.getCount());
        ListView list = view(R.id.list_result);
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarkerStreetViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(39.91, ((PoiModel) next.getParcelableExtra("poiBean")).getLatitude(), 1e-9);
    }

    @Test
    public void historyIsKeptTappedDeletedAndCleared() {
        open();
        search("酒店");
        search("景点");
        activity.onBackPressed();
        ListView history = view(R.id.list_history);
        assertEquals(View.VISIBLE, view(R.id.llHistory).getVisibility());
        assertEquals("景点", history.getAdapter().getItem(0));
        history.performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals("酒店", ((EditText) view(R.id.etSearch)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.list_result).getVisibility());

        activity.onBackPressed();
        history.getAdapter().getView(0, null, history).findViewById(R.id.btn_close).performClick();
        assertEquals(1, history.getAdapter().getCount());
        view(R.id.tvClearAll).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(AppPrefs.getSearchHistory());
        assertEquals(View.VISIBLE, view(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void cityAndLabelDialogsStartSearches() {
        MyApplication.currentLocation = at(39.91, 116.40);
        open();
        ((EditText) view(R.id.etSearch)).setText("酒店");
        view(R.id.llChangeCity).performClick();
        ExpandableListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.expand_list_city);
        cities.expandGroup(0);
        cities.performItemClick(null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("上海", AppPrefs.getCity2());
        ListAdapter result = ((ListView) view(R.id.list_result)).getAdapter();
        assertEquals(4, result.getCount());
        assertEquals("上海市", ((PoiModel) result.getItem(0)).getCity());

        view(R.id.tvFlag).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView labels = ShadowDialog.getLatestDialog().findViewById(R.id.grid_hot);
        labels.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("景点", ((EditText) view(R.id.etSearch)).getText().toString());
        assertEquals("外滩", ((PoiModel) result.getItem(0)).getName());
    }
}

/*
 * Binds the place search screen: the search box with its clear and search actions, the city
 * picker, the nearby checkbox, the result list and the history block. The constructor resolves
 * each view once by id under root, and bind is the only entry point. Several ids use snake case
 * (check_nearby, list_result, list_history) while the fields use camel case, so a renamed id must
 * be changed here by hand.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.mapstreet.wiget.LoadMoreListView;
import com.yfzy.sdgqjj.R;

/** Binding of layout activity_search. */
public final class ActivitySearchBinding {
    public final View root;
    public final ImageView ivBack;
    public final EditText etSearch;
    public final TextView ivEtClose;
    public final TextView tvSearch;
    public final LinearLayout llChangeCity;
    public final TextView tvCity;
    public final CheckBox checkNearby;
    public final TextView tvChange;
    public final TextView tvFlag;
    public final LoadMoreListView listResult;
    public final LinearLayout llHistoryView;
    public final LinearLayout llHistory;
    public final TextView ivDeleteAll;
    public final ListView listHistory;
    public final TextView tvClearAll;
    public final TextView tvEmpty;

    private ActivitySearchBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.ivBack);
        etSearch = root.findViewById(R.id.etSearch);
        ivEtClose = root.findViewById(R.id.ivEtClose);
        tvSearch = root.findViewById(R.id.tvSearch);
        llChangeCity = root.findViewById(R.id.llChangeCity);
        tvCity = root.findViewById(R.id.tvCity);
        // The field name differs from the layout id, so searching the layout for checkNearby finds
        // nothing.
        checkNearby = root.findViewById(R.id.check_nearby);
        tvChange = root.findViewById(R.id.tvChange);
        tvFlag = root.findViewById(R.id.tvFlag);
        // Like lvSearchResult on the route search screen, this list is the project's
        // LoadMoreListView, not a plain ListView.
        listResult = root.findViewById(R.id.list_result);
        llHistoryView = root.findViewById(R.id.llHistoryView);
        llHistory = root.findViewById(R.id.llHistory);
        ivDeleteAll = root.findViewById(R.id.ivDeleteAll);
        listHistory = root.findViewById(R.id.list_history);
        tvClearAll = root.findViewById(R.id.tvClearAll);
        tvEmpty = root.findViewById(R.id.tvEmpty);
    }

    public static ActivitySearchBinding bind(View root) {
        return new ActivitySearchBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

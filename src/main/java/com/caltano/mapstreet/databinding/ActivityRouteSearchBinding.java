/*
 * Gives the route search screen typed access to its toolbar, the two point fields, the travel mode
 * tabs with their underline views, the history panel and the search result list. bind looks up
 * every field once by id under the given root. The fields are final, so a screen that inflates its
 * layout again needs a new binding. Nothing here sets visibility or listeners; the owning screen
 * does that through these fields.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.caltano.mapstreet.wiget.LoadMoreListView;
import com.yfzy.sdgqjj.R;

/** Binding of layout activity_route_search. */
public final class ActivityRouteSearchBinding {
    public final View root;
    public final Toolbar toolbar;
    public final EditText etStart;
    public final EditText etEnd;
    public final TextView ivQiehuan;
    public final TextView ivDriver;
    public final TextView ivBusSubway;
    public final TextView ivWalk;
    public final View viewDriverLine;
    /**
     * Looked up by its own id, viewBikeLine, while the tab views beside it are ivDriver,
     * ivBusSubway and ivWalk.
     */
    public final View viewBikeLine;
    public final View viewWalkLine;
    public final LinearLayout llHistoryPanel;
    public final LinearLayout llHistory;
    public final TextView ivDeleteAllHistory;
    public final ListView lvHistory;
    public final TextView tvNoHistory;
    public final LinearLayout llSearchEmpty;
    /**
     * The result list has the project's LoadMoreListView type, so the generic return of
     * findViewById only fits if the layout declares that class for this id.
     */
    public final LoadMoreListView lvSearchResult;

    private ActivityRouteSearchBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        etStart = root.findViewById(R.id.etStart);
        etEnd = root.findViewById(R.id.etEnd);
        ivQiehuan = root.findViewById(R.id.ivQiehuan);
        ivDriver = root.findViewById(R.id.ivDriver);
        ivBusSubway = root.findViewById(R.id.ivBusSubway);
        ivWalk = root.findViewById(R.id.ivWalk);
        viewDriverLine = root.findViewById(R.id.viewDriverLine);
        viewBikeLine = root.findViewById(R.id.viewBikeLine);
        viewWalkLine = root.findViewById(R.id.viewWalkLine);
        llHistoryPanel = root.findViewById(R.id.llHistoryPanel);
        llHistory = root.findViewById(R.id.llHistory);
        ivDeleteAllHistory = root.findViewById(R.id.ivDeleteAllHistory);
        lvHistory = root.findViewById(R.id.lvHistory);
        tvNoHistory = root.findViewById(R.id.tvNoHistory);
        llSearchEmpty = root.findViewById(R.id.llSearchEmpty);
        lvSearchResult = root.findViewById(R.id.lvSearchResult);
    }

    public static ActivityRouteSearchBinding bind(View root) {
        return new ActivityRouteSearchBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

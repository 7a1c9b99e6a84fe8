/*
 * Fills each row, reusing convertView when the list offers one, with the route as start name,
 * arrow and end name, for example "Home → Station". The row tap and the delete tap both go to the
 * single listener set by setOnRouteHistoryDeleteListener, and both are ignored while no listener
 * is set.
 */
package com.caltano.mapstreet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltano.mapstreet.common.bean.RouteHistoryModel;
import com.yfzy.sdgqjj.R;

import java.util.List;

/** 路线历史记录的listview适配器: a tap on the row reopens the route, its delete button removes it. */
public class RouteHistoryAdapter extends ListBaseAdapter<RouteHistoryModel> {
    private OnRouteHistoryListener listener;

    public RouteHistoryAdapter(Context context, List<RouteHistoryModel> items) {
        super(context, items);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_route_history, viewGroup, false);
        }
        TextView route = AdapterViewCache.get(convertView, R.id.tvRoute);
        // Click handlers are set again on every call and capture this position's item, so a
        // recycled row reports the route it now shows, not an earlier one.
        final RouteHistoryModel item = getItems().get(i);
        route.setText(item.getNameStart() + " → " + item.getNameEnd());
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onHistoryItemClick(item);
            }
        });
        AdapterViewCache.get(convertView, R.id.ivDelete).setOnClickListener(v -> {
            if (listener != null) {
                listener.onRouteHistoryDelete(item);
            }
        });
        return convertView;
    }

    /**
     * This one listener receives both callbacks, not only deletion.
     */
    public void setOnRouteHistoryDeleteListener(OnRouteHistoryListener listener) {
        this.listener = listener;
    }

    public interface OnRouteHistoryListener {
        void onHistoryItemClick(RouteHistoryModel routeHistory);

        void onRouteHistoryDelete(RouteHistoryModel routeHistory);
    }
}

/*
 * Lists search history strings, each row with a close button that hands that row's string to the
 * registered OnSearchHistoryDeleteListener. Removing the entry from the list is left to the
 * listener.
 */
package com.caltano.mapstreet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yfzy.sdgqjj.R;

import java.util.List;

/** 搜索历史记录的listview适配器 */
public class SearchHistoryAdapter extends ListBaseAdapter<String> {
    private OnSearchHistoryDeleteListener deleteListener;

    public SearchHistoryAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        if(convertView==null) {
            convertView = getInflater().inflate(R.layout.item_search_history, viewGroup, false);
        }
        TextView start = AdapterViewCache.get(convertView, R.id.text_start);
        ImageView close = AdapterViewCache.get(convertView, R.id.btn_close);

        start.setText(getItems().get(i));
        // A new listener is attached on every bind. It reads the item at i only when clicked, so
        // that position must still exist in the list then.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteListener != null) {
                    deleteListener.onSearchHistoryDelete(getItems().get(i));
                }
            }
        });

        return convertView;
    }

    /**
     * Holds a single listener, and a later call replaces it.
     */
    public void setOnSearchHistoryDeleteListener(OnSearchHistoryDeleteListener listener) {
        this.deleteListener = listener;
    }

    /** 历史记录删除监听器 */
    public interface OnSearchHistoryDeleteListener {
        void onSearchHistoryDelete(String history);
    }
}

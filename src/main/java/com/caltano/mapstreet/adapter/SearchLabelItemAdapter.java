/*
 * Shows the strings of the given list, one label per row, and reports a tap as the row's index
 * rather than its text. The list is kept as passed, so getItems returns that same list. Changes to
 * the list show only after the caller notifies the adapter, and a null list counts as zero rows.
 */
package com.caltano.mapstreet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yfzy.sdgqjj.R;

import java.util.List;

/** The hot labels of SearchLabelDialog, one tappable text each. */
public class SearchLabelItemAdapter extends RecyclerView.Adapter<SearchLabelItemAdapter.LabelHolder> {
    private final Context context;
    private final List<String> items;
    private OnItemClickListener listener;

    public SearchLabelItemAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LabelHolder(LayoutInflater.from(context).inflate(R.layout.item_search_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position) {
        holder.label.setText(items.get(position));
        holder.label.setOnClickListener(v -> {
            if (listener != null) {
                // The index is the holder's position at tap time, not the position it was bound
                // at.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final TextView label;

        LabelHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tvLabel);
        }
    }
}

/*
 * Shows a list of StreetView items in which each item's own view type picks the row layout and how
 * much of the row is filled. Types 2 and 3 get their own layouts, and every other type uses the
 * standard item layout. Only type 0 rows are filled with title, poster, background colour and a
 * click handler; type 4 rows are hidden but keep their space, and other types are left as the
 * layout has them. The image URL prefix and the pay flag are read from the cache once, when the
 * adapter is created, so later config changes reach only new adapters.
 */
package com.caltano.mapstreet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mapstreet.ad.interfaceimpl.RoundedCornerTransform;
import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.common.vo.StreetView;
import com.caltano.mapstreet.MyApplication;
import com.yfzy.sdgqjj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds StreetView items like VRListAdapter binds panoramas: the layout follows each item's view
 * type, and imagePrefix is joined to its poster path to form the image URL.
 */
public class StreetListAdapter extends RecyclerView.Adapter<StreetListAdapter.StreetViewHolder> {

    private List<StreetView> streetViews;
    private OnItemClickListener listener;
    private String imagePrefix;
    private boolean needPay;

    public StreetListAdapter(OnItemClickListener listener) {
        this.listener = listener;
        imagePrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "");
        needPay = CacheUtils.isNeedPay();
    }

    @NonNull
    @Override
    public StreetViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // For example, type 2 inflates item_street_text_line, type 3 inflates item_street_line,
        // and types 0, 1 and 4 inflate item_street.
        int layout = viewType == 2 ? R.layout.item_street_text_line
                : viewType == 3 ? R.layout.item_street_line : R.layout.item_street;
        return new StreetViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StreetViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 4) {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            holder.itemLayout.setVisibility(View.INVISIBLE);
        } else if (viewType == 0) {
            final StreetView streetView = streetViews.get(position);
            holder.title.setText(streetView.getTitle());
            Glide.with(holder.icon)
                    .load(imagePrefix + streetView.getPoster())
                    .transform(new RoundedCornerTransform(10))
                    .into(holder.icon);
            // The background is blue only when the item is VIP and payment is required; with
            // payment off, VIP items look like the rest.
            holder.background.setBackgroundColor(MyApplication.getContext().getResources()
                    .getColor(streetView.isVip() && needPay ? R.color.blue : R.color.black));
            holder.itemLayout.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(streetView);
                }
            });
            holder.itemLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return streetViews == null ? 0 : streetViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Asks the item itself. This runs only while getItemCount is positive, so streetViews is
        // not null here.
        return streetViews.get(position).getViewType();
    }

    public void setStreetViews(List<StreetView> streetViews) {
        // The list is kept, not copied, so addStreetViews later appends into the caller's list.
        this.streetViews = streetViews;
        notifyDataSetChanged();
    }

    public void addStreetViews(List<StreetView> newStreetViews) {
        if (newStreetViews == null || newStreetViews.isEmpty()) {
            return;
        }
        if (streetViews == null) {
            streetViews = new ArrayList<>();
        }
        streetViews.addAll(newStreetViews);
        // The inserted range starts where the old items ended: with 10 items and 5 added, the size
        // is 15, the start is 10 and the count is 5.
        notifyItemRangeInserted(getItemCount() - newStreetViews.size(), newStreetViews.size());
    }

    public interface OnItemClickListener {
        void onItemClick(StreetView streetView);
    }

    static class StreetViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final LinearLayout background;
        private final ImageView icon;
        private final View itemLayout;

        StreetViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            background = itemView.findViewById(R.id.llBackground);
            icon = itemView.findViewById(R.id.iv_icon);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}

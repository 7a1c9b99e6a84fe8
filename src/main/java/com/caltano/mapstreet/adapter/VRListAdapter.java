/*
 * Feeds a RecyclerView with panorama items, where each item's getViewType value picks both the row
 * layout and how the row is bound. The image URL prefix and the pay flag are read from CacheUtils
 * once, in the constructor, and apply to every row bound afterwards. Items are either replaced
 * wholesale with setPanoramas or appended with addPanoramas. Taps on a bound panorama row go to
 * the listener given at construction.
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
import com.mapstreet.net.net.common.vo.Panorama;
import com.caltano.mapstreet.MyApplication;
import com.yfzy.sdgqjj.R;

import java.util.ArrayList;
import java.util.List;

public class VRListAdapter extends RecyclerView.Adapter<VRListAdapter.PanoramaViewHolder> {

    private List<Panorama> panoramas;
    private OnItemClickListener listener;

    private String imagePrefix;

    private boolean needPay = false;

    public VRListAdapter(OnItemClickListener listener) {
        this.listener = listener;
        // The prefix is joined with each poster path to form the image address. The second
        // argument is the value used when the config has no entry.
        imagePrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://api.example/static/mapvr/");
        needPay = CacheUtils.isNeedPay();

    }

    @Override
    public PanoramaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        // Types 2 and 3 have their own layouts; every other type, including 0 and 4, uses the
        // standard item layout.
        if (viewType == 2) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_street_text_line, viewGroup, false);
        } else
            if (viewType == 3) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_street_line, viewGroup, false);
            } else
                {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_street, viewGroup, false);
                }
        return new PanoramaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PanoramaViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // A type 4 row keeps its space but is hidden. Only type 0 is filled with data, so rows of
        // types 2 and 3 keep their layout as inflated.
        if (viewType == 4) {
            holder.itemLayout.setVisibility(View.INVISIBLE);
        } else if (viewType == 0) {
            final Panorama panorama = panoramas.get(position);
            holder.title.setText(panorama.getTitle());
            Glide.with(holder.icon)
                    .load(imagePrefix + panorama.getPoster())
                    .transform(new RoundedCornerTransform(10))
                    .into(holder.icon);
            //判断颜色
            int color = panorama.isVip() && needPay ?
                    MyApplication.getContext().getResources().getColor(R.color.blue) :
                    MyApplication.getContext().getResources().getColor(R.color.black);
            holder.background.setBackgroundColor(color);

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(panorama);
                    }
                }
            });
            // Type 0 rows are explicitly made visible during binding.
            holder.itemLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return panoramas == null ? 0 : panoramas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return panoramas == null ? 0 : panoramas.get(position).getViewType();
    }

    public void setPanoramas(List<Panorama> panoramas) {
        // The list is kept by reference, and notifyDataSetChanged rebinds every row.
        this.panoramas = panoramas;
        notifyDataSetChanged();
    }

    public void addPanoramas(List<Panorama> newPanoramas) {
        // A null or empty batch changes nothing and sends no notification.
        if (newPanoramas == null || newPanoramas.isEmpty()) {
            return;
        }
        if (this.panoramas == null) {
            this.panoramas = new ArrayList<>();
        }

        this.panoramas.addAll(newPanoramas);
        // The start is computed after addAll. With 10 existing items and 5 new ones, the count is
        // 15, so the inserted range starts at 10 and covers 5 items.
        notifyItemRangeInserted(getItemCount() - newPanoramas.size(), newPanoramas.size());
    }

    public interface OnItemClickListener {
        void onItemClick(Panorama panorama);
    }

    /**
     * Looks up the title, background, icon and clickable item layout once per inflated row.
     */
    static class PanoramaViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private LinearLayout background;
        private ImageView icon;
        private View itemLayout;

        public PanoramaViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            background = itemView.findViewById(R.id.llBackground);
            icon = itemView.findViewById(R.id.iv_icon);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}

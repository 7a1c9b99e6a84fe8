/*
 * Shows products as rows of name, description and price, and keeps one selection as two fields:
 * the highlighted position and the chosen product. A tap stores both from the row's current
 * position, redraws all rows so only that one is highlighted, then reports the product to the
 * listener. setData copies the given products into the adapter's own list. The two setters each
 * change one half of the selection on its own, so a caller that preselects a row should set both.
 */
package com.caltano.mapstreet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mapstreet.net.net.common.vo.ProductVO;
import com.yfzy.sdgqjj.R;

import java.util.ArrayList;
import java.util.List;

/** The VIP products of the purchase page; a tapped row becomes the selected product. */
public class PayVipAdapter extends RecyclerView.Adapter<PayVipAdapter.ViewHolder> {
    private final Context context;
    private final List<ProductVO> data = new ArrayList<>();
    private ProductVO selectedProduct;
    /**
     * NO_POSITION is below every real position, so while it is set no row is drawn as selected.
     * setData leaves it unchanged, so after new data the same index stays highlighted.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private OnProductSelectListener listener;

    public PayVipAdapter(Context context) {
        this.context = context;
    }

    public void setOnProductSelectListener(OnProductSelectListener listener) {
        this.listener = listener;
    }

    public ProductVO getSelectedProduct() {
        return selectedProduct;
    }

    public void setSelectedProduct(ProductVO selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setData(List<ProductVO> products) {
        data.clear();
        data.addAll(products);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_vip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductVO product = data.get(position);
        holder.tvName.setText(product.getName());
        holder.tvDescription.setText(product.getDescription());
        holder.tvPrice.setText("¥" + product.getPrice());
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, since rows may
            // have moved after they were bound.
            selectedPosition = holder.getAdapterPosition();
            selectedProduct = data.get(selectedPosition);
            // Redraws every row so the previously highlighted row loses its selected state.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelect(selectedProduct);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvDescription;
        final TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }

    public interface OnProductSelectListener {
        void onSelect(ProductVO product);
    }
}

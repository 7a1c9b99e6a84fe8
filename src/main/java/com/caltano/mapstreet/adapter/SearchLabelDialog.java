/*
 * Shows a centred dialog, 90% of the screen wide, with the saved search city in its header and a
 * four-column grid of labels taken from the tips string array. Choosing a label passes it to the
 * registered OnLabelChangeListener through onChangeCity and dismisses the dialog. The close icon
 * dismisses without reporting anything. The whole view is built in the constructor, so the header
 * city is read once, when the dialog is created.
 */
package com.caltano.mapstreet.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltano.mapstreet.base.BaseDialog;
import com.caltano.mapstreet.storage.AppPrefs;
import com.yfzy.sdgqjj.R;

import java.util.Arrays;

/**
 * 搜索标签选择dialog
 */
public class SearchLabelDialog extends BaseDialog implements View.OnClickListener{
    private RecyclerView gridView;
    private Context context;
    private OnLabelChangeListener    listener;


    /**
     * The context must be an Activity, because initView casts it to Activity to read the screen
     * size.
     */
    public SearchLabelDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;

        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_search_label);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = null;

        if (dialogWindow != null)
        {
            dialogWindow.setGravity(Gravity.CENTER);
            lp = dialogWindow.getAttributes();
        }

        if (lp != null)
        {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int w = dm.widthPixels;
            // Only the width is set, so a 1080-pixel-wide screen gives 972. The height keeps the
            // window's own value.
            lp.width = (int)(w * 0.9);
            dialogWindow.setAttributes(lp);
        }

        gridView = findViewById(R.id.grid_hot);

        ((TextView)findViewById(R.id.tvCityName)).setText(AppPrefs.getSearchCity());
        findViewById(R.id.ivClose).setOnClickListener(this);

        initLabels();
    }

    private void initLabels() {
        SearchLabelItemAdapter adapter = new SearchLabelItemAdapter(this.context,
                Arrays.asList(this.context.getResources().getStringArray(R.array.tips)));
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this.context, 4);
        gridView.setLayoutManager(mGridLayoutManager);
        gridView.setAdapter(adapter);
        gridView.setVisibility(View.VISIBLE);

        // The adapter is passed along so the index is resolved against the same list the grid
        // shows.
        adapter.setOnItemClickListener((index)->onLabelSelected(adapter,index));
    }


    /** 选中标签后通知并关闭 */
    private void onLabelSelected(SearchLabelItemAdapter adapter ,int position) {

        String label = adapter.getItems().get(position);
        notifyLabelChanged(label);
        dismiss();
    }

    /** 通知标签已切换 */
    private void notifyLabelChanged(String label) {
        if (listener != null) {
            listener.onChangeCity(label);
        }
    }

    /** 设置标签改变监听器 */
    public SearchLabelDialog setOnLabelChangeListener(OnLabelChangeListener listener) {
        // Returns the dialog so the call can be chained; a later call replaces the listener.
        this.listener = listener;

        return this;
    }

    /** 标签切换监听器 */
    public interface OnLabelChangeListener {
        void onChangeCity(String city);
    }



    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ivClose) {
            dismiss();
        }
    }
}

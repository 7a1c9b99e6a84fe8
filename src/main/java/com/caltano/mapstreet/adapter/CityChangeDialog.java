/*
 * Lets the user pick a city from an expandable list of regions parsed from the city.json asset, in
 * a centred dialog sized to 90% of the screen. The constructor inflates the layout, sizes the
 * window and loads the list in one pass, so the adapter is in place before the dialog is shown.
 * The header shows the current search city from AppPrefs, refreshed each time the dialog is
 * attached to a window. Tapping a city opens a confirmation whose two buttons both report the city
 * to the registered OnCityChangeListener and close the dialog, while the close icon only dismisses
 * it.
 */
package com.caltano.mapstreet.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltano.mapstreet.base.BaseDialog;
import com.caltano.mapstreet.util.AssetReader;
import com.caltano.mapstreet.common.bean.RegionBean;
import com.caltano.mapstreet.storage.AppPrefs;
import com.yfzy.sdgqjj.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 切换城市dialog
 */
public class CityChangeDialog extends BaseDialog implements ExpandableListView.OnChildClickListener , View.OnClickListener {
    private ExpandableListView cityList;
    private List<RegionBean>   regions = new ArrayList<RegionBean>();
    private Context context;
    private RegionExpandableAdapter regionAdapter;
    private OnCityChangeListener    listener;

    /**
     * The context must be an Activity, because initView casts it to Activity to read the screen
     * size.
     */
    public CityChangeDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;

        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_change_city);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = null;

        if (dialogWindow != null)
        {
            dialogWindow.setGravity(Gravity.CENTER);
            lp = dialogWindow.getAttributes();
        }

        if (lp != null)
        {
            // Size comes from the default display's pixel metrics, with each product truncated to
            // int: on a 1080x1920 screen the dialog becomes 972x1728.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int w = dm.widthPixels;
            int h = dm.heightPixels;
            lp.width = (int)(w * 0.9);
            lp.height = (int)(h * 0.9);
            dialogWindow.setAttributes(lp);
        }

        this.cityList = findViewById(R.id.expand_list_city);
        this.cityList.setOnChildClickListener(this);


        findViewById(R.id.ivClose).setOnClickListener(this);

        loadCities();
    }

    /**
     * 加载城市列表数据
     */
    private void loadCities() {
        // Each array element is parsed into one RegionBean. When the asset text is empty, the
        // adapter is still built over the empty list. A JSONException skips the adapter setup,
        // leaving whatever regions were added before it.
        String jsonString = AssetReader.readAsset(context, "city.json");
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONArray cities = new JSONArray(jsonString);

                for (int i = 0; i < cities.length(); i++) {
                    RegionBean city = new RegionBean();
                    city.fromJSON(cities.optJSONObject(i));
                    regions.add(city);
                }
            }

            regionAdapter = new RegionExpandableAdapter(context, regions);
            cityList.setAdapter(regionAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 通知城市名称已切换 */
    private void notifyCityChanged(String cityName) {
        if (listener != null) {
            listener.onChangeCity(cityName);
        }
    }

    /** 设置城市改变监听器 */
    public CityChangeDialog setOnCityChangeListener(OnCityChangeListener listener) {
        // Returns the dialog so the call can be chained. Only one listener is held, and a later
        // call replaces it.
        this.listener = listener;

        return this;
    }

    @Override
    public void onAttachedToWindow() {
        // Runs on each attach, so the header shows the city saved at that moment.
        super.onAttachedToWindow();

        ((TextView)findViewById(R.id.tvCityName)).setText(AppPrefs.getSearchCity());
    }

    @Override
    public boolean onChildClick(final ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The child is a city name string. It is read before the confirmation opens, so both
        // buttons report the same value.
        final String city = (String) regionAdapter.getChild(groupPosition, childPosition);

        // Confirming saves the city as city2 and notifies the listener. Cancelling notifies without
        // saving, so the city changes for this search only.
        showConfirmDialog("温馨提示", "是否设置为搜索默认城市，否则临时切换城市", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.setSearchCity(city);
                notifyCityChanged(city);
                dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyCityChanged(city);
                dismiss();
            }
        });

        // Returning true tells the list the click was handled.
        return true;
    }

    /** 城市切换监听器 */
    public interface OnCityChangeListener {
        void onChangeCity(String city);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ivClose){
            this.dismiss();
        }
    }
}

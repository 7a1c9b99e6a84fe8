/*
 * Binds POI search results into rows that show the name, address tags, a distance label and an
 * optional delete area. For each row, getView rebuilds the address tags and then measures the
 * distance to the POI, from the currentLocation given to the constructor or else from
 * MyApplication.location. Bus and subway lines get no distance. Tapping the delete area passes the
 * row's POI to the registered OnPoiSelectListener; the area appears only when showDelete was set
 * and the POI is not a line.
 */
package com.caltano.mapstreet.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.mapstreet.net.net.util.PublicUtil;
import com.caltano.mapstreet.MyApplication;
import com.caltano.mapstreet.common.TypePoi;
import com.caltano.mapstreet.common.bean.PoiModel;
import com.caltano.mapstreet.wiget.WarpLinearLayout;
import com.yfzy.sdgqjj.R;

import java.util.List;

/** POI搜索结果的listview适配器 */
public class PoiResultAdapter extends ListBaseAdapter<PoiModel> {
    private OnPoiSelectListener listener;

    private PoiModel currentLocation;
    private boolean  showDelete = false;

    public PoiResultAdapter(Context context,List<PoiModel> pois,boolean showDelete,PoiModel currentLocation) {
        super(context, pois);
        this.showDelete = showDelete;
        this.currentLocation = currentLocation;
    }

    private void fillAddressTags(Context context,ViewGroup parentView,PoiModel poiModel){
        if(poiModel==null)
            return;
        TypePoi typePoi = poiModel.getTypePoi();
        String[] firstLayerParts = null;
        // The container belongs to a recycled row, so the previous row's tags are removed before
        // new ones are added.
        parentView.removeAllViews();
        if(typePoi==TypePoi.BUS_STATION
           || typePoi==TypePoi.SUBWAY_STATION)
        {
            // For stations the address is split on ';' into one white tag per part, so "A;B"
            // yields two tags.
            firstLayerParts = poiModel.getAddress().split(";");
            int i=0;
            while(i<firstLayerParts.length){
                String part = firstLayerParts[i];
                TextView oneBlue = new TextView(context);
                oneBlue.setPadding(PublicUtil.dip2Px(context,4),PublicUtil.dip2Px(context,2),PublicUtil.dip2Px(context,4),PublicUtil.dip2Px(context,2));
                oneBlue.setText(part);
                oneBlue.setTextSize(PublicUtil.dip2Px(context,4));
                oneBlue.setMaxLines(1);
                oneBlue.setGravity(Gravity.CENTER);

                oneBlue.setTextColor(context.getResources().getColor(R.color.white));

                oneBlue.setBackground(context.getResources().getDrawable(R.drawable.blue_selector));
                parentView.addView(oneBlue);
                i++;
            }
        }else{
            // Every other POI type gets one dark tag holding the whole address.
            TextView oneBlue = new TextView(context);
            oneBlue.setPadding(PublicUtil.dip2Px(context,4),PublicUtil.dip2Px(context,2),PublicUtil.dip2Px(context,4),PublicUtil.dip2Px(context,2));
            oneBlue.setText(poiModel.getAddress());
            oneBlue.setTextSize(PublicUtil.dip2Px(context,4));
            oneBlue.setTextColor(context.getResources().getColor(R.color.black_light));
            oneBlue.setMaxLines(1);
            oneBlue.setGravity(Gravity.CENTER);
            parentView.addView(oneBlue);

        }
    }

    /**
     * Only the POI is forwarded; with no listener set, the tap does nothing.
     */
    private void notifyPoiSelected(PoiModel poi,View view) {
        if (listener != null) {
            listener.setPoiEnd(poi);
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if(convertView==null) {
            convertView = getInflater().inflate(R.layout.item_search_result, viewGroup, false);
        }

        //linearlayout
        WarpLinearLayout oneLineContainer = AdapterViewCache.get(convertView,R.id.oneLineContainer);
        TextView name = AdapterViewCache.get(convertView, R.id.text_name);
        TextView info = AdapterViewCache.get(convertView, R.id.text_info);
        LinearLayout delContainer = AdapterViewCache.get(convertView, R.id.llDelete);
        // Items are read straight from the backing list, and getCount reports that list's size, so
        // i is in range.
        final PoiModel poi = getItems().get(i);

        name.setText(poi.getName());

        fillAddressTags(this.context,oneLineContainer,poi);

        // Distance is truncated to whole metres. Values from 1 to 999 show in metres, and values
        // of 1000 or more show in whole kilometres by integer division, so 2500 gives "[2公里]". A
        // distance of 0 hides the label.
        if(currentLocation !=null &&  (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE )) {
            LatLng start = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            LatLng end = new LatLng(poi.getLatitude(), poi.getLongitude());
            int distance =  (int) DistanceUtil.getDistance(start, end);
            if(1000 > distance && distance > 0) {
                info.setText("["+distance + "米]");
                info.setVisibility(View.VISIBLE);
            }else if (1000 <= distance) {
                info.setText("["+distance/1000 + "公里]");
                info.setVisibility(View.VISIBLE);
            }else {
                info.setVisibility(View.GONE);
            }
        }else if(MyApplication.location!=null && (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE )){
            LatLng start = new LatLng(MyApplication.location.getLatitude(), MyApplication.location.getLongitude());
            LatLng end = new LatLng(poi.getLatitude(), poi.getLongitude());
            int distance =  (int) DistanceUtil.getDistance(start, end);
            if(1000 > distance && distance > 0) {
                info.setText(distance + "米");
                info.setVisibility(View.VISIBLE);
            }else if (1000 <= distance) {
                info.setText(distance/1000 + "公里");
                info.setVisibility(View.VISIBLE);
            }else {
                info.setVisibility(View.GONE);
            }
        }else{
            info.setVisibility(View.GONE);
        }

        // Line results never show the delete area.
        if(poi.getTypePoi() == TypePoi.BUS_LINE || poi.getTypePoi() == TypePoi.SUBWAY_LINE){
            delContainer.setVisibility(View.GONE);
        }else{
            // The click listener is set again on each bind, so a recycled row reports the POI it
            // currently shows.
            delContainer.setOnClickListener(v->{
                notifyPoiSelected(poi,v);
            });
            if(this.showDelete){
                delContainer.setVisibility(View.VISIBLE);
            }else{
                delContainer.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Holds a single listener, and a later call replaces it.
     */
    public void setOnSelectPoiListener(OnPoiSelectListener listener) {
        this.listener = listener;
    }

    /** poi选中监听器 */
    public interface OnPoiSelectListener {
        void setPoiEnd(PoiModel poi);
    }

}

/*
 * Shows RegionBean groups by name, with each group's child strings listed beneath, using the
 * platform's simple list layouts in a dark text colour. Child count and child lookup return 0 or
 * null when the item list or a group's child list is null, while the row view methods index the
 * lists directly.
 */
package com.caltano.mapstreet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltano.mapstreet.common.bean.RegionBean;
import com.yfzy.sdgqjj.R;

import java.util.List;

/** 区域分组ExpandableListView列表适配器 都是string类型 */
public class RegionExpandableAdapter extends ListExpandableAdapter<RegionBean> {

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// For a group whose child list is [A, B], child position 1 returns B.
		return getItems() == null ? null
				: getItems().get(groupPosition).getChild() == null ? null : getItems().get(groupPosition).getChild()
						.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, and hasStableIds reports them as stable.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View convertView,
			ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = this.getInflater().inflate(android.R.layout.simple_list_item_1, viewGroup, false);
		}
		// The text view comes from the tag cache, so a recycled row skips findViewById.
		TextView title = ExpandableViewCache.get(convertView, android.R.id.text1);
		title.setTextColor(convertView.getContext().getResources().getColor(R.color.black_light));
		// Each child entry is a city name.
		title.setText(getItems().get(groupPosition).getChild().get(childPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getItems() == null ? 0
				: getItems().get(groupPosition).getChild() == null ? 0 : getItems().get(groupPosition).getChild()
						.size();
	}

	@Override
	public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = this.getInflater().inflate(android.R.layout.simple_expandable_list_item_1, viewGroup, false);
		}
		TextView title = ExpandableViewCache.get(convertView, android.R.id.text1);
		// 默认黑色字体
		title.setTextColor(convertView.getContext().getResources().getColor(R.color.black_light));
		title.setText(getItems().get(i).getName());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, which lets the list pass child taps to its
		// OnChildClickListener.
		return true;
	}

	public RegionExpandableAdapter(Context context, List<RegionBean> items) {
		super(context, items);
	}
}

/*
 * Serves as a base for expandable-list adapters whose groups are the elements of a list held by
 * reference. Group count, lookup and id come from that list, and a null list counts as zero
 * groups; child handling is left to subclasses. The nested cache keeps each child view, found by
 * id, in a SparseArray stored as the row view's tag, so later lookups on a recycled row skip
 * findViewById.
 */
package com.caltano.mapstreet.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class ListExpandableAdapter<T> extends BaseExpandableListAdapter {

	private List<T> items;
	// caches our LayoutInflater
	private LayoutInflater inflater;
	
	public ListExpandableAdapter(Context context, List<T> items) {
		super();
		this.items = items;
		// The inflater is built once from the constructor's context and reused for every row.
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getGroup(int i) {
		return items==null? null : items.get(i);
	}

	/**
	 * 获取组总数
	 */
	@Override
	public int getGroupCount() {
		return items==null? 0 : items.size();
	}

	@Override
	public long getGroupId(int i) {
		return i;
	}

	public LayoutInflater getInflater() {
		return this.inflater;
	}

	public List<T> getItems() {
		return this.items;
	}

	// cache for ListExpandableAdapter views
	protected static class ExpandableViewCache {
		// can be used to obtain cached views
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View cachingView, int viewId) {
			// The row's tag must be unset or already hold this cache; any other tag object fails
			// the cast.
			SparseArray<View> viewHolder = (SparseArray<View>) cachingView.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				cachingView.setTag(viewHolder);
			}

			View childView = viewHolder.get(viewId);
			if (childView == null) {
				childView = cachingView.findViewById(viewId);
				viewHolder.put(viewId, childView);
			}

			return (T) childView;
		}
	}
}

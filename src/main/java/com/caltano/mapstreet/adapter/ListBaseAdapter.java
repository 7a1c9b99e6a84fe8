package com.caltano.mapstreet.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base list adapter over a held list, which may be null (count 0). None of the mutators call
 * notifyDataSetChanged; callers must.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

	private List<T> items;
	public Context context;

	public ListBaseAdapter(Context context, List<T> items) {
		super();
		this.items = items;
		this.context = context;
	}

	/**  
	 * 刷新数据：添加
	 * @param newItems
	 */
	public void addItems(List<T> newItems) {
		// With no list yet, newItems itself is adopted, so later additions also land in the
		// caller's list.
		if(items==null) {
			this.items = newItems;
		} else {
			this.items.addAll(newItems);
		}
	}

	@Override
	public int getCount() {
		return items==null? 0 : items.size();
	}

	public LayoutInflater getInflater() {
		return LayoutInflater.from(this.context);
	}

	public List<T> getItems() {
		return this.items;
	}

	@Override
	public Object getItem(int i) {
		return items == null ? null : items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * 刷新数据：替换
	 * @param newItems
	 */
	public void replaceItems(List<T> newItems) {
		if(items==null) {
			this.items = newItems;
		} else if(this.items != newItems) {
			// When a list already exists, it is cleared and refilled in place, so any outside
			// holder of that list sees the change. A null newItems leaves it empty. The list
			// itself passed back in already holds its items and is left as it is.
			this.items.clear();
			if(newItems != null) {
				this.items.addAll(newItems);
			}
		}
	}

	/**
	 * replace=true swaps the reference. replace=false copies into the current list through
	 * replaceItems.
	 */
	public void setItems(List<T> items,boolean replace) {
		if(replace) {
			this.items = items;
		} else {
			this.replaceItems(items);
		}
	}

	// cache for ListBaseAdapter views
	protected static class AdapterViewCache {
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View cachingView, int viewId) {
			// Same tag-based cache as in ListExpandableAdapter: the view's tag is reserved for the
			// SparseArray.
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

package com.caltano.mapstreet.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** A list that asks for the next page once its last row is shown, while loading is allowed. */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener listener;
    private boolean canLoad;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /** Allows the next request; one request is made until this is called again. */
    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canLoad && listener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            canLoad = false;
            listener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

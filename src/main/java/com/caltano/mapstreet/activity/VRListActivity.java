/*
 * Shows a two-column, paged list of VR panoramas with a search bar, pull-to-refresh and load-more.
 * requestData sends keyword, page and page size to StreetDataRequester with a new
 * PanoramaListMessageEvent, and replies of that event type arrive on the main thread in
 * processStreetViewListData. currentPage, keyword and isRequesting are shared by these paths.
 * isRequesting is set by requestData and cleared only by the handler, so one request is pending at
 * a time and currentPage identifies the page the reply belongs to. Tapping an item checks VIP
 * access, then opens the panorama URL in WebViewActivity.
 */
package com.caltano.mapstreet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.DataResponse;
import com.mapstreet.net.net.PagedList;
import com.mapstreet.net.net.common.vo.Panorama;
import com.mapstreet.net.net.constants.FeatureEnum;
import com.mapstreet.net.net.util.PublicUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caltano.mapstreet.dialog.VipDialog;
import com.caltano.mapstreet.adapter.VRListAdapter;
import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.common.event.StreetMessageEvent;
import com.caltano.mapstreet.databinding.ActivityVrListBinding;
import com.caltano.mapstreet.storage.StreetDataRequester;
import com.yfzy.sdgqjj.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VRListActivity extends BaseActivity<ActivityVrListBinding, BaseViewModel>
        implements View.OnClickListener, VRListAdapter.OnItemClickListener {

    /**
     * Number of panoramas asked for per page.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Page index of the request in flight or last answered, starting at 0; the reply handler
     * replaces the list on 0 and appends otherwise.
     */
    private int currentPage = 0;
    /**
     * Empty means no search filter; set by the search button and cleared when the search bar is
     * closed.
     */
    private String keyword = "";
    private VRListAdapter mAdapter;
    /**
     * Set by requestData and cleared by the reply handler; while true, new requests are ignored.
     */
    private boolean isRequesting;
    private VipDialog mVipDialog;

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vr_list;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // EventBus throws on a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registered before initViews, because initViews sends the first request.
        initViews();
    }

    @Override
    public void onBackPressed() {
        if (viewBinding.searchLayout.getVisibility() == View.VISIBLE) {
            viewBinding.searchLayout.setVisibility(View.GONE);
            // Closing the search bar with a keyword set clears it and reloads page 0; if a request
            // is pending, the cleared keyword takes effect on the next one.
            if (!TextUtils.isEmpty(keyword)) {
                currentPage = 0;
                keyword = "";
                requestData();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                viewBinding.searchLayout.setVisibility(View.VISIBLE);
                viewBinding.searchEdit.requestFocus();
                PublicUtil.openKeyboard(viewBinding.searchEdit, viewBinding.searchEdit.getContext());
                break;
            case R.id.iv_search_back:
                // Shares the back logic so the icon also drops an active keyword.
                onBackPressed();
                break;
            case R.id.iv_clear:
                viewBinding.searchEdit.setText("");
                break;
            case R.id.btn_search:
                // Blank input sends no request, leaves the keyboard open and keeps the keyword.
                String input = viewBinding.searchEdit.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    return;
                }
                // Stored before requestData; if a request is pending, the new keyword waits for
                // the next request.
                keyword = input;

                PublicUtil.closeKeyboard(viewBinding.searchEdit, viewBinding.searchEdit.getContext());

                currentPage = 0;
                requestData();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemClick(Panorama vrPanorama) {
        if (vrPanorama.isVip()) {
            // Gated only for VIP panoramas, and only when payment is required and MAP_VR is not
            // usable.
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showVipDialog();
                return;
            }
        }
        WebViewActivity.startMe(this, vrPanorama.getUrl(), vrPanorama.getTitle(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adControl is asked to load an ad into adLinearLayout on every resume.
        adControl.loadAd(findViewById(R.id.adLinearLayout), this);
    }

    /**
     * 全景数据请求事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processStreetViewListData(StreetMessageEvent.PanoramaListMessageEvent messageEvent) {
        // Cleared first so failure and empty replies also allow the next request.
        isRequesting = false;
        DataResponse<PagedList<Panorama>> dataResponse = messageEvent.response;
        if (messageEvent.success) {
            PagedList<Panorama> pagedList = dataResponse.getData();
            if (pagedList != null && pagedList.getContent() != null && !pagedList.getContent().isEmpty()) {
                //有数据
                List<Panorama> data = pagedList.getContent();
                if (currentPage == 0) {
                    mAdapter.setPanoramas(data);
                    viewBinding.refreshLayout.finishRefresh();
                } else {
                    mAdapter.addPanoramas(data);
                    viewBinding.refreshLayout.finishLoadMore();
                }
                // Load-more stays on while fewer panoramas are shown than the server total, e.g.
                // 40 shown of 45 keeps it on, and 45 of 45 turns it off.
                viewBinding.refreshLayout.setEnableLoadMore(mAdapter.getItemCount() < pagedList.getTotalElements());
            } else {
                //无数据显示
                handleEmptyData();
            }
        } else {
            // currentPage shows which gesture to end: 0 comes from refresh, first load or search,
            // and higher pages come from load-more.
            if (currentPage == 0) {
                viewBinding.refreshLayout.finishRefresh();
            } else {
                viewBinding.refreshLayout.finishLoadMore();
                // The failed page is asked for again by the next load-more.
                currentPage--;
            }
            // The server message is preferred; a fixed text is shown when it is empty.
            String msg = dataResponse.getMessage();
            Toast.makeText(this, TextUtils.isEmpty(msg) ? "数据请求失败" : msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles a successful reply without items. On page 0 the list is cleared and the message
     * depends on whether a keyword is set; on later pages the shown items stay and currentPage is
     * not rolled back.
     */
    private void handleEmptyData() {
        if (currentPage == 0) {
            mAdapter.setPanoramas(null);
            if (!TextUtils.isEmpty(keyword)) {
                Toast.makeText(VRListActivity.this, "没有搜索到VR", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VRListActivity.this, "没有相关VR数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "没有更多VR数据", Toast.LENGTH_SHORT).show();
        }
        // Both gestures are ended since this path does not track which one started.
        viewBinding.refreshLayout.finishRefresh();
        viewBinding.refreshLayout.finishLoadMore();
    }

    private void initViews() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        // The title is fixed, because this screen reads no type extra.
        tvTitle.setText("VR全景");

        //打开搜索
        viewBinding.searchIcon.setOnClickListener(this);

        //RefreshLayout
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 0. While another request is in flight it ends at
                // once, as load-more does.
                if (isRequesting) {
                    // Ends the refresh as not successful instead of leaving the spinner waiting.
                    refreshLayout.finishRefresh(false);
                    return;
                }
                // Load-more enablement is left as the last reply set it; the next reply recomputes
                // it.
                currentPage = 0;
                requestData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While a request is in flight its reply is read against currentPage, so the
                // page stays and the gesture ends.
                if (isRequesting) {
                    refreshLayout.finishLoadMore(false);
                    return;
                }
                // Advanced before requestData so the reply is matched to this page.
                currentPage++;
                requestData();
            }
        });

        //初始化列表
        RecyclerView rvList = findViewById(R.id.recyclerview);
        //设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(gridLayoutManager);
        //设置适配器
        mAdapter = new VRListAdapter(this);
        rvList.setAdapter(mAdapter);

        //查找
        initSearchViews();
        //初始数据请求
        requestData();
    }

    /**
     * 初始化查找功能
     */
    private void initSearchViews() {
        viewBinding.backIcon.setOnClickListener(this);
        viewBinding.clearIcon.setOnClickListener(this);
        viewBinding.searchButton.setOnClickListener(this);
        //输入监听
        viewBinding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //显示清除按钮
                viewBinding.clearIcon.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 数据请求
     */
    private void requestData() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        // The second argument is always false here, whatever the keyword.
        StreetDataRequester.requestPanoramas(keyword, false, currentPage,
                DEFAULT_PAGE_SIZE, new StreetMessageEvent.PanoramaListMessageEvent());
    }

    /**
     * 显示VIP提示对话框
     */
    private void showVipDialog() {
        if (mVipDialog == null) {
            mVipDialog = new VipDialog(this);
        }

        // No dialog on a finishing activity, and none stacked over one already showing.
        if (!isFinishing() && !mVipDialog.isShowing()) {
            mVipDialog.show();
        }
    }

    /**
     * 启动
     */
    public static void startMe(Context context) {
        // Adds no extras, since this screen needs none.
        Intent intent = new Intent(context, VRListActivity.class);
        context.startActivity(intent);
    }
}

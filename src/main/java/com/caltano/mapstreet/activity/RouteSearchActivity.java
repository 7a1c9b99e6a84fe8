/*
 * Runs the route-planning screen. The user picks a start and an end point by typing into two
 * fields, tapping a search result or a saved route, or swapping the two, and the pair is handed to
 * a route fragment placed over the screen. Typing in either field starts a POI keyword search
 * whose callback fills a paged result list. A focus flag records which field is being edited, and
 * that decides where a picked result goes. Whenever both points are known the pair is saved to the
 * stored route history and the history list is reloaded.
 */
package com.caltano.mapstreet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.services.core.SuggestionCity;
import com.mapstreet.net.net.util.PublicUtil;
import com.mapstreet.net.net.util.SharePreferenceUtils;
import com.caltano.mapstreet.MyApplication;
import com.caltano.mapstreet.dialog.ConfirmDialog;
import com.caltano.mapstreet.adapter.PoiResultAdapter;
import com.caltano.mapstreet.adapter.RouteHistoryAdapter;
import com.caltano.mapstreet.callback.PoiSearchCallback;
import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.storage.AppPrefs;
import com.caltano.mapstreet.storage.MapSettings;
import com.caltano.mapstreet.storage.PoiSearchService;
import com.caltano.mapstreet.common.NavigationType;
import com.caltano.mapstreet.common.bean.PoiModel;
import com.caltano.mapstreet.common.bean.RouteHistoryModel;
import com.caltano.mapstreet.databinding.ActivityRouteSearchBinding;
import com.caltano.mapstreet.fragment.RouteFragment;
import com.caltano.mapstreet.wiget.LoadMoreListView;
import com.yfzy.sdgqjj.R;

import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own listener for clicks, history rows, load-more and POI selection. startPoi,
 * endPoi, mNavigationType, isStartSearch and mPage are the shared state that every handler reads
 * and writes.
 */
public class RouteSearchActivity extends BaseActivity<ActivityRouteSearchBinding, BaseViewModel> implements View.OnClickListener, RouteHistoryAdapter.OnRouteHistoryListener, LoadMoreListView.OnLoadMoreListener, PoiResultAdapter.OnPoiSelectListener, AdapterView.OnItemClickListener {

    /**
     * 当前路线枚举
     */
    private NavigationType mNavigationType = NavigationType.DRIVE;

    /**
     * Created on the first routeLine call and reused afterwards; later calls only replace its
     * arguments and show it again.
     */
    private RouteFragment routeFragment;
    //出发点
    private PoiModel startPoi;
    //结束点
    private PoiModel endPoi;
    //历史记录适配器
    private RouteHistoryAdapter mHistoryAdapter;
    //搜索结果适配器
    private PoiResultAdapter mResultAdapter;
    //Poi搜索接口
    private PoiSearchService searchAPI;
    //当前页
    private int mPage = 1;
    //设置当前正在操作出发点然会终点 true为出发，false为终点
    private boolean isStartSearch = false;
    //当前是否是切换查询，不执行搜索动作
    private boolean isSwitchNoSearch = false;

    /**
     * 添加历史记录
     */
    private void addRouteHistory() {
        // Both points are required, so a half-filled pair is not stored here.
        if (startPoi == null || endPoi == null)
            return;
        RouteHistoryModel route = new RouteHistoryModel();
        route.setNameStart(startPoi.getName());
        route.setLatStart(startPoi.getLatitude());
        route.setLngStart(startPoi.getLongitude());
        route.setNameEnd(endPoi.getName());
        route.setLatEnd(endPoi.getLatitude());
        route.setLngEnd(endPoi.getLongitude());
        // Timestamp taken at save time, in epoch milliseconds.
        route.setTime(System.currentTimeMillis());
        try {
            // Persist first, then reload so the new entry appears; if saving throws JSONException,
            // the reload is skipped and the list stays as it was.
            AppPrefs.addRouteHistory(route);
            initHistoryData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 导航栏返回按钮监听
     */
    private void onNavigationClick(View view) {
        // Closes the screen directly, bypassing the back-stack and result-panel handling in
        // onBackPressed.
        finish();
    }

    /**
     * 是否可以返回
     */
    private boolean canBack() {
        // While the route fragment is on the back stack, back pops it and returns false, so
        // onBackPressed does nothing more for that press.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return false;
        }
        return true;
    }

    /**
     * 搜索地址选择
     */
    private void onResultItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isStartSearch, kept by the focus listeners, decides which field the tapped result fills;
        // position indexes the adapter's current items, including appended pages.
        if (isStartSearch) {
            startPoi = mResultAdapter.getItems().get(position);
            // setSelection moves the cursor to the end of the name and is skipped for empty names.
            viewBinding.etStart.setText(startPoi.getName());
            if (!TextUtils.isEmpty(startPoi.getName()))
                viewBinding.etStart.setSelection(startPoi.getName().length());
        } else {
            endPoi = mResultAdapter.getItems().get(position);
            viewBinding.etEnd.setText(endPoi.getName());
            if (!TextUtils.isEmpty(endPoi.getName()))
                viewBinding.etEnd.setSelection(endPoi.getName().length());
        }
        //如果出发点为空，请求焦点
        if (startPoi == null) {
            viewBinding.etStart.requestFocus();
            return;
        }
        //如果终点为空，请求焦点
        if (endPoi == null) {
            viewBinding.etEnd.requestFocus();
            return;
        }
        //路线规划
        routeLine(mNavigationType, startPoi, endPoi);
    }

    /**
     * 出发地焦点变化
     */
    private void onStartFocusChange(View view, boolean hasFocus) {
        // Gaining focus makes the start field the target; losing it clears the flag, so later
        // picks go to the end point.
        isStartSearch = hasFocus;
    }

    /**
     * 目的地焦点变化
     */
    private void onEndFocusChange(View view, boolean hasFocus) {
        //如果出发地没有焦点，目的地有焦点
        isStartSearch = !hasFocus;
    }

    /**
     * 获取路线规划历史记录
     */
    private void initHistoryData() {
        try {
            // A null list, an empty list or a null first element are all treated as having no
            // history.
            List<RouteHistoryModel> routeData = AppPrefs.getRouteHistory();
            if (routeData == null || routeData.isEmpty() || routeData.get(0) == null) {
                // The adapter is built once; after that only its items are replaced and it is
                // notified.
                if (mHistoryAdapter == null) {
                    mHistoryAdapter = new RouteHistoryAdapter(this, null);
                    mHistoryAdapter.setOnRouteHistoryDeleteListener(this);
                } else {
                    mHistoryAdapter.setItems(null, true);
                    mHistoryAdapter.notifyDataSetChanged();
                }
            } else {
                if (mHistoryAdapter == null) {
                    mHistoryAdapter = new RouteHistoryAdapter(this, routeData);
                    mHistoryAdapter.setOnRouteHistoryDeleteListener(this);
                } else {
                    mHistoryAdapter.setItems(routeData, true);
                    mHistoryAdapter.notifyDataSetChanged();
                }
            }
            viewBinding.lvHistory.setAdapter(mHistoryAdapter);
            viewBinding.lvHistory.setOnItemClickListener(null);
            // At least one entry shows the history block; otherwise the no-history message shows,
            // so exactly one of the two is visible.
            viewBinding.llHistory.setVisibility(mHistoryAdapter != null && mHistoryAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            viewBinding.tvNoHistory.setVisibility(mHistoryAdapter != null && mHistoryAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 路线规划的二级页面默认状态
     */
    private void initSearchViewState() {
        // This is the idle state, used at start-up, for empty keywords and when back leaves the
        // results.
        viewBinding.llHistoryPanel.setVisibility(View.VISIBLE);//显示历史
        viewBinding.llSearchEmpty.setVisibility(View.GONE);//搜索为空提示不显示
        viewBinding.lvSearchResult.setVisibility(View.GONE);//搜索列表
    }

    private boolean onStartEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done only hides the keyboard and returns true to consume the action; the text watchers
        // have already searched as the user typed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PublicUtil.closeKeyboard(viewBinding.etStart, RouteSearchActivity.this);
            return true;
        }
        return false;
    }

    private boolean onEndEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PublicUtil.closeKeyboard(viewBinding.etEnd, RouteSearchActivity.this);
            return true;
        }
        return false;
    }

    private void search() {
        try {
            String keyword;
            // The keyword comes from the field the focus flag marks and is trimmed, so a field
            // holding only spaces counts as empty.
            if (isStartSearch)
                keyword = viewBinding.etStart.getText().toString().trim();
            else
                keyword = viewBinding.etEnd.getText().toString().trim();
            // The empty check runs before the swap guard, so a field cleared during a swap still
            // restores the history panel.
            if (TextUtils.isEmpty(keyword)) {
                initSearchViewState();
                return;
            }
            // Set by switchRouteLine around its setText calls, so this swallows the searches that
            // the text watchers fire.
            if (isSwitchNoSearch) {
                return;
            }
            // The literal 我的位置 selects the device location instead of starting a search.
            if ("我的位置".equals(keyword)) {
                if (isStartSearch) {
                    resetStart(MyApplication.myLocation);
                } else {
                    resetEnd(MyApplication.myLocation);
                }
                return;
            }
            // Searches within the current location's city for page mPage; results arrive
            // asynchronously through the callback below.
            searchAPI.searchPoi(keyword, MyApplication.myLocation.getCity(), mPage, new PoiSearchCallback() {
                @Override
                public void onShowData(String message) {

                }

                @Override
                public void onNoData(String flag) {
                    // Only the search flag shows the empty message; the city flag and the other
                    // callbacks have no effect here.
                    if ("search".equals(flag)) {
                        showSearchEmpty();
                    } else if ("city".equals(flag)) {
                    }
                }

                @Override
                public void onMessage(String error) {

                }

                @Override
                public void setSuggestCityList(List<SuggestionCity> list) {

                }

                @Override
                public void setSearchResult(List<PoiModel> list) {
                    searchResult(list);
                }
            });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索结果
     */
    private void searchResult(List<PoiModel> list) {
        // A page shorter than 20 items counts as the last one. For example, 13 results turn
        // load-more off, while 20 keep it on, so scrolling calls onLoadMore for page 2.
        if (list.size() < 20)
            viewBinding.lvSearchResult.setCanLoad(false);
        else
            viewBinding.lvSearchResult.setCanLoad(true);

        // The first result set creates the adapter whatever the page; later sets replace the list
        // on page 1 and append on pages above 1.
        if (mResultAdapter == null) {
            mResultAdapter = new PoiResultAdapter(this, list, true, null);
            mResultAdapter.setOnSelectPoiListener(this);
            viewBinding.lvSearchResult.setAdapter(mResultAdapter);
        } else {
            if (1 == mPage) {
                mResultAdapter.replaceItems(list);
                mResultAdapter.notifyDataSetChanged();
                // A new keyword scrolls the list back to the top.
                viewBinding.lvSearchResult.setSelection(0);
            } else if (1 < mPage) {
                mResultAdapter.addItems(list);
                mResultAdapter.notifyDataSetChanged();
            }
        }
        // Results hide the history panel; an empty result set shows the empty message instead of
        // the list.
        viewBinding.llHistoryPanel.setVisibility(View.GONE);
        viewBinding.lvSearchResult.setVisibility(mResultAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        viewBinding.llSearchEmpty.setVisibility(mResultAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    private void showDeleteAllHistoryDialog() {
        // With no stored entries the confirmation dialog is not shown.
        if (mHistoryAdapter == null || mHistoryAdapter.getCount() <= 0)
            return;
        ConfirmDialog confirmDialog = new ConfirmDialog(RouteSearchActivity.this);
        confirmDialog.setMessage("是否确定删除所有历史记录？");
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                try {
                    // Saving null clears the stored history, and the reload then shows the
                    // no-history message.
                    AppPrefs.saveRouteHistory(null);
                    initHistoryData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    /**
     * Gives the same panel state that searchResult produces for zero results.
     */
    private void showSearchEmpty() {
        viewBinding.llHistoryPanel.setVisibility(View.GONE);
        viewBinding.llSearchEmpty.setVisibility(View.VISIBLE);
        viewBinding.lvSearchResult.setVisibility(View.GONE);
    }

    /**
     * Points travel as parcelable extras under startPoi and endPoi and may be null; initView reads
     * them back under the same keys.
     */
    public static void startIntent(Context context, PoiModel startPoi, PoiModel endPoi, NavigationType type) {
        Intent routeIntent = new Intent(context, RouteSearchActivity.class);
        routeIntent.putExtra("startPoi", startPoi);
        routeIntent.putExtra("endPoi", endPoi);
        // A null type falls back to the saved routeType preference, which defaults to 0; a stored
        // value matching none of DRIVE, BUS or WALK gives DRIVE.
        if (type == null) {
            Integer route = (Integer) SharePreferenceUtils.get("routeType", 0);
            if (route == NavigationType.DRIVE.getInt())
                type = NavigationType.DRIVE;
            else if (route == NavigationType.BUS.getInt())
                type = NavigationType.BUS;
            else if (route == NavigationType.WALK.getInt())
                type = NavigationType.WALK;
            else
                type = NavigationType.DRIVE;
        }
        routeIntent.putExtra("navigationType", type);
        context.startActivity(routeIntent);
    }


    /**
     * 交换起点和终点
     */
    private void switchRouteLine() {
        // Plain swap of the two fields; either may be null.
        PoiModel s = startPoi;
        startPoi = endPoi;
        endPoi = s;
        // Raised so that search returns without querying when the text watchers fire from the
        // setText calls below; lowered once both fields are filled.
        isSwitchNoSearch = true;
        // A real place is shown as text with no hint. A null point or the current location leaves
        // the field empty, with its name or the prompt as hint. For example, start 我的位置 and end
        // Station become start text Station and an empty end field hinted 我的位置.
        if (startPoi != null && !"我的位置".equals(startPoi.getName())) {
            viewBinding.etStart.setText(startPoi.getName());
            viewBinding.etStart.setHint("");
            if (!TextUtils.isEmpty(startPoi.getName()))
                viewBinding.etStart.setSelection(startPoi.getName().length());
        } else {
            viewBinding.etStart.setText("");
            viewBinding.etStart.setHint(startPoi == null ? "你要去哪" : startPoi.getName());
        }
        if (endPoi != null && !"我的位置".equals(endPoi.getName())) {
            viewBinding.etEnd.setText(endPoi.getName());
            viewBinding.etEnd.setHint("");
            if (!TextUtils.isEmpty(endPoi.getName()))
                viewBinding.etEnd.setSelection(endPoi.getName().length());
        } else {
            viewBinding.etEnd.setText("");
            viewBinding.etEnd.setHint(endPoi == null ? "你要去哪" : endPoi.getName());
        }
        isSwitchNoSearch = false;
        // When both points are null, the end field requests focus last and keeps it.
        if (startPoi == null)
            viewBinding.etStart.requestFocus();
        if (endPoi == null)
            viewBinding.etEnd.requestFocus();
        // Hints are black when they name a chosen point and gray when they show the prompt.
        viewBinding.etStart.setHintTextColor(startPoi == null ? getResources().getColor(R.color.text_gray) : getResources().getColor(R.color.black));
        viewBinding.etEnd.setHintTextColor(endPoi == null ? getResources().getColor(R.color.text_gray) : getResources().getColor(R.color.black));
        // A completed swap is saved as a new history entry.
        if (startPoi != null && endPoi != null) {
            addRouteHistory();
        }
    }

    /**
     * Focusing the end field also makes it the search target through its focus listener.
     */
    public void endFocus() {
        viewBinding.etEnd.requestFocus();
        PublicUtil.openKeyboard(viewBinding.etEnd, this);
    }

    /**
     * 初始化view
     */
    protected void initView() {
        //从intent中获取起始点和目的地
        if (getIntent() != null) {
            // Either point extra may be missing, and the type may be null; updateView shows a null
            // type as driving, and routeLine later resolves it from the preference.
            startPoi = getIntent().getParcelableExtra("startPoi");
            endPoi = getIntent().getParcelableExtra("endPoi");
            NavigationType navigationType = (NavigationType) getIntent().getSerializableExtra("navigationType");
            mNavigationType = navigationType;
            updateView(navigationType);
            // The texts are set before the text watchers are attached below, so this prefill
            // starts no POI search; with both points known the route opens at once.
            if (startPoi != null && endPoi != null) {
                viewBinding.etStart.setText(startPoi.getName());
                viewBinding.etEnd.setText(endPoi.getName());
                routeLine(mNavigationType, startPoi, endPoi);
            }
        }
        // search() uses this service; it is created before the text watchers, which are the only
        // search triggers set up here.
        searchAPI = new PoiSearchService(this);
        viewBinding.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        viewBinding.ivQiehuan.setOnClickListener(this);
        viewBinding.ivDriver.setOnClickListener(this);
        viewBinding.ivBusSubway.setOnClickListener(this);
        viewBinding.ivWalk.setOnClickListener(this);
        viewBinding.ivDeleteAllHistory.setOnClickListener(this);
        viewBinding.lvSearchResult.setOnLoadMoreListener(this);
        //默认出发点为我的位置
        resetStart(startPoi != null ? startPoi : MyApplication.myLocation);
        viewBinding.lvSearchResult.setOnItemClickListener((parent, view, position, id) -> onResultItemClick(parent, view, position, id));
        initSearchViewState();
        viewBinding.etStart.setOnFocusChangeListener((view, hasFocus) -> onStartFocusChange(view, hasFocus));
        viewBinding.etEnd.setOnFocusChangeListener((view, hasFocus) -> onEndFocusChange(view, hasFocus));

        // Every edit restarts paging at 1 and searches again, one query per change.
        viewBinding.etStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPage = 1;
                search();
            }
        });
        viewBinding.etEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPage = 1;
                search();
            }
        });
        viewBinding.etStart.setOnEditorActionListener((v, actionId, event) -> onStartEditorAction(v, actionId, event));
        viewBinding.etEnd.setOnEditorActionListener((v, actionId, event) -> onEndEditorAction(v, actionId, event));
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_route_search;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        setTitle("路线规划");
        // Views and listeners are set up before the history list is loaded.
        initView();
        initHistoryData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 with extras is handled here.
        if (999 == requestCode && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            PoiModel poi = bundle.getParcelable("poi");
            if (poi != null) {
                if (mNavigationType.getInt() == 0) {
                    startPoi = poi;
                    // The returned point is shown as a hint rather than text, so the text watchers
                    // start no search.
                    viewBinding.etStart.setHint(poi.getName());
                } else {
                    endPoi = poi;
                    viewBinding.etEnd.setHint(poi.getName());
                }
                // The route opens only once both points are set.
                if (startPoi != null && endPoi != null) {
                    routeLine(mNavigationType, startPoi, endPoi);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first pops the route fragment; with none on the stack, a visible result list or
        // empty message returns to the history panel, and only from the idle panel does the screen
        // close.
        if (canBack()) {
            if (viewBinding.llSearchEmpty.getVisibility() == View.VISIBLE || viewBinding.lvSearchResult.getVisibility() == View.VISIBLE) {
                initSearchViewState();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The mode buttons only change mNavigationType and the underline; the route is not
        // recalculated until the next routeLine call.
        switch (view.getId()) {
            case R.id.ivDriver:
                updateView(NavigationType.DRIVE);
                break;
            case R.id.ivWalk:
                updateView(NavigationType.WALK);
                break;
            case R.id.ivBusSubway:
                updateView(NavigationType.BIKE);
                break;
            case R.id.ivQiehuan:
                switchRouteLine();
                break;
            case R.id.ivDeleteAllHistory:
                showDeleteAllHistoryDialog();
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onHistoryItemClick(RouteHistoryModel routeHistory) {
        // History entries hold only names and coordinates, so new PoiModel objects are rebuilt
        // from them.
        PoiModel start = new PoiModel();
        start.setName(routeHistory.getNameStart());
        start.setLatitude(routeHistory.getLatStart());
        start.setLongitude(routeHistory.getLngStart());
        PoiModel end = new PoiModel();
        end.setName(routeHistory.getNameEnd());
        end.setLatitude(routeHistory.getLatEnd());
        end.setLongitude(routeHistory.getLngEnd());
        // reset maps a stored "我的位置" back to the current location and records the route, which
        // reloads the history.
        reset(start, end);
        // The rebuilt points, not the possibly remapped fields, are passed to the route fragment.
        routeLine(mNavigationType, start, end);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLoadMore() {
        // Next page for the same keyword; searchResult appends it because mPage is now above 1.
        mPage = mPage + 1;
        search();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keep-screen-on flag follows the stored setting each time the screen resumes.
        if (MapSettings.isScreenLightAlways()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        adControl.showAd(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    public void onRouteHistoryDelete(RouteHistoryModel routeHistory) {
        try {
            // Remove, then reload so the row disappears; a JSONException leaves the list
            // unchanged.
            AppPrefs.removeRouteHistory(routeHistory);
            this.initHistoryData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新设置起点和目的地
     */
    public void reset(PoiModel start, PoiModel end) {
        // Null and the stored 我的位置 name both map to the device location, so such entries use the
        // current position.
        if (start == null || "我的位置".equals(start.getName()))
            startPoi = MyApplication.myLocation;
        else
            startPoi = start;
        if (end == null || "我的位置".equals(end.getName()))
            endPoi = MyApplication.myLocation;
        else
            endPoi = end;
        // Names go into the hints and the field texts stay as they are.
        if (startPoi != null && endPoi != null) {
            viewBinding.etStart.setHint(startPoi.getName());
            viewBinding.etEnd.setHint(endPoi.getName());
            addRouteHistory();
        }
    }

    /**
     * 重置目的地
     */
    public void resetEnd(PoiModel endPoi) {
        // endPoi must be non-null because its name is read; history is saved only once a start
        // exists as well.
        this.endPoi = endPoi;
        viewBinding.etEnd.setHint(endPoi.getName());
        if (startPoi != null) {
            addRouteHistory();
        }
    }
    /**
     * 重置出发地
     */
    public void resetStart(PoiModel startPoi) {
        // startPoi must be non-null because its name is read; history is saved only once an end
        // exists as well.
        this.startPoi = startPoi;
        viewBinding.etStart.setHint(startPoi.getName());
        if (endPoi != null) {
            addRouteHistory();
        }
    }

    /**
     * 打开路线页面
     */
    public void routeLine(NavigationType navigationType, PoiModel start, PoiModel end) {
        // History records the startPoi and endPoi fields, not the arguments, and only when both
        // fields are set.
        addRouteHistory();
        PublicUtil.closeKeyboard(viewBinding.etStart, this);
        PublicUtil.closeKeyboard(viewBinding.etEnd, this);
        // Same preference fallback as startIntent: routeType, default 0, and DRIVE for unmatched
        // values.
        if (navigationType == null) {
            Integer route = (Integer) SharePreferenceUtils.get("routeType", 0);
            if (route == NavigationType.DRIVE.getInt())
                navigationType = NavigationType.DRIVE;
            else if (route == NavigationType.BUS.getInt())
                navigationType = NavigationType.BUS;
            else if (route == NavigationType.WALK.getInt())
                navigationType = NavigationType.WALK;
            else
                navigationType = NavigationType.DRIVE;
        }
        Bundle data = new Bundle();
        data.putParcelable("start", start);
        data.putParcelable("end", end);
        data.putSerializable("type", navigationType);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The first call builds the fragment with arguments; later calls pass the new data to the
        // existing one.
        if (routeFragment == null) {
            routeFragment = RouteFragment.newInstance();
            routeFragment.setArguments(data);
        } else {
            routeFragment.updateArguments(data);
        }
        // The fragment is added over android.R.id.content with a back-stack entry, which canBack
        // later pops; once added, it is only shown again.
        if (!routeFragment.isAdded()) {
            transaction.add(android.R.id.content, routeFragment).addToBackStack("");
        } else {
            transaction.show(routeFragment);
        }
        // commitAllowingStateLoss lets the commit proceed after the activity has saved its state,
        // but the change is lost if that state is restored.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    public void setPoiStart(PoiModel poi) {

    }
    @Override
    public void setPoiEnd(PoiModel poi) {
        // The selected POI fills whichever point the focus flag marks, then routeLine runs with
        // the resulting pair.
        if (isStartSearch)
            startPoi = poi;
        else
            endPoi = poi;
        routeLine(mNavigationType, startPoi, endPoi);
    }


    /**
     * 出发点获取焦点
     */
    public void startFocus() {
        // Focusing the start field also makes it the search target through its focus listener.
        viewBinding.etStart.requestFocus();
        PublicUtil.openKeyboard(viewBinding.etStart, this);
    }

    /**
     * Stores the type and shows exactly one of the three underlines; any other type, including BUS
     * or null, shows the driving one.
     */
    public void updateView(NavigationType mNavigationType) {
        this.mNavigationType = mNavigationType;
        if (mNavigationType == NavigationType.DRIVE) {
            viewBinding.viewDriverLine.setVisibility(View.VISIBLE);
            viewBinding.viewBikeLine.setVisibility(View.GONE);
            viewBinding.viewWalkLine.setVisibility(View.GONE);
        } else if (mNavigationType == NavigationType.BIKE) {
            viewBinding.viewDriverLine.setVisibility(View.GONE);
            viewBinding.viewBikeLine.setVisibility(View.VISIBLE);
            viewBinding.viewWalkLine.setVisibility(View.GONE);
        } else if (mNavigationType == NavigationType.WALK) {
            viewBinding.viewDriverLine.setVisibility(View.GONE);
            viewBinding.viewBikeLine.setVisibility(View.GONE);
            viewBinding.viewWalkLine.setVisibility(View.VISIBLE);
        } else {
            viewBinding.viewDriverLine.setVisibility(View.VISIBLE);
            viewBinding.viewBikeLine.setVisibility(View.GONE);
            viewBinding.viewWalkLine.setVisibility(View.GONE);
        }
    }


}

/*
 * Runs a place search screen: a keyword typed, picked from saved history or chosen in a label
 * dialog goes to search(String, boolean), which sends it to PoiSearchService as a coordinate
 * lookup, a nearby search or a city/world POI search. Results come back through the
 * PoiSearchCallback methods or as a SearchBaiduPoiEvent on the EventBus, and setSearchResult fills
 * the paged result list. The fields mPage, mCity, searchType, mNearby and isSearchWorld are shared
 * state read by every search call. searchAPI is created only in initData, which initViewObservable
 * calls after wiring every listener, so no search can run before then. The history panel and the
 * result list take turns being visible.
 */
package com.caltano.mapstreet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.amap.api.services.core.SuggestionCity;
import com.google.android.material.snackbar.Snackbar;
import com.mapstreet.net.net.util.PublicUtil;
import com.caltano.mapstreet.MyApplication;
import com.caltano.mapstreet.adapter.CityChangeDialog;
import com.caltano.mapstreet.adapter.PoiResultAdapter;
import com.caltano.mapstreet.adapter.SearchHistoryAdapter;
import com.caltano.mapstreet.adapter.SearchLabelDialog;
import com.caltano.mapstreet.callback.PoiSearchCallback;
import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.util.StringUtils;
import com.caltano.mapstreet.storage.AppPrefs;
import com.caltano.mapstreet.storage.MapSettings;
import com.caltano.mapstreet.storage.PoiSearchService;
import com.caltano.mapstreet.common.bean.PoiModel;
import com.caltano.mapstreet.common.bean.SearchType;
import com.caltano.mapstreet.common.event.SearchBaiduPoiEvent;
import com.caltano.mapstreet.databinding.ActivitySearchBinding;
import com.caltano.mapstreet.wiget.LoadMoreListView;
import com.yfzy.sdgqjj.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity<ActivitySearchBinding, BaseViewModel> implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener, TextWatcher, PoiResultAdapter.OnPoiSelectListener, PoiSearchCallback, View.OnClickListener,
        LoadMoreListView.OnLoadMoreListener, SearchHistoryAdapter.OnSearchHistoryDeleteListener, CityChangeDialog.OnCityChangeListener {
    /**
     * onActivityResult compares this value with the result code, not the request code; a result
     * carrying it replaces mCity with the "city" extra.
     */
    public static final int REQUEST_CITY_CODE = 123;
    private PoiSearchService searchAPI;
    private String mCity;
    /**
     * This is the 1-based page number sent with each search. Fresh searches reset it to 1 and
     * onLoadMore raises it, and setSearchResult uses it to choose between replacing and appending
     * results.
     */
    private int mPage = 1;
    /**
     * This centre point comes from the "nearby" extra. NEARBY searches use it ahead of the current
     * location, and it is also handed to the result adapter.
     */
    private PoiModel mNearby;
    private String mFrom;
    private PoiResultAdapter mResultAdapter;
    private SearchType searchType;

    private SearchHistoryAdapter searchHistoryAdapter;  //历史记录
    private CityChangeDialog searchChangeCityDialog;
    private boolean isSearchWorld = false;  //true全球搜索 false国内搜索

    private boolean mShowOption = true;

    /**
     * Saving null empties the stored history, and the reload then switches the panel to its empty
     * text.
     */
    private void clearSearchHistory(DialogInterface dialog, int which) {
        AppPrefs.saveSearchHistory(null);
        getHistoryKeyword();
    }

    @Override
    public void onBackPressed() {
        // A back press first pops one fragment. If the result list is showing, it returns to the
        // history panel; only otherwise does it leave the screen.
        if (canBack()) {
            if (viewBinding.listResult.getVisibility() == View.VISIBLE) {
                showHistoryView();
                getHistoryKeyword();

            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * When any fragment is on the back stack, this pops one entry and returns false, so each back
     * press undoes only one layer.
     */
    private boolean canBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return false;
        }
        return true;

    }

    /**
     * Reloads history from AppPrefs into listHistory, creating the adapter on the first call and
     * refilling it afterwards.
     */
    private void getHistoryKeyword() {
        List<String> historyKeywordList = AppPrefs.getSearchHistory();
        // A list whose first entry is null or empty is treated as having no history, and the
        // adapter is then given null.
        if (historyKeywordList != null && !historyKeywordList.isEmpty() && historyKeywordList.get(0) != null && !historyKeywordList.get(0).isEmpty()) {
            if (this.searchHistoryAdapter == null) {
                this.searchHistoryAdapter = new SearchHistoryAdapter(this, historyKeywordList);
                this.searchHistoryAdapter.setOnSearchHistoryDeleteListener(this);
                viewBinding.listHistory.setAdapter(this.searchHistoryAdapter);
            } else {
                this.searchHistoryAdapter.setItems(historyKeywordList, true);
                this.searchHistoryAdapter.notifyDataSetChanged();
            }

            if (viewBinding.etSearch.getText().toString().isEmpty() || this.mResultAdapter == null || this.searchHistoryAdapter.getCount() <= 0) {
                if (this.searchHistoryAdapter != null && this.searchHistoryAdapter.getCount() > 0) {
                    viewBinding.llHistory.setVisibility(View.VISIBLE);
                }
            } else{
                viewBinding.llHistory.setVisibility(View.GONE);
            }
        } else {
            if (this.searchHistoryAdapter == null) {
                this.searchHistoryAdapter = new SearchHistoryAdapter(this, null);
                this.searchHistoryAdapter.setOnSearchHistoryDeleteListener(this);
                viewBinding.listHistory.setAdapter(this.searchHistoryAdapter);
            } else {
                this.searchHistoryAdapter.setItems(null, true);
                this.searchHistoryAdapter.notifyDataSetChanged();
            }
        }

        // This last step overrides the visibility set above and goes by the adapter count alone: a
        // count of 3 shows llHistory and hides tvEmpty, while 0 does the opposite.
        if(this.searchHistoryAdapter!=null){
            viewBinding.llHistory.setVisibility((this.searchHistoryAdapter.getCount() > 0) ? View.VISIBLE : View.GONE);
            viewBinding.tvEmpty.setVisibility((this.searchHistoryAdapter.getCount() > 0) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A non-empty label picked in the dialog is put in the search box with the cursor at its end,
     * searched as a keyword, and the keyboard is closed.
     */
    private void getHot() {
        SearchLabelDialog dialog = new SearchLabelDialog(this);
        dialog.setOnLabelChangeListener(new SearchLabelDialog.OnLabelChangeListener() {
            @Override
            public void onChangeCity(String cityName) {
                if (cityName != null && !cityName.isEmpty()) {
                    viewBinding.etSearch.setText(cityName);
                    viewBinding.etSearch.setSelection(cityName.length());
                    search(cityName);
                    PublicUtil.closeKeyboard(viewBinding.etSearch, SearchActivity.this);
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens MarkerStreetViewActivity for the POI, passing the negation of from.isBaidu() as the
     * flag.
     */
    private void route(int index, PoiModel from) {
        PublicUtil.closeKeyboard(viewBinding.etSearch, this);
        MarkerStreetViewActivity.startIntent(this, from, !from.isBaidu());
    }

    /**
     * A plain search is a fresh one, so mPage goes back to 1.
     */
    private void search(String key) {
        search(key, false);
    }

    private void showChangeCityDialog() {
        if (this.searchChangeCityDialog == null) {
            this.searchChangeCityDialog = new CityChangeDialog(this);
            this.searchChangeCityDialog.setOnCityChangeListener(this);
        }
        this.searchChangeCityDialog.show();
    }

    /**
     * A null adapter counts as empty here, so tvEmpty is shown in its place.
     */
    private void showHistoryView() {
        viewBinding.listResult.setVisibility(View.GONE);
        viewBinding.llHistoryView.setVisibility(View.VISIBLE);

        if (this.searchHistoryAdapter != null && this.searchHistoryAdapter.getCount() > 0) {
            viewBinding.llHistory.setVisibility(View.VISIBLE);
            viewBinding.tvEmpty.setVisibility(View.GONE);
        } else {
            viewBinding.llHistory.setVisibility(View.GONE);
            viewBinding.tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void showSearchResultView() {
        viewBinding.listResult.setVisibility(View.VISIBLE);
        viewBinding.llHistoryView.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows for any text, spaces included, but history returns only when the
        // trimmed text is empty; "  " therefore shows both the button and the history.
        viewBinding.ivEtClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        if (viewBinding.etSearch.getText().toString().trim().length() == 0) {
            showHistoryView();
            getHistoryKeyword();
        }
    }

    public Bundle getExtras() {
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    /**
     * Reads the extras "type" (CITY when the type or all extras are missing), "nearby", "show",
     * "from" and "keyword", and sets the hint and city button for that type. It then creates
     * searchAPI, loads history and searches any incoming keyword.
     */
    @Override
    public void initData() {

        Bundle extras = getExtras();
        String keyword = null;
        if (extras != null) {
            searchType = (SearchType) extras.getSerializable("type");
            mNearby = extras.getParcelable("nearby");
            mShowOption = extras.getBoolean("show", true);
            mFrom = extras.getString("from");
            //传入的搜索词
            keyword = extras.getString("keyword");
            if (searchType == null) {
                searchType = SearchType.CITY;
            }
        } else {
            searchType = SearchType.CITY;
        }

        // In CITY mode with no known location, llChangeCity keeps whatever visibility the layout
        // gave it.
        if(searchType==SearchType.CITY){
            viewBinding.etSearch.setHint("搜索国内、国外地址");
            if(MyApplication.currentLocation!=null){
                viewBinding.llChangeCity.setVisibility(View.VISIBLE);
            }
        }else if(searchType==SearchType.NEARBY){
            viewBinding.etSearch.setHint("搜索附近");
            viewBinding.llChangeCity.setVisibility(View.GONE);
        }

        // A city already chosen is kept. The default search city is used only while none is set.
        if (mCity==null||mCity.isEmpty()) {
            mCity = AppPrefs.getSearchCity();
        }
        viewBinding.tvCity.setText(mCity);

        // search dereferences searchAPI, so it has to exist before the incoming keyword is
        // searched below.
        searchAPI = new PoiSearchService(this);
        getHistoryKeyword();
        if (keyword != null && !keyword.isEmpty()) {
            viewBinding.etSearch.setText(keyword);
            viewBinding.etSearch.setSelection(keyword.length());
            search(keyword);
        }
    }

    @Override
    public void initViewObservable() {
        // The check keeps a second call from registering twice; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewBinding.tvSearch.setOnClickListener(this);
        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.llChangeCity.setOnClickListener(this);
        viewBinding.etSearch.setOnEditorActionListener(this);
        viewBinding.etSearch.addTextChangedListener(this);
        viewBinding.listResult.setOnLoadMoreListener(this);
        viewBinding.listResult.setOnItemClickListener(this);
        viewBinding.listHistory.setOnItemClickListener(this);
        viewBinding.tvClearAll.setOnClickListener(this);
        viewBinding.ivDeleteAll.setOnClickListener(this);
        viewBinding.checkNearby.setOnClickListener(this);
        viewBinding.tvFlag.setOnClickListener(this);
        viewBinding.tvChange.setOnClickListener(this);
        viewBinding.ivEtClose.setOnClickListener(this);
        // CompoundButton runs this checked-change listener before the click listener, so when
        // onClick re-runs the search it already sees the new searchType.
        viewBinding.checkNearby.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchType = isChecked ? SearchType.NEARBY : SearchType.CITY;
                if(searchType==SearchType.CITY){
                    viewBinding.etSearch.setHint("搜索国内、国外地址");
                    if(MyApplication.currentLocation!=null){
                        viewBinding.llChangeCity.setVisibility(View.VISIBLE);
                    }
                }else if(searchType==SearchType.NEARBY){
                    viewBinding.etSearch.setHint("搜索附近");
                    viewBinding.llChangeCity.setVisibility(View.GONE);
                }
            }
        });
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 999 with a "poi" extra opens that POI. A city result only updates mCity
        // and its label and does not search.
        if (999 == resultCode) {
            if (data != null && data.getExtras() != null && data.getExtras().getParcelable("poi") != null) {
                route(0, data.getExtras().getParcelable("poi"));
            }
        } else if (REQUEST_CITY_CODE == resultCode) {
            if (data != null && data.getExtras() != null && data.getExtras().getString("city") != null) {
                mCity = data.getExtras().getString("city");
                viewBinding.tvCity.setText(mCity);
            }
        }
    }

    @Override
    public void onChangeCity(String city) {
        onClickCity(city);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The new state is stored in MapSettings, and the current trimmed text is searched
            // again when it is not empty.
            case R.id.check_nearby:
                MapSettings.setSearchNearby(viewBinding.checkNearby.isChecked());
                if (!viewBinding.etSearch.getText().toString().trim().isEmpty()) {
                    search(viewBinding.etSearch.getText().toString().trim());
                }
                break;
            case R.id.ivEtClose:

                // Clearing the text triggers afterTextChanged, which brings the history view back.
                viewBinding.etSearch.setText("");
                break;

            //返回
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvSearch:
                search(viewBinding.etSearch.getText().toString().trim());
                break;

            case R.id.ivDeleteAll:
            case R.id.tvClearAll:
                // The positive button clears all history; the negative button does nothing.
                showAlertDialog("删除", "确定要清空历史记录吗？",
                        (dialog, which) -> clearSearchHistory(dialog, which),
                        (dialog, which) -> {
                        });
                break;
            //切换城市
            case R.id.llChangeCity:
                showChangeCityDialog();
                break;
            //国内国外搜索
            case R.id.tvChange:
                // The label flips between "国内" and "全球". isSearchWorld takes effect on the next
                // searchPoi call, since toggling does not search again.
                if (viewBinding.tvChange.getText().toString().equals("国内")) {
                    viewBinding.tvChange.setText("全球");
                    isSearchWorld = true;   //true全球搜索
                } else {
                    viewBinding.tvChange.setText("国内");   //false国内搜索
                    isSearchWorld = false;
                }
                break;

            case R.id.tvFlag:
                getHot();
                break;
        }
    }

    /**
     * Uses the two-string search overload, so the keyword skips the empty check, the coordinate
     * parsing and the history recording.
     */
    public void onClickCity(String city) {
        mCity = city;
        viewBinding.tvCity.setText(city);
        search(city, viewBinding.etSearch.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // keyEvent is null for IME actions, hence the null check. Returning true consumes the
        // action.
        if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            PublicUtil.closeKeyboard(viewBinding.etSearch, this);
            search(viewBinding.etSearch.getText().toString().trim());  //搜索
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (R.id.list_result == adapterView.getId()) {
            // A position at or past the adapter count opens nothing, but the typed text is still
            // added to history.
            if (position < this.mResultAdapter.getCount()) {
                route(position, this.mResultAdapter.getItems().get(position));
            }
            AppPrefs.addSearchHistory(viewBinding.etSearch.getText().toString().trim());
            PublicUtil.closeKeyboard(viewBinding.etSearch, this);
        } else if (R.id.list_history == adapterView.getId()) {
            // The keyword is read from whichever adapter listHistory currently holds, then put in
            // the box and searched.
            String keyword = (String) viewBinding.listHistory.getAdapter().getItem(position);
            if (keyword != null && !keyword.isEmpty()) {
                viewBinding.etSearch.setText(keyword);
                viewBinding.etSearch.setSelection(keyword.length());
                search(keyword);
                PublicUtil.closeKeyboard(viewBinding.etSearch, this);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before calling search with isMore set to true, so it is not reset.
        // After page 1, this requests page 2, and setSearchResult appends it.
        this.mPage++;
        search(viewBinding.etSearch.getText().toString().trim(), true);
    }

    /**
     * For the "search" source, an empty page 1 shows a message, stops loading and returns to
     * history. A later empty page only stops loading, and mPage stays at that empty page number.
     * The "city" source does nothing.
     */
    @Override
    public void onNoData(String from) {
        if ("search".equals(from)) {
            if (1 == this.mPage) {
                Snackbar.make(viewBinding.etSearch, "未搜索到相关信息，换个关键词试试", Snackbar.LENGTH_SHORT).show();
                viewBinding.listResult.setCanLoad(false);
                viewBinding.listResult.setVisibility(View.GONE);
                viewBinding.llHistoryView.setVisibility(View.VISIBLE);
                if (this.searchHistoryAdapter != null && this.searchHistoryAdapter.getCount() > 0) {
                    viewBinding.llHistory.setVisibility(View.VISIBLE);
                }
            } else {
                Snackbar.make(viewBinding.etSearch, "没有更多内容了", Snackbar.LENGTH_SHORT).show();
                viewBinding.listResult.setCanLoad(false);
            }
        } else if ("city".equals(from)) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showAd(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    public void onSearchHistoryDelete(String key) {
        AppPrefs.removeSearchHistory(key);
        getHistoryKeyword();
    }

    @Override
    public void onShowData(String from) {
        if ("search".equals(from)) {
            showSearchResultView();
        }
    }

    /**
     * Delivered on the main thread. On success the response data goes to setSearchResult;
     * otherwise event.result is passed to onNoData as the source tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchBaiduPoiEvent(SearchBaiduPoiEvent event) {
        if (event.success) {
            setSearchResult(event.response.getData());
        } else {
            onNoData(event.result);
        }
    }

    @Override
    public void setPoiEnd(PoiModel poi) {
        route(0, poi);
    }

    @Override
    public void setSearchResult(List<PoiModel> poiList) {
        // A null list is ignored, leaving the current results and views as they are.
        if (poiList == null) {
            return;
        }

        // If the box was emptied while the request was in flight, the incoming list is cleared, so
        // the adapter ends up empty and the history view is shown below.
        if (viewBinding.etSearch.getText().toString().isEmpty()) {
            poiList.clear();
        }

        //搜索的数据规定在20个，如果只有10个之类就到底了，后面不加载更多
        if (poiList.size() < 20) {
            viewBinding.listResult.setCanLoad(false);
        } else {
            viewBinding.listResult.setCanLoad(true);
        }
        // The first result of all creates the adapter whatever mPage is. After that, page 1
        // replaces the items and scrolls to the top, and higher pages append.
        if (this.mResultAdapter == null) {
            this.mResultAdapter = new PoiResultAdapter(this, poiList, true, this.mNearby);
            this.mResultAdapter.setOnSelectPoiListener(this);
            viewBinding.listResult.setAdapter(this.mResultAdapter);
        } else if (1 == this.mPage) {
            this.mResultAdapter.replaceItems(poiList);
            this.mResultAdapter.notifyDataSetChanged();
            viewBinding.listResult.setSelection(0);
        } else if (1 < this.mPage) {
            this.mResultAdapter.addItems(poiList);
            this.mResultAdapter.notifyDataSetChanged();
        }
        if (this.mResultAdapter.getCount() > 0) {
            showSearchResultView();
        } else {
            showHistoryView();
        }
    }

    @Override
    public void setSuggestCityList(List<SuggestionCity> cityList) {
    }

    /**
     * 搜索
     * <p>
     * 根据搜索类型进行判断
     *
     * @param keyword
     */
    private void search(String keyword, boolean isMore) {
        // Only a load-more call keeps mPage; every other call starts again at page 1.
        if (!isMore) {
            this.mPage = 1;
        }
        if (TextUtils.isEmpty(keyword)) {
            Snackbar.make(viewBinding.etSearch, "请输入关键字", Snackbar.LENGTH_SHORT).show();
            return;
        }
        //逗号分隔的数值按坐标搜索
        try {
            // A keyword of two or three comma-separated parts is first tried as coordinates.
            // "116.4,39.9" gives searchByCoordinate(116.4, 39.9, 0), and a third part is parsed as
            // an int. If any part fails to parse, the exception is caught and the same text falls
            // through to the keyword search below, as does a keyword of four or more parts.
            String[] parts = StringUtils.split(keyword, ",");
            if (parts.length == 2 || parts.length == 3) {
                double first = 0.0d;
                double second = 0.0d;
                int third = 0;
                if (parts.length == 2) {
                    first = Double.parseDouble(parts[0]);
                    second = Double.parseDouble(parts[1]);
                } else if (parts.length == 3) {
                    first = Double.parseDouble(parts[0]);
                    second = Double.parseDouble(parts[1]);
                    third = Integer.parseInt(parts[2]);
                }
                // Coordinate lookups ignore mPage, searchType, mCity and isSearchWorld.
                this.searchAPI.searchByCoordinate(first, second, third, this);
                AppPrefs.addSearchHistory(keyword);
                return;
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

        //如果定位好了
        if (SearchType.CITY == searchType) {
            if (MyApplication.currentLocation != null&&viewBinding.checkNearby.isChecked()) {
                this.searchAPI.searchNearby(MyApplication.currentLocation, keyword, this.mPage, this);
            } else {
                this.searchAPI.searchPoi(isSearchWorld,keyword, this.mCity, this.mPage, 20, new SearchBaiduPoiEvent());//调用接口了
            }
            AppPrefs.addSearchHistory(keyword);
        } else if (SearchType.NEARBY == searchType) {
            // mNearby takes precedence over the current location. With neither, no search is sent,
            // but the keyword is still recorded in history.
            if (this.mNearby != null) {
                this.searchAPI.searchNearby(this.mNearby, keyword, this.mPage, this);
            } else if (MyApplication.currentLocation != null) {
                this.searchAPI.searchNearby(MyApplication.currentLocation, keyword, this.mPage, this);
            }
            AppPrefs.addSearchHistory(keyword);
        }

    }


    /**
     * Always asks for page 1 with size 20, and does no empty check, coordinate parsing or history
     * recording.
     */
    private void search(String city, String keyword) {
        this.mPage = 1;
        try {
            this.searchAPI.searchPoi(isSearchWorld,keyword, city, 1, 20, new SearchBaiduPoiEvent());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void close() {

    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onMessage(String message) {

    }

    public void onResult(int arg0, String arg1) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setPoiStart(PoiModel poi) {

    }
}

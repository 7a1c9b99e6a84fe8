/*
 * Shows a street-view web page inside an AgentWeb view, reached either from a ready URL or from a
 * GPS point. initViewObservable registers this activity with the default EventBus and then calls
 * initView. initView loads a url extra directly, or else converts the coordinates to map x/y,
 * builds a query URL and hands it to UrlFetcher with a BaiduLocationMessageEvent.
 * processBaiduLocationData receives that event type on the main thread, pulls a panorama id out of
 * the JSON and loads the street-view page for it. onDestroy tears down AgentWeb and unregisters
 * from EventBus.
 */
package com.caltano.mapstreet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.mapstreet.net.net.util.SharePreferenceUtils;
import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.common.event.StreetMessageEvent;
import com.caltano.mapstreet.databinding.ActivityWebViewBinding;
import com.caltano.mapstreet.utils.CoordinateUtils;
import com.caltano.mapstreet.storage.UrlFetcher;
import com.yfzy.sdgqjj.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度街景页面
 */
public class BaiduStreetActivity extends BaseActivity<ActivityWebViewBinding, BaseViewModel> implements View.OnClickListener {
    private WebView mWebView;
    /**
     * Created by loadStreetByUrl and also read inside its WebViewClient to reload the page; it
     * stays null if no page was ever loaded, which onDestroy checks.
     */
    private AgentWeb mAgentWeb;

    // 解析json获取街景id
    private String getBaiduStreetId(String json) {
        // Takes the first object of the top-level content array and returns its ID field, so
        // {"content":[{"ID":"abc"}]} gives abc. Malformed JSON, a missing or empty array, or a
        // missing ID all end in an empty string, which the caller treats as a failed lookup.
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.optJSONArray("content");
            if (array != null && array.length() > 0) {
                JSONObject jsonObject = array.optJSONObject(0);
                if (jsonObject != null) {
                    return jsonObject.optString("ID");
                }
            }
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * 加载街景页面url
     */
    private void loadStreetByUrl(final String url) {
        System.out.println("-----" + url);
        LinearLayout webLayout = findViewById(R.id.web_layout);
        // Each call builds a new AgentWeb that fills web_layout in both directions and starts
        // loading url at once through go().
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)) // 传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams , 第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String requestUrl = request.getUrl().toString();
                        if (!TextUtils.isEmpty(requestUrl)) {
                            // Links with the baidumap scheme are never handed to the WebView
                            // because the method returns true for them. Only the first one,
                            // tracked by the stored isFirstLoad flag that defaults to true,
                            // reloads the original street-view url and clears the flag; later ones
                            // are simply dropped.
                            if (requestUrl.startsWith("baidumap")) {
                                // 拦截baidumap链接，仅首次拦截时重新加载街景页面
                                Boolean isFirstLoad = (Boolean) SharePreferenceUtils.get("isFirstLoad", true);
                                if (isFirstLoad) {
                                    mAgentWeb.getUrlLoader().loadUrl(url);
                                    SharePreferenceUtils.put("isFirstLoad", false);
                                }
                                return true;
                            }
                        }
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        IAgentWebSettings agentWebSettings = super.toSetting(agentWeb.getWebCreator().getWebView());
                        WebSettings webSetting = agentWebSettings.getWebSettings();
                        webSetting.setJavaScriptEnabled(true);// 是否可用Javascript
                        webSetting.setDomStorageEnabled(true);// 设置适应Html5的一些方法
                        webSetting.setLoadsImagesAutomatically(true); // 支持自动加载图片
                        webSetting.setBlockNetworkImage(false);// 解决图片不显示
                        webSetting.setUseWideViewPort(true); // 关键点
                        webSetting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
                        // Pages are always fetched from the network, never from the WebView cache.
                        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);  //缓存机制
                        webSetting.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }


    /**
     * 查找百度街景 GPS转百度地图坐标，再获取街景id
     */
    private void loadStreetData(double latitude, double longitude) {
        // The converter takes longitude first. intValue truncates toward zero, so an x of
        // 12958160.97 becomes 12958160 before it is formatted into the query.
        Map<String, Double> xymap = CoordinateUtils.lngLatToXY(longitude, latitude);
        int x = xymap.get("x").intValue();
        int y = xymap.get("y").intValue();
        String url = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1", x, y);
        // 开启网络请求获取街景数据
        UrlFetcher.getInstance().fetch(url, new StreetMessageEvent.BaiduLocationMessageEvent());
    }

    /**
     * Sets no url extra, so initView takes the coordinate lookup path.
     */
    public static void startMe(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, BaiduStreetActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        context.startActivity(intent);
    }

    protected void initView() {
        Intent intent = getIntent();
        // Missing coordinates default to 0.0; they are used only when there is no url extra.
        double latitude = intent.getDoubleExtra("latitude", 0.0);
        double longitude = intent.getDoubleExtra("longitude", 0.0);
        String url = intent.getStringExtra("url");
        boolean hideTitleBar = intent.getBooleanExtra("hideTitleBar", false);
        String title = intent.getStringExtra("title");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        View llTitle = findViewById(R.id.llTitleContainer);
        // The flag only picks the title container's background, black when true and transparent
        // when false; nothing here hides the bar.
        llTitle.setBackgroundColor(hideTitleBar ? getResources().getColor(R.color.black) : getResources().getColor(R.color.transparent));
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // A non-empty url extra wins over the coordinates and skips the network lookup entirely.
        if (!TextUtils.isEmpty(url)) {
            loadStreetByUrl(url);
        } else {
            loadStreetData(latitude, longitude);
        }
    }

    public static void startMe(Context context, double latitude, double longitude, String title) {
        Intent intent = new Intent(context, BaiduStreetActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Leaves the coordinates unset, so initView loads this url directly.
     */
    public static void startMe(Context context, String url, String title, boolean hideTitleBar) {
        Intent intent = new Intent(context, BaiduStreetActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("hideTitleBar", hideTitleBar);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //注册EventBus接收消息
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 接收百度街景数据请求结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBaiduLocationData(StreetMessageEvent.BaiduLocationMessageEvent event) {
        // A failed request, an empty body and a body with no panorama id all end in the same error
        // toast, and no AgentWeb is created for them.
        if (event.success) {
            String result = event.result;
            if (TextUtils.isEmpty(result)) {
                // 显示加载百度街景出错
                Toast.makeText(this, "加载街景出错", Toast.LENGTH_SHORT).show();
            } else {
                String id = getBaiduStreetId(result);
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(this, "加载街景出错", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The panorama id becomes the pid parameter of a fixed street-view URL; the other
                // parameters are constant.
                String url = "https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&pid=" + id;
                loadStreetByUrl(url);
            }
        } else {
            // 显示加载百度街景出错
            Toast.makeText(this, "加载街景出错", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAgentWeb is still null when the lookup failed or never returned, so it is only
        // destroyed if a page was created. Unregistering below balances the registration in
        // initViewObservable.
        if (mAgentWeb != null)
            mAgentWeb.destroy();
        //注销EventBus接收消息
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout linearLayout = findViewById(R.id.adLinearLayout);
        adControl.showAd(linearLayout,this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}

package com.caltano.mapstreet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.mapstreet.ad.config.AdConfig;
import com.mapstreet.net.net.util.SharePreferenceUtils;
import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.utils.StringUtils;
import com.caltano.mapstreet.databinding.ActivityWebViewBinding;
import com.yfzy.sdgqjj.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseActivity<ActivityWebViewBinding, BaseViewModel> implements View.OnClickListener {
    private String url;
    private WebView mWebView;
    private AgentWeb mAgentWeb;
    private boolean isGoogle;
    private static final int EVENT_HIDE_LOGO = 1;
    public static void startMe(Context context, String url,boolean isGoogle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isGoogle",isGoogle);
        context.startActivity(intent);
    }
    public static void startMe(Context context, String url, String title, boolean isGoogle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isGoogle",isGoogle);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_web_view;
    }

    protected void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        LinearLayout webLayout = findViewById(R.id.web_layout);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                        WebSettings webSettings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();

                        //设置js可用
                        webSettings.setJavaScriptEnabled(true);
                        //设置图片加载，取消阻塞
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setLoadsImagesAutomatically(true);
                        webSettings.setBlockNetworkImage(false);
                        //扩大比例的缩放模式(网页内容要被起到屏幕大小)
                        webSettings.setUseWideViewPort(false);
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setCacheMode(0);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        if (getIntent() != null) {
            isGoogle = getIntent().getBooleanExtra("isGoogle", false);
        }
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeMessages(EVENT_HIDE_LOGO);
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        super.onDestroy();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            if (!mHandler.hasMessages(EVENT_HIDE_LOGO)) {
                mHandler.sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);

            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            String url = request.getUrl().toString();
            if (interceptUrl(url)) {
                return true;
            }
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("baidumap")) {
                    boolean isFirstLoad = (boolean) SharePreferenceUtils.get("isFirstLoad", true);
                    if (isFirstLoad) {
                        mAgentWeb.getUrlLoader().loadUrl(WebViewActivity.this.url);
                        SharePreferenceUtils.put("isFirstLoad", false);
                    }
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, request);
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.i("shouldInterceptRequest", url);
            if (url.startsWith("http://localhost") || url.startsWith("file:///android_asset")) {
                return super.shouldInterceptRequest(view, request);
            }
            // 设置哪些Url需要拦截
            if (AdConfig.isAdUrl(url)) {
                try {
                    // 通过HttpUrlConnection从网络获取数据
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // 设置请求方式
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    // 如果请求成功
                    if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                        //获取输入流
                        InputStream is = conn.getInputStream();
                        //获取返回数据的content-type字段，作为mineType
                        String mimeType = conn.getHeaderField("Content-Type");
                        String encoding = "UTF-8";
                        if (StringUtils.isEmpty(mimeType)) {
                            //获取返回数据的content-type字段，作为mineType
                            mimeType = conn.getHeaderField("content-type");
                        }
                        if (StringUtils.isEmpty(mimeType)) {
                            // 猜测mineType
                            mimeType = URLConnection.guessContentTypeFromStream(is);
                        }
                        // 设置返回的头信息
                        Map<String, String> header = new HashMap<>();
                        header.put("Access-Control-Allow-Origin", "*");
                        header.put("Access-Control-Allow-Headers", "X-Requested-With");
                        header.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                        header.put("Access-Control-Allow-Credentials", "true");
                        String statusMsg = "OK";
                        return new WebResourceResponse(mimeType, encoding, HttpURLConnection.HTTP_OK, statusMsg, header, is);
                    }
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
            return super.shouldInterceptRequest(view, request);
        }

    };

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideLogoProcess();
            sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50L);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showBanner(findViewById(R.id.adLinearLayout), this);
    }

    private void hideLogoProcess() {
        if (isGoogle) {
            hideGoogleLogo();
        } else {
            hideVRLogo();
        }
    }


    private void hideGoogleLogo(){

        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideGoogleBottom() {" +
                "var btnRight = document.getElementsByClassName('gm-style-cc');" +
                "for(var i = 0; i < btnRight.length; i++) {" +
                "btnRight[i].style.display='none'}" +
                "}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideGoogleBottom()");


        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideGoogleTop() {" +
                "var btnRight = document.getElementsByClassName('gm-iv-address');" +
                "btnRight[0].style.display='none'}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideGoogleTop()");

        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideQQSearch() {" +
                "var btnRight = document.getElementsByClassName('searchAround');" +
                "btnRight[0].style.display='none'}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideQQSearch()");

    }



    private void hideVRLogo(){
        hideAd();
        hideBottom();
        hideLogo();
        hideTop();

    }

    private void hideAd(){
        //广告
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideAd() {" +
                "var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');" +
                "adDiv[0].style.display='none'}");

        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideAd()");

    }

    private void hideBottom(){
        //底部百度LOGO
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideBottom() {" +
                "var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');" +
                "btnRight[0].style.display='none'}");

        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideBottom()");
    }

    private void hideLogo(){
        //左上角LOGO
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideLogo() {" +
                "var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');" +
                "btnRight[0].style.display='none'}");

        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideLogo()");
    }

    private void hideRight(){
        //右侧返回按钮
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideRight() {" +
                "var btnRight = document.getElementsByClassName('RightBtnContainer_container_2TnlAa');" +
                "btnRight[0].style.display = 'none'}");

        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideRight()");
    }

    private void hideTop(){
        //顶部白色区域
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideTop() {" +
                "var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');" +
                "for(var index = 0; index < btnRight.length; index++) {" +
                "btnRight[index].style.display = 'none';}}");

        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideTop()");
    }

    private boolean interceptUrl(String url) {
        if (url == null) {
            return true;
        }
        String[] ads = {"https://map.baidu.com/zt/client/index"
                , "http://map.baidu.com/zt/client/index"
                , "https://itunes.apple.com/cn/app/apple-store"
                , "http://itunes.apple.com/cn/app/apple-store"
                , "https://scenes.map.baidu.com/static/h5-project/map-unauth"
                , "https://clientmap.baidu.com/map/maplink.php"
                , "http://clientmap.baidu.com/map/maplink.php"};
        List<String> list = Arrays.asList(ads);
        for (String item : list) {
            if (url.contains(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}

/*
 * Shows the user agreement from a bundled asset or the privacy policy from a web page, chosen by
 * the "type" extra that startIntent sets. initViewObservable reads that extra and calls
 * initAgentWeb, which builds the AgentWeb view inside the layout's frame and configures its
 * settings. It also exposes app name, company and QQ values to page script through AppInfoBridge.
 * onDestroy releases the AgentWeb instance.
 */
package com.caltano.mapstreet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.mapstreet.net.net.util.PublicUtil;
import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.databinding.ActivityPrivacyPolicyBinding;
import com.yfzy.sdgqjj.R;

public class PrivacyPolicyActivity extends BaseActivity<ActivityPrivacyPolicyBinding, BaseViewModel> {

    private AgentWeb mAgentWeb;
    /**
     * Defaults to USER_AGREEMENT; any value other than the two constants leaves the screen
     * untitled and empty.
     */
    private int type = USER_AGREEMENT;
    public static final int USER_AGREEMENT = 1;
    public static final int PRIVACY_POLICY = 2;



    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        showBack();


        if (getIntent() != null) {
            // A missing extra also falls back to USER_AGREEMENT.
            type = getIntent().getIntExtra("type", USER_AGREEMENT);
        }
        if (type == USER_AGREEMENT) {
            setTitle("用户协议");
            initAgentWeb("file:///android_asset/user_agreement.html");
        } else if (type == PRIVACY_POLICY) {
            setTitle("隐私政策");
            // The app name and the COMPANY_NAME and KEFU_QQ metadata fill the query parameters, in
            // that order.
            String url = String.format("https://privacy.example/earthdq.html?n=%s&gs=%s&qq=%s",
                    PublicUtil.getAppName(this), PublicUtil.metadata(this, "COMPANY_NAME"), PublicUtil.metadata(this, "KEFU_QQ"));
            initAgentWeb(url);
        }
    }


    private void initAgentWeb(String url) {
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(viewBinding.frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
        WebSettings settings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // Page script reaches the bridge under the name DuanZiObject.
        mAgentWeb.getWebCreator().getWebView().addJavascriptInterface(new AppInfoBridge(this, PublicUtil.getAppName(this),
                PublicUtil.metadata(this, "COMPANY_NAME"), PublicUtil.metadata(this, "KEFU_QQ")), "DuanZiObject");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Removes three interface names that older system WebViews can register by default.
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
    }




    /**
     * Returning true stops the WebView from loading the URL. So "tel:10086" is not loaded inside
     * the page, while http and https links are.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url == null) {
                return false;
            }
            return !url.startsWith("http:") && !url.startsWith("https:");
        }
    };

    @Override
    protected void onDestroy() {
        // mAgentWeb stays null if no known type was given, hence the check.
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        super.onDestroy();
    }






    /**
     * Pass USER_AGREEMENT or PRIVACY_POLICY; the value travels as the "type" extra.
     */
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static class AppInfoBridge {

        private String kefuQQ;

        private String appName;
        private String company;

        public AppInfoBridge(Context context, String appName, String company, String kefuQQ) {
            super();
            this.kefuQQ = kefuQQ;

            this.appName = appName;
            this.company = company;

        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompany() {
            return company;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return kefuQQ;
        }


    }

}

/* Stand-in for the AgentWeb library (com.just.agentweb, not served): a small builder over android's WebView with
 * a thin progress bar above it and an optional main-frame error view that replaces it when a page fails. */
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    public interface UrlLoader {
        void loadUrl(String url);
    }

    public interface WebCreator {
        WebView getWebView();
    }

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF1E88E5;
    private static final int DEFAULT_INDICATOR_HEIGHT_DP = 2;

    private final Activity activity;
    private final FrameLayout frame;
    private final WebView webView;
    private final AbsAgentWebSettings settings;
    private final int errorLayout;
    private final int errorClickId;
    private View errorView;

    private AgentWeb(AgentBuilder b) {
        activity = b.activity;
        errorLayout = b.errorLayout;
        errorClickId = b.errorClickId;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (b.indicator) {
            final ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setProgressTintList(ColorStateList.valueOf(b.color == -1 ? DEFAULT_INDICATOR_COLOR : b.color));
            int height = (int) (b.heightDp * activity.getResources().getDisplayMetrics().density + 0.5f);
            frame.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    bar.setProgress(newProgress);
                    bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
        }
        WebViewClient client = b.client != null ? b.client : new WebViewClient();
        client.agentWeb = this;
        webView.setWebViewClient(client);
        if (b.securityType == SecurityType.STRICT_CHECK) {
            // Drops the bridges that old system WebViews add on their own.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        b.parent.addView(frame, b.layoutParams);
        settings = b.settings != null ? b.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        settings.bindAgentWebSupport(this);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /**
     * Empty in this stub, because the constructor has already attached the WebView and applied its
     * settings. In AgentWeb, ready does that setup itself, and go calls it first when it has not
     * yet been called.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public UrlLoader getUrlLoader() {
        return webView::loadUrl;
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public void destroy() {
        ViewGroup parent = (ViewGroup) frame.getParent();
        if (parent != null) {
            parent.removeView(frame);
        }
        webView.stopLoading();
        webView.destroy();
    }

    /** Shows the main-frame error view in place of the web view, or hides it again. */
    void showErrorView(boolean show) {
        if (errorLayout == 0) {
            return;
        }
        if (show && errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
            View retry = errorClickId == View.NO_ID ? errorView : errorView.findViewById(errorClickId);
            if (retry != null) {
                retry.setOnClickListener(v -> webView.reload());
            }
            frame.addView(errorView);
        }
        if (errorView != null) {
            errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        webView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private int color = -1;
        private int heightDp = DEFAULT_INDICATOR_HEIGHT_DP;
        private int errorLayout;
        private int errorClickId = View.NO_ID;
        private WebViewClient client;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private AbsAgentWebSettings settings;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        /** color -1 keeps the default colour. */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            indicator = true;
            this.color = color;
            this.heightDp = heightDp;
            return this;
        }

        /** clickId -1 makes the whole error view reload the page when clicked. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            errorLayout = layoutRes;
            errorClickId = clickId;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.client = client;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /**
         * Builds the whole view tree at once and returns the AgentWeb itself. In AgentWeb,
         * createAgentWeb returns a PreAgentWeb, and its go gives the AgentWeb.
         */
        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}

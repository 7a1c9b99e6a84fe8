/* Stand-in for the AgentWeb library's settings base (com.just.agentweb, not served): applies the default
 * WebView settings (JavaScript on), then lets the subclass add its own in bindAgentWebSupport. */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings {
    private WebSettings webSettings;

    /** Called once the AgentWeb is built; subclasses set their own settings here. */
    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    /** Applies the default settings to the web view and returns this. */
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }
}

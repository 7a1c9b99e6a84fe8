/* Stand-in for the AgentWeb library's WebViewClient (com.just.agentweb, not served): an android WebViewClient
 * that also shows the AgentWeb's main-frame error view on a failed page and hides it when a page loads. */
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;
    private boolean failed;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        failed = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            failed = true;
            if (agentWeb != null) {
                agentWeb.showErrorView(true);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!failed && agentWeb != null) {
            agentWeb.showErrorView(false);
        }
    }
}

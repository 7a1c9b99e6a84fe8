/* Stand-in for the AgentWeb library's settings interface (com.just.agentweb, not served): gives the WebView's WebSettings. */
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {
    WebSettings getWebSettings();
}

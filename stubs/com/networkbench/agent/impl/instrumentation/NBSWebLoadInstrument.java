/* Stand-in for the networkbench (tingyun) APM agent, which no registry serves: the tracing calls do nothing, calls that return a value pass through to the real work. */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NBSWebLoadInstrument {
    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}

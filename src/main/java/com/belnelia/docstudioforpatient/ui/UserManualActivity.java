/*
 * initView sets the caption, and initData configures the WebView and starts the load once per
 * activity creation.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.Urls;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

/**
 * 系统设置里的“使用手册”，WebView 打开服务器上的手册页(baseUrl + Urls.USERMANUAL)
 */
public class UserManualActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_page);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("使用手册");
    }

    @Override
    protected void initData() {
        WebView webView = getViewById(R.id.webview);
        // JavaScript is enabled for the page, and a plain WebViewClient keeps link navigation
        // inside this WebView instead of handing it to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Without a stored baseUrl, the empty default leaves Urls.USERMANUAL alone as the address.
        webView.loadUrl(PreferenceUtils.getString(this, "baseUrl", "") + Urls.USERMANUAL);
    }
}

package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;

/**
 * 会员服务产品详情，标题为产品名(detailName)，WebView 打开产品详情页(detailUrl)
 */
public class MemberServiceDetailActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_page);
        buttonLeft = getViewById(R.id.button_left);
    }

    @Override
    protected void initData() {
        // The title and the page come only from the extras "detailName" and "detailUrl".
        buttonLeft.setText(getIntent().getStringExtra("detailName"));
        WebView webView = getViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("detailUrl"));
    }
}

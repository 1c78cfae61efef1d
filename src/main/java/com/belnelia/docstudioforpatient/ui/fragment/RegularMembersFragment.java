/*
 * Shows the introduction page for one membership level in a WebView with JavaScript enabled,
 * loading the server's baseUrl preference plus the "detailpath" argument.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

/**
 * 会员购买页的“基础会员”页签，用 WebView 显示该等级的介绍页；
 * 页面路径由 PayMemberActivity 放在参数 "detailpath" 里(服务器上的路径，拼在 baseUrl 后面)
 */
public class RegularMembersFragment extends BaseFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_member_detail);
        WebView webView = getViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // 等级列表为空时没有参数，页面留空
        if (getArguments() != null) {
            // With no stored baseUrl the prefix is empty, so the relative path alone is loaded.
            webView.loadUrl(PreferenceUtils.getString(getActivity(), "baseUrl", "")
                    + getArguments().getString("detailpath"));
        }
    }
}

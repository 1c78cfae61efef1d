/*
 * Shows a member-level page in a WebView and lets the user buy or upgrade. initData reads the
 * member id and a normal-user flag from the launching intent. For a member it fetches the
 * MemberModel in the background, and the buy button later uses that model and an order call to
 * build the pay-screen intent. A normal user goes straight to PayMemberActivity instead. The
 * WebView loads an H5 page built from a stored base URL and the member id, and onDestroy detaches
 * and destroys it.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.MemberModel;
import com.belnelia.docstudioforpatient.model.wrapper.response.MemberModeltResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import retrofit2.Response;

/**
 * The lifecycle overrides at the end of the class report each step to the tracing agent this
 * annotation marks the class for.
 */
@NBSInstrumented
public class MemberLevelActivity extends BaseActivity implements TraceFieldInterface {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.bt_buy)
    Button mBtBuy;
    /**
     * Read from the "memberId" extra and null if the extra is absent. It is then appended to the
     * page URL as "null" and sent to the member and order calls unchanged.
     */
    private String memberId;
    /**
     * Defaults to false, so a launch without the extra is treated as a member and starts the
     * member fetch.
     */
    private boolean isNormalUser;
    /**
     * Stays null until getOneMember succeeds, and the buy button checks it before building the pay
     * intent.
     */
    private MemberModel mMemberModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // ids in the current content view.
        setContentView(R.layout.activity_member_level);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mButtonLeft.setText("会员等级");
        memberId = getIntent().getStringExtra("memberId");
        isNormalUser = getIntent().getBooleanExtra("normalUser", false);
        // Normal users only get the button relabelled. Only members fetch member data, since only
        // the member branch of the click handler reads mMemberModel.
        if (isNormalUser) {
            mBtBuy.setText("升级会员");
        } else {
            getOneMember();
        }
        // The page loads in both branches and does not wait for the member fetch to finish.
        setWebView();
    }

    /**
     * 获取会员信息
     */
    private void getOneMember() {
        // The result arrives asynchronously, so a tap on the buy button before it lands finds
        // mMemberModel still null and shows the retry toast.
        new AppointmentDataSource()
                .getOneMember(memberId)
                .enqueue(new ResponseCallBack<MemberModeltResponse>(this, true) {
                    @Override
                    public void onSuccess(Response<MemberModeltResponse> response) {
                        // Keeps only the Data payload, replacing any earlier model. Nothing else
                        // reads it until the buy button is tapped.
                        mMemberModel = response.body().Data;
                    }
                });
    }


    @OnClick({R.id.button_left, R.id.bt_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.bt_buy:
                // Members go through the order call to PackagePayActivity, while normal users open
                // PayMemberActivity with no extras.
                if (!isNormalUser) {
                    if (mMemberModel != null) {
                        /**
                         * 支付页面传参
                         */
                        Intent intent = new Intent(this, PackagePayActivity.class);
                        intent.putExtra("memberId", memberId);
                        intent.putExtra("memberName", mMemberModel.getMEMBERNAME());
                        // Concatenating with an empty string sends the price as a String extra,
                        // whatever numeric type the getter returns.
                        intent.putExtra("memberMoney", mMemberModel.getMEMBERPRICE() + "");
                        // The pay screen refuses an empty order code, so the package order is
                        // created first, as PayMemberActivity does.
                        new AppointmentDataSource().buyMemberPackage(memberId).enqueue(new ResponseCallBack<StringResponse>(this) {
                            @Override
                            public void onSuccess(Response<StringResponse> response) {
                                // The captured intent gets the order code just before the screen
                                // starts. onSuccess is the only override, so nothing here opens
                                // the pay screen when the order call does not succeed.
                                intent.putExtra("orderCode", response.body().Data);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // Reached when the member fetch has not completed yet or did not succeed.
                        ToastUtil.getNormalToast(this, "网络有误，请退出重试");
                    }
                } else {
                    startActivity(new Intent(this, PayMemberActivity.class));
                }
                break;
        }
    }

    /**
     * The settings are applied before loadUrl so that the first load already uses them.
     */
    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //设置支持JS脚本
        // LOAD_NO_CACHE makes every load come from the network, so each visit shows current server
        // data.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true); // 支持缩放
        // Together with the wide viewport, overview mode scales a wide page down to the screen
        // width when it first appears.
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setBuiltInZoomControls(true); // 启用内置缩放机制
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        // The base URL comes from preferences with an empty default, so with nothing stored the
        // request is only the relative path. A stored base B and member id 42 give
        // B/Views/Member/MemberH5.html?id=42.
        webView.loadUrl(
                PreferenceUtils.getString(this, "baseUrl", "") +
                        "/Views/Member/MemberH5.html" + "?id=" + memberId);
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps followed links inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {// 页面加载完成调用
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops any load whose certificate fails validation instead of proceeding
                // with it.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {// 加载页面的服务器出现错误时调用（API=23）。
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {// 页面开始加载调用。
                super.onPageStarted(view, url, favicon);
            }
        };
        NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The parent is null-checked because the view may already be detached. Removing it first
        // takes it out of the window before destroy() releases it.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts only after the base class onCreate has returned.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

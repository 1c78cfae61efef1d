/*
 * Loads one knowledge article by the "modelId" extra and shows its title, date, HTML body and,
 * when the article names a file, an attachment link. initData sends the request, and the success
 * callback stores the item and hands it to handerData. handerData fills the views, sets downUrl
 * when a file name exists and renders the HTML in the WebView. Tapping the attachment text hands
 * downUrl to another app through a generic VIEW intent.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Knowledge;
import com.belnelia.docstudioforpatient.model.wrapper.response.KnowledgeDetailResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 健康知识详情
 *
 * @field buttonLeft
 * @field buttonRight
 * @field webView
 * @field textTitle
 * @field textTime
 * @field textFileName
 * @field modelId
 * @field knowledge
 * @field downUrl
 */
@NBSInstrumented
public class KnowledgeDetailActivity extends BaseActivity implements TraceFieldInterface {

    private WebView webView;
    private TextView textTitle;
    private TextView textTime;
    private TextView textFileName;
    /**
     * Sent as received to the detail request.
     */
    private String modelId;
    private Knowledge knowledge;
    /**
     * Set only in handerData from the item's file name; stays null when the item has none.
     */
    private String downUrl;
    private TextView mTitleTv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_knowledge_detail);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonRight = (Button) getViewById(R.id.button_right);
        // INVISIBLE hides the right button but keeps its space in the layout.
        buttonRight.setVisibility(View.INVISIBLE);
        webView = (WebView) getViewById(R.id.web_view);
        textTime = (TextView) getViewById(R.id.text_time);
        textFileName = (TextView) getViewById(R.id.text_file_name);
        mTitleTv= (TextView) getViewById(R.id.text_title1);
        textFileName.setOnClickListener(this);
        // The back button shows a fixed section label rather than the article title, which goes to
        // the separate title view.
        buttonLeft.setText("健康知识");

    }

    @Override
    protected void initData() {
        modelId = getIntent().getStringExtra("modelId");
        getKnowledge(modelId);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.text_file_name:
                Intent intent = new Intent();
                // A generic VIEW action lets the system choose an app that can open the URL's
                // scheme.
                intent.setAction("android.intent.action.VIEW");
                // downUrl is assigned only when the knowledge item has a non-empty file name, so
                // the tap is ignored until a loaded item provides an attachment.
                if (StringUtil.isEmpty(downUrl)) {
                    break;
                }
                Uri content_url = Uri.parse(downUrl);
                intent.setData(content_url);
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void getKnowledge(String modelId) {
        // Only onSuccess is overridden, so what happens for other outcomes is left to
        // ResponseCallBack.
        Call<KnowledgeDetailResponse> willad = new AppointmentDataSource().getKnowledgeDetail(modelId);
        willad.enqueue(new ResponseCallBack<KnowledgeDetailResponse>(this) {
            @Override
            public void onSuccess(Response<KnowledgeDetailResponse> response) {
                // Keeps the item in the knowledge field before rendering it.
                knowledge = response.body().Data;
                handerData(knowledge);
            }
        });
    }

    private void handerData(Knowledge knowledge) {
        // Any exception while filling the views is printed and swallowed, so the steps after the
        // failing one are skipped; for example, if replaceTime returns fewer than ten characters,
        // substring throws and neither the attachment link nor the HTML is set.
        try {
            mTitleTv.setText(knowledge.getTitle());
            // Keeps only the first ten characters of what TimeUtil.replaceTime returns.
            textTime.setText(TimeUtil.replaceTime(knowledge.getModifyTime()).substring(0,10));
            // The label and downUrl change only when a file name exists; otherwise the view keeps
            // its layout text.
            if (!StringUtil.isEmpty(knowledge.getFileName())) {
                textFileName.setText("附件下载");
                downUrl = knowledge.getFileName();
            }
            setWebView(knowledge.getHtml());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the article with JavaScript and zoom turned off and a single-column layout, then
     * loads the HTML string directly rather than from a URL.
     */
    private void setWebView(String html) {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(false);
            ws.setAllowFileAccess(true);
            ws.setBuiltInZoomControls(false);
            ws.setSupportZoom(false);
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
            ws.setDefaultTextEncodingName("utf-8");
            ws.setAppCacheEnabled(true);
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        // With a null base URL and null history URL, the string is loaded as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * These lifecycle overrides only report each event to the trace engine around the call to the
     * base method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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

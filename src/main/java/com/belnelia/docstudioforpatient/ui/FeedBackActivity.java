/*
 * Collects free-text feedback from the patient and posts it to the server. initView sets up a
 * title bar: its left button closes the screen and its right button submits. onClick requires at
 * least four characters before commit wraps the text in a FeedBack inside a FeedBackBody and
 * enqueues it through AppointmentDataSource. The asynchronous callback shows a success toast and
 * closes the screen only when the response's Data flag is true. Otherwise it shows a failure toast
 * and keeps the screen open with the text intact, so the user can resubmit.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.FeedBack;
import com.belnelia.docstudioforpatient.model.wrapper.request.FeedBackBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.FeedBackResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import retrofit2.Response;

/**
 * 意见反馈
 */
@NBSInstrumented
public class FeedBackActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Assigned in initView and read only when the submit button is clicked.
     */
    private EditText mFeedBackEt;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        Button leftBt = (Button) getViewById(R.id.button_left);
        leftBt.setOnClickListener(this);
        // The left button doubles as the screen title and the back action.
        leftBt.setText("用户反馈");
        Button rightBT = (Button) getViewById(R.id.button_right);
        rightBT.setVisibility(View.VISIBLE);
        rightBT.setText("提交");
        // Right-aligns the submit label so it sits at the far edge of the title bar.
        rightBT.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightBT.setOnClickListener(this);
        mFeedBackEt = (EditText) getViewById(R.id.et_feedback);
    }

    @Override
    protected void initData() {
      //no-op
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The base class sees every click first; the switch below only adds handling for this
        // screen's two buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                // length() counts every character in the editor, spaces included, so "ab  " (four
                // characters) passes while "abc" only shows the minimum-length toast and sends
                // nothing.
                if (mFeedBackEt.getText().length() >= 4) {
                    commit(mFeedBackEt.getText().toString());
                } else {
                    ToastUtil.getNormalToast(this, "输入字数不少于4个");
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds the request entity from the raw text and sends it asynchronously; the result is
     * handled on the ResponseCallBack, which is constructed with this activity.
     */
    private void commit(String content) {
        FeedBack feedBack = new FeedBack();
        feedBack.setContent(content);
        new AppointmentDataSource().saveFeedback(new FeedBackBody(feedBack))
                .enqueue(new ResponseCallBack<FeedBackResponse>(this) {
                    @Override
                    public void onSuccess(Response<FeedBackResponse> response) {
                        // Data is a boolean result flag. The screen closes only on true, so a
                        // rejected submission leaves the typed text in place.
                        if (response.body().Data) {
                            ToastUtil.getNormalToast(FeedBackActivity.this, "提交用户反馈成功");
                            finish();
                        } else {
                            ToastUtil.getNormalToast(FeedBackActivity.this, "提交用户反馈失败");
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts only after super.onCreate has returned.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing hooks in these lifecycle overrides report the stage before delegating to the
        // superclass.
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
        // The state monitor is told about the start and stop before the superclass handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}

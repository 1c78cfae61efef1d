/*
 * Shows one doctor remark. The record id comes in as the "recordId" intent extra, and initData
 * reads it and starts the request. The success callback then fills the content, doctor name and
 * formatted time views that initView looked up. The lifecycle overrides only report to the tracing
 * agent around the superclass calls.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.wrapper.response.RecordRemarkResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import retrofit2.Response;

@NBSInstrumented
public class DoctorRecordActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Id of the remark to fetch, taken from the launching intent. It is null if the extra is
     * absent and is passed to the request unchanged.
     */
    String recordId;
    private TextView tvContent, tvName, tvTime;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_record);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("医生日志");

        tvContent = (TextView) getViewById(R.id.tv_content);
        tvName = (TextView) getViewById(R.id.tv_name);
        tvTime = (TextView) getViewById(R.id.tv_time);
    }

    @Override
    protected void initData() {
        recordId = getIntent().getStringExtra("recordId");
        getRecordRemark();
    }

    @Override
    public void onClick(View v) {
        // Enter and exit trace calls bracket the handler, so the tracing agent times the whole
        // click, including the base class's own handling in super.onClick.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    void getRecordRemark() {
        // The request is queued asynchronously, and only the success case is handled here. Any
        // other outcome is left to ResponseCallBack, which receives this activity as its context.
        PersonalDataSource.getInstance().getRecordRemark(recordId).enqueue(new ResponseCallBack<RecordRemarkResponse>(this) {
            @Override
            public void onSuccess(Response<RecordRemarkResponse> response) {
                tvContent.setText(response.body().Data.RemarkContent);
                tvName.setText(response.body().Data.DoctorName);
                // The raw creation timestamp is passed through TimeUtil.replaceTime before display
                // instead of being shown as received.
                tvTime.setText(TimeUtil.replaceTime(response.body().Data.CreateDateTime));
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts a trace keyed by the class name, and the later lifecycle hooks report under the
        // same name.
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

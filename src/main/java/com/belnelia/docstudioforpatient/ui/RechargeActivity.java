/*
 * Shows the recharge screen. It sets the layout and the title text on the base class's left
 * button, loads no data, and finishes when that button is clicked. The remaining overrides report
 * lifecycle stages to the tracing engine around the usual super calls.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.view.View;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * description：充值页面
 */
@NBSInstrumented
public class RechargeActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
        // buttonLeft is a field inherited from BaseActivity, and no click listener is attached to
        // it in this class.
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("充值");
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // super.onClick runs before the switch, so any base handling of the same view happens
        // before finish.
        super.onClick(v);
        switch (v.getId()) {
            //返回
            case R.id.button_left:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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

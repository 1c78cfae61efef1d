/*
 * Shows the invoice screen. initView loads its layout and gives the left button its title, and a
 * click on that button closes the activity. The remaining overrides report lifecycle events to the
 * NBS tracing agent before or after delegating to the superclass.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 发票信息
 */
@NBSInstrumented
public class InvoiceActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invoice);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("发票信息");
    }

    /**
     * Nothing is loaded here, so the screen shows only what its layout defines.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            // The left button doubles as the back control, so clicking it simply finishes the
            // activity.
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

/*
 * Shows the account screen, with a title button that closes it and a recharge button that opens
 * RechargeActivity. initView registers the activity itself as the recharge button's listener, so
 * taps land in its onClick, which tracing calls bracket. The lifecycle overrides report each step
 * to the tracing agent.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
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

@NBSInstrumented
public class MyAccountActivity extends BaseActivity implements TraceFieldInterface {

    private Button buttonRecharge;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_account);
        // buttonLeft is inherited from BaseActivity and only gets its text here.
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("我的账户");
        buttonRecharge = getViewById(R.id.button_recharge);
        // The activity is its own listener, so taps on this button arrive in onClick below.
        buttonRecharge.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // BaseActivity's handler runs before this switch on the view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_recharge:
                Intent intent = new Intent(MyAccountActivity.this, RechargeActivity.class);
                startActivity(intent);
                break;
            // Any other id is ignored, but the exit trace call below still runs.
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
        // The stop is reported before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

/*
 * Shows the score and message of a finished follow-up questionnaire, all taken from the starting
 * intent's extras. A button opens FollowRecordDetailActivity for the same result. initData writes
 * into the views that initView looks up, so it needs initView to have run first. resultId is kept
 * in a field so the click handler can pass it on.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Description:随访结果
 */

@NBSInstrumented
public class FollowResultActivity extends BaseActivity implements TraceFieldInterface {

    private TextView textScore, textMeaage,tvName;
    /**
     * Copied from the intent in initData and forwarded unchanged as the resultId extra when the
     * detail button is pressed.
     */
    private String resultId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_follow_result);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("问卷结果");

        tvName = getViewById(R.id.tv_name);
        textScore = getViewById(R.id.text_sorce);
        textMeaage = getViewById(R.id.text_message);
        findViewById(R.id.button_look).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String score = intent.getStringExtra("score");
        String message = intent.getStringExtra("message");
        String followName = intent.getStringExtra("followName");
        resultId = intent.getStringExtra("resultId");
        tvName.setText(followName + " 评测结果");
        // When StringUtil.isEmpty reports the score empty, "0分" is shown. Otherwise the raw string
        // gets the unit appended, e.g. "85" becomes "85分".
        if (StringUtil.isEmpty(score)){
            textScore.setText("0分");
        }else {
            textScore.setText(score + "分");
        }
        textMeaage.setText(message);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_look:
                // "resultId" is the key FollowRecordDetailActivity reads to fetch the
                // questionnaire to display.
                Intent intent = new Intent(this,FollowRecordDetailActivity.class);
                intent.putExtra("resultId",resultId);
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * These lifecycle overrides report each stage to the tracing agent and otherwise defer to the
     * superclass.
     */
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

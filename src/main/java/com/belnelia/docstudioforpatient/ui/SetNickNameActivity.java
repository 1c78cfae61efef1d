/*
 * Lets the user enter a nickname and submit it to the server. initView sets up a back button that
 * also serves as the title, the text field and a visible submit button. onClick either closes the
 * screen or, when the entry is not empty, sends the nickname through AppointmentDataSource. A true
 * Data value in the reply shows a success toast, posts a MessageEvent on the default EventBus and
 * finishes the activity. A false value shows the reply's ErrorMsg instead. The activity is
 * registered with EventBus only between onStart and onStop.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.event.MessageEvent;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

@NBSInstrumented
public class SetNickNameActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Set once in initView and read only when the submit button is handled.
     */
    private EditText mNickNameET;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_nickname);
        Button leftBt = (Button) getViewById(R.id.button_left);
        // The left button is both the screen title and the back control; onClick finishes the
        // activity when it is tapped.
        leftBt.setText("设置昵称");
        leftBt.setOnClickListener(this);
        mNickNameET = (EditText) getViewById(R.id.et_nickname);
        Button rightBt = (Button) getViewById(R.id.button_right);
        rightBt.setVisibility(View.VISIBLE);
        rightBt.setText("提交");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // The enter and exit trace calls wrap the whole switch. Every branch, including the early
        // break for empty input, ends in a break, so onClickEventExit is always reached.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                String nickName = mNickNameET.getText().toString();
                // TextUtils.isEmpty rejects only zero-length text, so an input of a single space
                // passes this check and is sent unchanged.
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.getNormalToast(this, "输入昵称不能为空");
                    break;
                }
                // The request runs asynchronously and only onSuccess is overridden here, so any
                // other outcome is left to ResponseCallBack.
                new AppointmentDataSource().updateNickName(nickName, null)
                        .enqueue(new ResponseCallBack<BooleanResponde>(this) {
                            @Override
                            public void onSuccess(Response<BooleanResponde> response) {
                                // Data is unboxed to a primitive boolean, and true is treated as a
                                // successful update.
                                boolean result = response.body().Data;
                                if (result) {
                                    ToastUtil.getNormalToast(SetNickNameActivity.this, "提交成功");
                                    // The event carries an empty string. This activity is
                                    // registered at this point, so its own empty handler receives
                                    // the event as well.
                                    EventBus.getDefault().post(new MessageEvent(""));
                                    finish();
                                } else {
                                    ToastUtil.getNormalToast(SetNickNameActivity.this, response.body().ErrorMsg);
                                }
                            }
                        });
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Registration is paired with unregister in onStop, so events arrive only while the
        // activity is started. Registering needs the @Subscribe method declared below, because
        // EventBus refuses a class that has no subscriber method.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 通过注解为接收EventBus事件设置参数
     * ThreadMode.MAIN：响应方法在UI线程执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing for this screen starts after super.onCreate returns. onPostCreate and
        // onPostResume report later lifecycle points to the same engine.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }
}

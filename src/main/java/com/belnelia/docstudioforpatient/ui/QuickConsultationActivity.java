/*
 * Offers the quick-consultation entry points: a row that opens the common-questions list, two
 * buttons that open a chat with a fixed contact, and a top-right button that drops down a panel of
 * phone numbers. Every click goes through the one onClick switch. Chats are started by intentChat,
 * which builds the extras the chat screen reads. The phone panel is built again by popWindow on
 * each press. Nothing is loaded in initData, and the lifecycle overrides only report to the
 * tracing engine around the usual super calls.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * description：快速咨询页面
 */
@NBSInstrumented
public class QuickConsultationActivity extends BaseActivity implements TraceFieldInterface {

    private Button btnLeft;
    private Button btnRight;
    private Button btnSustomer;
    private Button btnHealthAdviser;
    //平台客服
    private TextView textSustomer;
    //肿瘤专家
    private TextView textHealthAdviser;
    //常见问题
    private LinearLayout llQuestion;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_quick_consultation);
        btnLeft = getViewById(R.id.button_left);
        btnLeft.setText("咨询");
        btnLeft.setOnClickListener(this);
        btnRight = getViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);
        textSustomer = getViewById(R.id.text_sustomer);
        textSustomer.setOnClickListener(this);
        textHealthAdviser = getViewById(R.id.text_health_adviser);
        textHealthAdviser.setOnClickListener(this);
        btnSustomer = getViewById(R.id.btn_sustomer);
        btnSustomer.setOnClickListener(this);
        btnHealthAdviser = getViewById(R.id.btn_health_adviser);
        btnHealthAdviser.setOnClickListener(this);
        llQuestion = getViewById(R.id.ll_question);
        llQuestion.setOnClickListener(this);
    }

    /**
     * No data is fetched; everything on this screen comes from the layout and the fixed values in
     * onClick.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            //常见问题
            case R.id.ll_question:
                startActivity(new Intent(this, QAActivity.class));
                break;

            //返回
            case R.id.button_left:
                finish();
                break;
            case R.id.btn_right:
                popWindow();
                break;
            case R.id.btn_sustomer:
                // Each chat button passes a fixed id, which intentChat uses as the chat user id,
                // the DoctorID and the login name, plus the display name shown in the chat.
                intentChat("st001", "平台客服");
                break;
            case R.id.btn_health_adviser:
                intentChat("doc", "肿瘤专家");
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 跳转聊天页面
     */
    private void intentChat(String id, String name) {
        // The chat screen receives the id and name both as plain extras and inside a DoctorConsult
        // whose icon path and service id are left empty. Passing DoctorConsult to putExtra
        // compiles only if it is Parcelable or Serializable.
        Intent intent = new Intent(QuickConsultationActivity.this, ChatActivity.class);
        intent.putExtra("userId", id);
        intent.putExtra("userName", name);
        DoctorConsult consult = new DoctorConsult();
        consult.setDoctorID(id);
        consult.setIconPath("");
        consult.setLoginName(id);
        consult.setTWDoctorServiceId("");
        consult.setDocName(name);
        intent.putExtra("doctorConsult", consult);
        startActivity(intent);
    }

    /**
     * pop弹出框
     */
    private void popWindow() {
        //创建一个popupWindow
        final PopupWindow popWindow = new PopupWindow(this);
        //设置popWindow的布局
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout params are ignored and the width
        // and height set on the window below decide its size.
        final View mView = inflater.inflate(R.layout.popupwindow_call_phone, null);

        //popupWindow中对应的对象
        TextView buttonCall1 = (TextView) mView.findViewById(R.id.text_phone1);
        TextView buttonCall2 = (TextView) mView.findViewById(R.id.text_phone2);

        //设置pop窗口里的包含内容的布局,此为固定方法
        popWindow.setContentView(mView);
        //设置布局的宽
        popWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置布局的高
        popWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        //显示窗口是可以接收用户交互的
        popWindow.setFocusable(true);
        //设置背景,不设置的话点击窗口以外的地方不会消失
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The zero alpha set next overrides this color, so only the drawable's presence matters,
        // not its color.
        popWindow.setBackgroundDrawable(dw);
        //背景透明度设为0,完全透明
        popWindow.getBackground().setAlpha(0);
        //显示在relative_tabar的正下方
        popWindow.showAsDropDown(findViewById(R.id.relative_tabar), 0, 0);
        //如果窗口存在，则更新
        popWindow.update();
        // A touch that lifts above the top edge of pop_layout, in the inflated view's coordinates,
        // closes the window. For example, if that top is 120 px, a lift at y 80 dismisses it and a
        // lift at y 200 does not. Returning true consumes every touch on the root, including ones
        // that close nothing.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popWindow.dismiss();
                    }
                }
                return true;
            }
        });

        //按钮点击事件
        buttonCall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400 555 0100"));
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call itself.
                startActivity(intent);
                //关闭pop框
                popWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        buttonCall2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0755-55501234"));
                // Same dial for the second number; the window closes after the dial intent
                // starts.
                startActivity(intent);
                //关闭pop框
                popWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });


    }

    /**
     * Tracing starts after super.onCreate, while onStart and onStop report to the state monitor
     * before calling super.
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

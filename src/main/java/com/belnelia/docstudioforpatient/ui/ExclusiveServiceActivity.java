/*
 * Consultation screen offering three routes. The send button opens a chat with a fixed account id
 * and display name, carrying the typed text. The phone button opens a popup with two dial-out
 * numbers. The info link starts CompleteSickInfoActivity for a result, carrying the "eventId"
 * extra read in initView. Any RESULT_OK coming back closes this screen as well. All setup happens
 * in initView, so initData is empty, and the work-hours text is recoloured by fixed character
 * offsets.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

@NBSInstrumented
public class ExclusiveServiceActivity extends BaseActivity implements TraceFieldInterface {

    private Button btnLeft;
    private Button btnRight;
    /**
     * Event id from the launching intent, forwarded unchanged to CompleteSickInfoActivity; it is
     * null if the extra is absent.
     */
    private String mEventId;
    private EditText mInputEt;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exclusive_service);
        btnLeft = (Button) getViewById(R.id.button_left);
        btnLeft.setText("咨询");
        btnLeft.setOnClickListener(this);
        btnRight = (Button) getViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);
        getViewById(R.id.tv_complete_info).setOnClickListener(this);
        mEventId = getIntent().getStringExtra("eventId");
        mInputEt = (EditText) getViewById(R.id.et_input);
        Button sendBt = (Button) getViewById(R.id.bt_send);
        sendBt.setOnClickListener(this);

        TextView workTimeTv = (TextView) getViewById(R.id.tv_work_time);
        // Spans are applied to a builder over the layout's current text, and the builder is then
        // set back on the same view.
        SpannableStringBuilder builder = new SpannableStringBuilder(workTimeTv.getText().toString());
        ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.gray_text));
        ForegroundColorSpan blackySpan = new ForegroundColorSpan(getResources().getColor(R.color.black_text2));
        // The offsets are fixed positions with exclusive ends. The text must be at least 19
        // characters long so that the last start of 18 stays before its end of length minus 1. For
        // a 30-character text the three ranges passed are 0-6, 8-16 and 18-28.
        builder.setSpan(graySpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blackySpan, 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(graySpan, 18, workTimeTv.getText().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        workTimeTv.setText(builder);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            // 返回
            case R.id.button_left:
                finish();
                break;
            // 电话
            case R.id.btn_right:
                popWindow();
                break;
            // 发送消息按钮
            case R.id.bt_send:
                // The typed text travels as the "sendTxt" extra, and the chat is opened even when
                // the input is empty.
                intentChat("st001", "平台客服");
                break;
            // 完善资料
            case R.id.tv_complete_info:
                // Request code 1 is not checked in onActivityResult; only the result code matters
                // there.
                startActivityForResult(new Intent(this, CompleteSickInfoActivity.class).putExtra("eventId", mEventId), 1);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void intentChat(String id, String name) {
        String sendTxt = mInputEt.getText().toString();
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", id);
        intent.putExtra("userName", name);
        intent.putExtra("sendTxt", sendTxt);
        // A DoctorConsult is built from the same id and name, with an empty icon path and service
        // id, and is sent alongside the plain extras.
        DoctorConsult doctorConsult = new DoctorConsult();
        doctorConsult.setDoctorID(id);
        doctorConsult.setIconPath("");
        doctorConsult.setLoginName(id);
        doctorConsult.setTWDoctorServiceId("");
        doctorConsult.setDocName(name);
        intent.putExtra("doctorConsult", doctorConsult);
        startActivity(intent);
    }

    // 弹出拨打电话框
    private void popWindow() {
        // 新建PopupWindow
        final PopupWindow popWindow = new PopupWindow(this);
        // 新建一个View，为PopupWindow加载布局
        final View mView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupwindow_call_phone, null);
        TextView buttonCall1 = (TextView) mView.findViewById(R.id.text_phone1);
        TextView buttonCall2 = (TextView) mView.findViewById(R.id.text_phone2);

        // 为PopupWindow设置布局界面，设置PopupWindow的宽高
        popWindow.setContentView(mView);
        // Full-width, content-height popup. It is focusable, so it takes the touches and key
        // events.
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 为PopupWindow设置焦点
        popWindow.setFocusable(true);
        // 新建ColorDrawable为PopupWindow设置背景颜色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popWindow.setBackgroundDrawable(dw);
        // Alpha 0 makes the background drawable set just above fully transparent.
        popWindow.getBackground().setAlpha(0);
        // Anchored directly below the top bar view with no offset; update() then applies the
        // settings to the shown window.
        popWindow.showAsDropDown(findViewById(R.id.relative_tabar), 0, 0);
        popWindow.update();

        // 响应PopupWindow范围之内的触摸事件
        mView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 获取菜单布局文件的高度
                int height = mView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popWindow.dismiss();
                    }
                }

                // Every touch on the root view is consumed, whether or not it dismisses the popup.
                return true;
            }

        });
        // 拨打电话客服1
        buttonCall1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, and the popup is dismissed right after.
                Intent intent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:400 555 0100"));
                startActivity(intent);
                popWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 拨打电话客服二
        buttonCall2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:0755-55500000"));
                startActivity(intent);
                popWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code alone, so any child returning RESULT_OK closes this screen
        // whatever the request code.
        switch (resultCode) {
            case RESULT_OK:
                finish();
                break;
        }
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

/*
 * Dialog for choosing a start and an end date for chat history. As with the other dialogs, the
 * instance createDialog is called on builds a second ChatHistoryDialog, shows it and handles its
 * clicks. Tapping a row opens a DatePickerDialog, and the chosen date goes through timeEvent,
 * which keeps start no later than end. Confirm passes both date strings to the TimeInterface and
 * closes the dialog, but only when both date views show text.
 */
package com.belnelia.docstudioforpatient.ui.dailog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;
import java.util.Date;

@NBSInstrumented
public class ChatHistoryDialog extends Dialog implements View.OnClickListener {

    private ChatHistoryDialog dialog = null;
    private Context context;
    /**
     * Hold the chosen dates; timeEvent compares them with the "yyyy-MM-dd" pattern.
     */
    private String startTime, endTime;
    private RelativeLayout rlStartTime, rlEndTime;
    private TextView tvStartTime, tvEndTime;
    private Button btnCancel, btnConfirm;
    TimeInterface timeInterface;

    public ChatHistoryDialog(Context context) {
        super(context);
    }

    public ChatHistoryDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 创建并显示时间选择对话框
     *
     * @param context
     * @param inter
     */
    public void createDialog(Context context, TimeInterface inter) {
        this.context = context;
        this.timeInterface = inter;

        dialog = new ChatHistoryDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.dialog_chat_history);
        dialog.setCanceledOnTouchOutside(true);

        initView(dialog);

        dialog.show();

        Window win = dialog.getWindow();
        // Full width with 20px of side padding, and only as tall as the content needs.
        win.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

    }


    private void initView(ChatHistoryDialog dialog) {

        rlStartTime = dialog.findViewById(R.id.rl_start_time);
        rlStartTime.setOnClickListener(this);

        rlEndTime = dialog.findViewById(R.id.rl_end_time);
        rlEndTime.setOnClickListener(this);

        tvStartTime = dialog.findViewById(R.id.tv_start_time);
        tvEndTime = dialog.findViewById(R.id.tv_end_time);

        btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        btnConfirm = dialog.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        // Both dates start as today, so timeEvent always has two values to compare, even before
        // both have been picked.
        startTime = TimeUtil.getToday();
        endTime = TimeUtil.getToday();
    }

    private void setTime(TextView textView, int timeType) {
        // The picker always opens on the current date, not on the date chosen before.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                c.set(year, monthOfYear, dayOfMonth);
                CharSequence time = DateFormat.format("yyy-MM-dd", c);
                timeEvent(textView, timeType, time.toString());
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        // Limits are set after show() on the picker the dialog already holds.
        DatePicker picker = dialog.getDatePicker();
        Date date = new Date();
        long time;
        // The end picker (type 1) cannot go past now. The start picker cannot go past the current
        // end date, which keeps start no later than end when it is picked.
        if (timeType == 1){
            time = date.getTime();
        }else{
            time = TimeUtil.strToDate(endTime);
        }
        picker.setMaxDate(time);
    }

    /**
     * Stores the picked date in the field for its type, then clamps: if start ends up after end, a
     * toast appears and the field just edited is set to the other one. Example: picking an end
     * date before the current start sets end back to start.
     */
    void timeEvent(TextView textView, int timeType, String time) {
        textView.setText(time);
        if (timeType == 0) {
            startTime = time;
        } else {
            endTime = time;
            // When end is picked first, start copies it for the comparison. The start view stays
            // empty, though, so confirm still refuses until a start date is picked.
            if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
                startTime = endTime;
            }
        }

        long l = TimeUtil.getLongTime(startTime, "yyyy-MM-dd");
        long l2 = TimeUtil.getLongTime(endTime, "yyyy-MM-dd");
        if (l > l2) {
            ToastUtil.getNormalToast(context, "起始时间不能大于结束时间!");
            if (timeType == 0) {
                textView.setText(endTime);
                startTime = endTime;
            } else {
                textView.setText(startTime);
                endTime = startTime;
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {

            case R.id.btn_confirm://确定
                // With no callback set, confirm does nothing and the dialog stays open.
                if (timeInterface != null) {
                    if (TextUtils.isEmpty(tvStartTime.getText().toString()) || TextUtils.isEmpty(tvEndTime.getText().toString())) {
                        ToastUtil.getNormalToast(context, "开始时间或者结束时间不能为空");
                    } else {
                        timeInterface.getTime(startTime, endTime);
                        stopProgressDialog();
                    }
                }
                break;

            case R.id.rl_start_time://设置开始时间
                setTime(tvStartTime, 0);
                break;

            case R.id.rl_end_time://设置结束时间
                setTime(tvEndTime, 1);
                break;

            case R.id.btn_cancel://取消
                stopProgressDialog();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 关闭对话框
     */
    public void stopProgressDialog() {
        // Dismisses and clears the shown dialog, so repeated calls, for example cancel after
        // confirm, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 时间选择回调
     */
    public interface TimeInterface {
        void getTime(String startTime, String endtime);
    }

    /**
     * Replaces the callback that confirm reads at click time.
     */
    public void time(TimeInterface inter) {
        timeInterface = inter;
    }

}

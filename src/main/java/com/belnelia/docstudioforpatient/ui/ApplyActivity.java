/*
 * Shows the patient's consultation requests of one request type for a chosen expert service, and
 * lets the patient start or cancel a request. initData copies the matching records from the intent
 * into the list shown by ApplyListAdapter, then asks the server whether a request already exists
 * for the service; the reply sets the footer button to start, to cancel, or to a greyed countdown.
 * A click on the footer button either posts a new request or cancels requestId, and both paths
 * update the list, requestId and the button text. After a successful request, a Timer counts down
 * thirty minutes on a background thread and reports each second to handler, which keeps the button
 * locked until the count reaches zero.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.dao.DBHelper;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Apply;
import com.belnelia.docstudioforpatient.model.entities.RequestRecord;
import com.belnelia.docstudioforpatient.model.wrapper.request.ApplyBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.ApplyRecordResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.RequestRecordIdResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.adapter.ApplyListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.MessageUtil;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 申请咨询页面
 */
@NBSInstrumented
public class ApplyActivity extends BaseActivity implements TraceFieldInterface {

    private ListView listApply;

    private CustomProgressDialog progressDialog = null;

    private Button buttonStartApply;

    /**
     * Created by popWindow after a successful request and dismissed two seconds later by the
     * delayed runnable in applyConsult.
     */
    private PopupWindow popWindow;

    /**
     * Comes from the intent and is passed to MessageUtil.sendMessage after every successful
     * request or cancellation.
     */
    private String docLoginName;

    private Apply apply;//被选到的专家信息

    private List<RequestRecord> requestRecordList;//所有咨询的咨询列表

    /**
     * Holds copies, not the objects from the intent, so later removals here do not change
     * requestRecordList.
     */
    private List<RequestRecord> newRequestRecordList;//同一咨询编号的咨询列表

    /**
     * The server's reply about the existing request; its StartDate drives the countdown shown on
     * the button.
     */
    private RequestRecordIdResponse.SupRequestRecord requestRecord;

    private ApplyListAdapter adapter;

    /**
     * Set by getHaveRequestId or by a successful applyConsult, and sent by a cancel click. It
     * stays null until one of those replies arrives.
     */
    private String requestId;//该专家科室下已有的咨询编号

    private DBHelper dbHelper;

    /**
     * The requests held in local storage by DBHelper. initData uses them to show the cancel text
     * when a displayed record's id is stored here.
     */
    private List<com.rentania.Apply> applyList = new ArrayList<>();//咨询列表

    /**
     * Start time of the existing request after TimeUtil.replaceTime, parsed with the "yyyy-MM-dd
     * HH:mm:ss" pattern.
     */
    private String applyTime;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply);
        buttonLeft= (Button) getViewById(R.id.button_left);
        buttonLeft.setText("发起申请");
        listApply= (ListView) getViewById(R.id.list_apply);
        // The footer button lives in a separately inflated layout, so it is found on viewFooter
        // and not through getViewById. Added as a footer, it sits after the last request row.
        View viewFooter=View.inflate(this,R.layout.listview_apply_footer,null);
        buttonStartApply= (Button) viewFooter.findViewById(R.id.button_start_apply);
        buttonStartApply.setOnClickListener(this);
        listApply.addFooterView(viewFooter);
    }

    @Override
    protected void onStart() {
        // Reports the start to the tracing monitor before the base lifecycle runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void initData() {
        // The adapter is attached before getHaveRequestId is called, so any later callback or
        // click that calls notifyDataSetChanged finds it in place.
        dbHelper = DBHelper.getInstance(this);
        progressDialog = new CustomProgressDialog(this);
        Intent intent=getIntent();
        docLoginName=intent.getStringExtra("docLoginName");
        apply = (Apply) intent.getSerializableExtra("apply");
        // The caller must pass both "apply" and "applyList", because the loop below dereferences
        // both without checking for null.
        requestRecordList = (List<RequestRecord>) intent.getSerializableExtra("applyList");
        newRequestRecordList = new ArrayList<>();
        // Keeps only the records whose request type equals the chosen expert's, copying ten fields
        // into new objects. For example, three records of which two share that type give a two-row
        // list.
        for (int i=0;i<requestRecordList.size();i++){
            if (requestRecordList.get(i).getRequestType().equals(apply.getRequestType())){
                RequestRecord requestRecord=new RequestRecord();
                requestRecord.setUserName(requestRecordList.get(i).getUserName());
                requestRecord.setDoctorID(requestRecordList.get(i).getDoctorID());
                requestRecord.setEndDate(requestRecordList.get(i).getEndDate());
                requestRecord.setID(requestRecordList.get(i).getID());
                requestRecord.setRegID(requestRecordList.get(i).getRegID());
                requestRecord.setQueueIndex(requestRecordList.get(i).getQueueIndex());
                requestRecord.setRequestType(requestRecordList.get(i).getRequestType());
                requestRecord.setStartDate(requestRecordList.get(i).getStartDate());
                requestRecord.setUserID(requestRecordList.get(i).getUserID());
                requestRecord.setRequestStatus(requestRecordList.get(i).getRequestStatus());
                newRequestRecordList.add(requestRecord);
            }
        }

        adapter = new ApplyListAdapter(this, newRequestRecordList);
        listApply.setAdapter(adapter);
        applyList = dbHelper.loadAllApply();
        // This call is asynchronous. The loop below sets the button text at once, and the server
        // reply may overwrite it later.
        getHaveRequestId(apply.getDoctorServiceID());
        // If any displayed record's id also appears in local storage, the button switches to the
        // cancel text.
        for (int i=0;i<newRequestRecordList.size();i++){
            for (int j=0;j<applyList.size();j++){
                if (newRequestRecordList.get(i).getID().equals(applyList.get(j).getId())){
                    buttonStartApply.setText("取消申请");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The enter and exit trace calls bracket the handling, and the exit runs after the switch
        // for every view id.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()){
            case R.id.button_left:
                finish();
                break;
            case R.id.button_start_apply:
                applyList = dbHelper.loadAllApply();
                // The action follows the button text: exactly "发起申请" starts a request, and any
                // other text cancels requestId. A countdown label never reaches here, because the
                // button is unclickable while it shows one.
                if (buttonStartApply.getText().toString().equals("发起申请")) {
                    applyConsult(apply);
                }else {
                    cancleApply(requestId);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取该专家科室咨询编号
     *
     * @param doctorServiceID
     */
    private void getHaveRequestId(String doctorServiceID) {
        new AppointmentDataSource().getHaveRequestId(doctorServiceID).enqueue(new ResponseCallBack<RequestRecordIdResponse>(this) {
            @Override
            public void onSuccess(Response<RequestRecordIdResponse> response) {
                requestRecord = response.body().Data;
                requestId = requestRecord.getID();
                // An empty id means there is no open request for this service, so the button
                // offers to start one.
                if (StringUtil.isEmpty(requestId)) {
                    buttonStartApply.setText("发起申请");
                } else {
                    try {
                        applyTime = TimeUtil.replaceTime(requestRecord.getStartDate());
                        String nowTime = TimeUtil.getTime();
                        long time1 = TimeUtil.getLongTime(applyTime, "yyyy-MM-dd HH:mm:ss");
                        long time2 = TimeUtil.getLongTime(nowTime, "yyyy-MM-dd HH:mm:ss");
                        // TimeUtil.getLongTime gives milliseconds, so the difference divided by
                        // 60000 is the number of whole minutes since the request.
                        long time = (time2 - time1) / 60000;
                        // Example: a request started 12 minutes ago gives time 12, so the button
                        // reads "取消申请18分钟", turns grey and stops taking clicks. Only more than 30
                        // whole minutes gives the plain cancel text; at exactly 30 the button
                        // shows a zero-minute countdown.
                        if (time > 30) {
                            buttonStartApply.setText("取消申请");
                        } else {
                            buttonStartApply.setText("取消申请" + (30 - time) + "分钟");
                            buttonStartApply.setBackgroundColor(Color.parseColor("#999999"));
                            buttonStartApply.setClickable(false);
                        }
                    }catch (Exception e){
                        // If time parsing fails, the error is printed and the button keeps the
                        // text it already had.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 申请专家
     *
     * @param apply
     */
    private void applyConsult(final Apply apply) {
        // The dialog is stopped in both callbacks, including when the response body is null.
        progressDialog.createDialog(this);
        new AppointmentDataSource().applyConsult(new ApplyBody(apply)).enqueue(new Callback<ApplyRecordResponse>() {
            @Override
            public void onResponse(Call<ApplyRecordResponse> call, Response<ApplyRecordResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // On success the new record is added to both lists and becomes requestId.
                        // The queue popup, the notification to the doctor and the thirty-minute
                        // lock then follow.
                        newRequestRecordList.add(response.body().Data);
                        adapter.notifyDataSetChanged();
                        requestId = response.body().Data.getID();
                        requestRecordList.add(response.body().Data);
                        popWindow(response.body().Data.getQueueIndex());
                        // The popup is dismissed and the list refreshed 2000 ms later, through a
                        // Handler created in this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                                popWindow.dismiss();
                            }
                        }, 2000);
                        MessageUtil.sendMessage(docLoginName);
                        setTimer();
                    } else {
                        // If the server refuses the request, the button switches to the cancel
                        // text and the server's ErrorMsg is shown.
                        buttonStartApply.setText("取消申请");
                        ToastUtil.getNormalToast(ApplyActivity.this, response.body().ErrorMsg);
                    }
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<ApplyRecordResponse> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(ApplyActivity.this,R.string.request_fail);
            }
        });
    }

    /**
     * 取消申请
     *
     * @param requestRecordID
     */
    private void cancleApply(final String requestRecordID) {
        progressDialog.createDialog(this);
        new AppointmentDataSource().cancleApply(requestRecordID).enqueue(new Callback<StringResponse>() {
            @Override
            public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                LogUtils.i("success");
                if (response.body()!=null) {
                    if (response.body().IsSuccess) {
                        // Drops the displayed records whose id matches the cancelled one and
                        // refreshes the list. requestRecordList is left unchanged.
                        for (int i = 0; i < newRequestRecordList.size(); i++) {
                            if (requestRecordID.equals(newRequestRecordList.get(i).getID())) {
                                newRequestRecordList.remove(i);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Going back to the start text means the next click posts a new request.
                        buttonStartApply.setText("发起申请");
                        MessageUtil.sendMessage(docLoginName);
                    }
                }
                progressDialog.stopProgressDialog();
            }
            @Override
            public void onFailure(Call<StringResponse> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(ApplyActivity.this,R.string.request_fail);
            }
        });
    }


    /**
     * Created when the activity is constructed, so handleMessage runs on that thread's looper and
     * may update views, which the Timer thread must not do.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int nowTime = msg.getData().getInt("time", 0);
                // A count of zero ends the lock, restoring the cancel text, clickability and the
                // rounded background.
                if (nowTime == 0) {
                    buttonStartApply.setText("取消申请");
                    buttonStartApply.setClickable(true);
                    buttonStartApply.setBackgroundResource(R.drawable.button_common_round);
                } else {
                    // Integer division shows whole minutes, rounded down. For example, 1799
                    // seconds shows 29, and the last 59 seconds show 0.
                    buttonStartApply.setText("取消申请" + nowTime / 60 + "分钟");
                    buttonStartApply.setBackgroundColor(Color.parseColor("#999999"));
                    buttonStartApply.setClickable(false);
                }
            }
        }
    };

    private void setTimer() {
        // Each call creates a new Timer. The task counts down 1800 seconds, running first after 10
        // ms and then every 1000 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int time = 30 * 60;

            @Override
            public void run() {
                // The count is decremented before it is reported, so the first message carries
                // 1799. When it reaches 0, the task cancels itself and sends 0 once.
                time -= 1;
                android.os.Message message = new android.os.Message();
                Bundle bundle = new Bundle();
                if (time <= 0) {
                    cancel();
                    bundle.putInt("time", 0);
                } else {
                    bundle.putInt("time", time);
                }
                message.setData(bundle);
                message.what = 0;
                handler.sendMessage(message);
            }
        }, 10, 1000);
    }

    private void popWindow(String position) {
        popWindow = new PopupWindow(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.popupwindow_apply, null);
        TextView textPosition = (TextView) mView.findViewById(R.id.text_position);
        TextView textNumber = (TextView) mView.findViewById(R.id.text_number);
        popWindow.setContentView(mView);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        // The translucent black drawable has its alpha set to 0 right after, so the popup
        // background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.getBackground().setAlpha(0);
        // The anchor R.id.linear must exist in activity_apply. The popup is centred in the window.
        popWindow.showAtLocation((View) getViewById(R.id.linear), Gravity.CENTER, 0, 0);
        popWindow.update();
        textPosition.setText("申请成功,排队号:" + position);
        // Example: queue index "3" shows position 3 and "2" people ahead. A non-numeric index
        // makes Integer.valueOf throw NumberFormatException.
        textNumber.setText("您前面还有" + (Integer.valueOf(position) - 1) + "位,请耐心等待专家回拨");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts here after super.onCreate. The post-create and post-resume events are
        // recorded below, and onStop reports the stop.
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

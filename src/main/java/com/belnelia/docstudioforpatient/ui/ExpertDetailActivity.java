/*
 * Shows one doctor's profile and lets the patient follow the doctor, buy or start one of the
 * consultations the doctor offers, or open the chat history. The doctor is loaded from the
 * "doctorId" intent extra through getDoctorInfo, and handerData copies the result into the views
 * and the service buttons. Those button labels then act as state: onClick reads them to choose
 * between the purchase path (intent, which leads to isCanBuy and then buyDoctorService or a form
 * screen) and the use path (isCanChat for 图文咨询, getRequestList for voice and video). Every network
 * call is asynchronous through Retrofit, and each callback updates the shared doctorConsult model
 * or the shared progress dialog. A "FRESH_DOCOTR_INFO" broadcast or a swipe-to-refresh resets the
 * labels with textNormal and reloads the doctor.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.UserInfoDataSource;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.Apply;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.BuyServiceResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorInfoResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.RequestRecordResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.BlueDialog;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.utils.ImageUtil;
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

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

/**
 * The NBS annotation and the NBS calls in the lifecycle methods report screen and click events to
 * the imported tracing agent; the screen logic does not depend on them.
 */
@NBSInstrumented
public class ExpertDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        TraceFieldInterface {

    private SwipeRefreshLayout swipeLayout;
    private TextView textName;
    private TextView textJob;
    private TextView textDesc;
    private TextView textStatus;
    private ImageView imageHead;
    private ImageView imageType;
    private TextView textBasic;
    private LinearLayout linearImageText;
    private LinearLayout linearSpeech;
    private LinearLayout linearVideo;
    private LinearLayout linearAppointment;
    private Button buttonImageText;
    private Button buttonSpeech;
    private Button buttonVideo;
    private Button buttonAppointment;
    private TextView textPrice1;
    private TextView textPrice2;
    private TextView textPrice3;
    private TextView textPrice4;
    private Button buttonFocus;
    private Button buttonBlue;
    /**
     * Both dialogs are built in initData before the first load, because getDoctorInfo shows
     * progressDialog as soon as it runs.
     */
    private BlueDialog blueDialog=null;
    private CustomProgressDialog progressDialog=null;
     /**
      * Read once from the launching intent and reused by every reload, so refreshing always
      * fetches the same doctor.
      */
     private String doctorId;
    /**
     * Holds the last successful response's data and is null until the first load succeeds; most
     * click paths and the chat history button read it, and focusDoctor and deleteRelation change
     * its attention flag in place.
     */
    private DoctorConsult doctorConsult;
    /**
     * Filled by isCanChat and intent from the matching service entry, then read later by
     * buyDoctorService and isCanBuy when their callbacks run, so it must not change while a
     * purchase request is still pending.
     */
    private String mDoctorServiceId;
    /**
     * Becomes 1 once handerData finds a "预约服务" entry; button_appointment only proceeds while it is
     * 1.
     */
    private int appointmentFlag=0;
    private LinearLayout lLDetail;
    /**
     * Makes getDoctorInfo show the progress dialog only on the first load; later reloads show only
     * the swipe layout's own spinner.
     */
    private int flag=0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The activity title sits on the left button's text, and the right button is shown and
        // labelled as the link to the chat history.
        setContentView(R.layout.activity_expert_detail);
        buttonLeft= (Button) getViewById(R.id.button_left);
        buttonLeft.setText("专家详情");
        buttonRight= (Button) getViewById(R.id.button_right);
        buttonRight.setVisibility(View.VISIBLE);
        buttonRight.setText("查看聊天记录");

        textName= (TextView) getViewById(R.id.text_name);
        textJob= (TextView) getViewById(R.id.text_job);
        textDesc= (TextView) getViewById(R.id.text_desc);
        textBasic= (TextView) getViewById(R.id.text_basic);
        imageHead= (ImageView) getViewById(R.id.image_head);
        imageType= (ImageView) getViewById(R.id.image_type);
        textStatus= (TextView) getViewById(R.id.text_status);
        lLDetail= (LinearLayout) getViewById(R.id.ll_detail);

        linearImageText= (LinearLayout) getViewById(R.id.li_image_text);
        // These views use the activity as their click listener, so every tap arrives in onClick
        // and is routed by view id.
        linearImageText.setOnClickListener(this);
        linearSpeech= (LinearLayout) getViewById(R.id.li_speech);
        linearSpeech.setOnClickListener(this);
        linearVideo= (LinearLayout) getViewById(R.id.li_video);
        linearVideo.setOnClickListener(this);
        linearAppointment= (LinearLayout) getViewById(R.id.li_appointment);
        linearAppointment.setOnClickListener(this);
        buttonBlue = (Button) getViewById(R.id.btn_blue);
        buttonBlue.setOnClickListener(this);

        textPrice1= (TextView) getViewById(R.id.text_price1);
        textPrice2= (TextView) getViewById(R.id.text_price2);
        textPrice3= (TextView) getViewById(R.id.text_price3);
        textPrice4= (TextView) getViewById(R.id.text_price4);

        buttonFocus= (Button) getViewById(R.id.button_focus);
        buttonFocus.setOnClickListener(this);
        buttonImageText= (Button) getViewById(R.id.button_image_text);
        buttonImageText.setOnClickListener(this);
        buttonSpeech= (Button) getViewById(R.id.button_speech);
        buttonSpeech.setOnClickListener(this);
        buttonVideo= (Button) getViewById(R.id.button_video);
        buttonVideo.setOnClickListener(this);
        buttonAppointment= (Button) getViewById(R.id.button_appointment);
        buttonAppointment.setOnClickListener(this);

        swipeLayout= (SwipeRefreshLayout) getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);

        // throttleFirst(500 ms) lets only the first tap in each half-second through, so a quick
        // double tap opens one ChatHistoryActivity, not two.
        RxView.clicks(buttonRight).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The extra carries whatever doctorConsult holds at the moment of the tap,
                        // which is null before the first load has finished.
                        startActivity(new Intent(ExpertDetailActivity.this, ChatHistoryActivity.class)
                                .putExtra("doctorInfo",doctorConsult));
                    }
                });
    }

    @Override
    protected void initData() {
        blueDialog=new BlueDialog(this);
        progressDialog=new CustomProgressDialog(this);
        // Passed to getDoctorInfo, which starts the first load; everything the screen shows waits
        // on that callback.
        doctorId= getIntent().getStringExtra("doctorId");
        getDoctorInfo(doctorId);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("FRESH_DOCOTR_INFO");
        // The receiver is registered each time the activity starts, so a "FRESH_DOCOTR_INFO"
        // broadcast sent while it is visible triggers a full reload.
        registerReceiver(mReceiver, intentFilter);
    }

    BroadcastReceiver mReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FRESH_DOCOTR_INFO")){
                // The labels go back to "购买" before the reload because handerData only ever
                // changes a label to "开始咨询"; without this reset, a service that is no longer
                // bought would keep its old label.
                textNormal();
                getDoctorInfo(doctorId);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Same reset-then-reload as the broadcast receiver; getDoctorInfo clears the refresh
        // spinner whether the call succeeds or fails.
        textNormal();
        getDoctorInfo(doctorId);
    }

    @Override
    public void onClick(View v) {
        // The tracing enter and exit calls wrap the whole switch, so the exit call runs after any
        // branch, including finish().
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()){
            case R.id.button_left:
                finish();
                break;
            case R.id.button_focus:
                // An attention value of "0" means the doctor is not followed, so the tap follows;
                // any other value unfollows. Each success callback flips the value, so the next
                // tap takes the other branch.
                if (doctorConsult.getIsAttention().equals("0")){
                    focusDoctor(doctorConsult.getDoctorID());
                }
                else {
                    deleteRelation(doctorConsult.getDoctorID());
                }
                break;
            case R.id.button_image_text:
                // The label set by setTextShow decides the path: "开始咨询" means the service was
                // bought and the chat check starts; any other label, normally "购买", leads to the
                // purchase flow.
                if (buttonImageText.getText().toString().equals("开始咨询")){
                    isCanChat("图文咨询");
                }
                else {
                    intent("图文咨询","1");
                }
                break;
            case R.id.button_speech:
                if (buttonSpeech.getText().toString().equals("开始咨询")){
                    // Only the online status strings "0" and "1" are handled; any other value,
                    // including null, makes a tap on a bought voice service do nothing.
                    if ("0".equals(doctorConsult.getOnlineStatus())){
                        ToastUtil.getNormalToast(this,"该医生不在线,尚不提供语音咨询服务");
                    }
                    else if ("1".equals(doctorConsult.getOnlineStatus())){
                        // apply() shows the "not offered" toast itself when no 语音咨询 entry exists,
                        // but the request list is still fetched with the resulting Apply.
                        getRequestList(doctorConsult.getDoctorID(),apply("语音咨询","2"));
                    }
                }
                else {
                    intent("语音咨询","2");
                }
                break;
            case R.id.button_video:
                if (buttonVideo.getText().toString().equals("开始咨询")){
                    if ("0".equals(doctorConsult.getOnlineStatus())){
                        ToastUtil.getNormalToast(this,"该医生不在线,尚不提供视频咨询服务");
                    }
                    else  if ("1".equals(doctorConsult.getOnlineStatus())){
                        getRequestList(doctorConsult.getDoctorID(),apply("视频咨询","3"));
                    }
                }
                else {
                    intent("视频咨询","3");
                }
                break;
            case R.id.button_appointment:
                // appointmentFlag is 1 only after a load listed "预约服务"; in that case intent()
                // skips the online check and goes to otherIntent.
                if (appointmentFlag==1){
                    intent("预约服务","0");
                }
                else {
                    ToastUtil.getNormalToast(this,"该医生尚未开通面诊预约服务");
                }
                break;
            case R.id.btn_blue:
                // The dialog's order callback opens the appointment screen with the full
                // doctorConsult; handerData enables this button only when IsGreenChannel is 1.
                blueDialog.createDialog(this, new BlueDialog.OrderInterface() {
                    @Override
                    public void order() {
                        startActivity(new Intent(ExpertDetailActivity.this,AppointmentDoctorActivity.class)
                                .putExtra("doctorConsult",doctorConsult));
                    }
                });
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Blue text marks a service the doctor offers.
     */
    private void setButtonBg(Button button){
        button.setTextColor(Color.parseColor("#3399FF"));
    }

    /**
     * Grey text is the same colour textNormal uses, and handerData applies it to voice and video
     * when the doctor is offline.
     */
    private void setButtonBg1(Button button){
        button.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Fills one service row from entry i of the service list. For a sale price of "50", the value
     * goes through Float.valueOf and StringUtil.saveTwoPointNumber and gets "元" appended; an empty
     * price leaves the text that handerData cleared. An IsBuy value of "1" switches the button
     * label to "开始咨询".
     */
    private void setTextShow(TextView textView,Button button,int i){
        if (!StringUtil.isEmpty(doctorConsult.getDoctorServiceList().get(i).getSalePrice())) {
            textView.setText(StringUtil.saveTwoPointNumber
                    (Float.valueOf(doctorConsult.getDoctorServiceList().get(i).getSalePrice())) + "元");
        }
        if (doctorConsult.getDoctorServiceList().get(i).getIsBuy().equals("1")){
            button.setText("开始咨询");
        }
    }

    /**
     * Puts all four service buttons back to "购买" in grey, the state handerData builds on.
     */
    void textNormal(){
        buttonImageText.setText("购买");
        buttonImageText.setTextColor(Color.parseColor("#999999"));
        buttonSpeech.setText("购买");
        buttonSpeech.setTextColor(Color.parseColor("#999999"));
        buttonVideo.setText("购买");
        buttonVideo.setTextColor(Color.parseColor("#999999"));
        buttonAppointment.setText("购买");
        buttonAppointment.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Searches the service list for the entry whose product name equals consultType. There is no
     * break, so if several entries match, the last one's ID is used. An empty result shows the
     * "not offered" toast; otherwise the server is asked whether this service was already bought.
     */
    private void isCanChat(String consultType){
         mDoctorServiceId="";
         for (int i=0;i<doctorConsult.getDoctorServiceList().size();i++){
            if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(consultType)){
                mDoctorServiceId=doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID();
            }
         }
        if (StringUtil.isEmpty(mDoctorServiceId)){
            ToastUtil.getNormalToast(this,"该医生尚未开通"+getServerName(consultType)+"服务");
        }
        else {
            getIsBuyService(mDoctorServiceId,doctorConsult.getLoginName());
        }
    }

    /**
     * Builds the request sent for voice or video: doctor ID, request type ("2" for voice, "3" for
     * video) and the current time from TimeUtil, plus the service ID of the last matching entry.
     */
    private Apply apply(String consultType,String type){
        Apply apply=new Apply();
        apply.setDoctorID(doctorConsult.getDoctorID());
        apply.setRequestType(type);//请求类型
        apply.setStartDate(TimeUtil.getTime());
        for (int i=0;i<doctorConsult.getDoctorServiceList().size();i++){
          if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(consultType)){
             apply.setDoctorServiceID(doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID());
          }
        }
        // The Apply is returned even when no service matched, so callers still go ahead with an
        // empty service ID after this toast.
        if (StringUtil.isEmpty(apply.getDoctorServiceID())){
            ToastUtil.getNormalToast(this,"该医生尚未开通"+getServerName(consultType)+"服务");
        }
        return apply;
    }

    /**
     * Only "预约服务" is renamed for messages; for example "预约服务" becomes "面诊预约", while "语音咨询" stays
     * as it is.
     */
    private String getServerName(String consultType){
        return consultType.equals("预约服务")?"面诊预约":consultType;
    }

    /**
     * Purchase dispatcher behind the "购买" labels. 图文咨询 can be bought while the doctor is offline
     * after a confirmation dialog, voice and video need status "1", and 预约服务 skips the online
     * check. Every path first needs a matching service entry.
     */
    private void intent(final String consultType, final String type){
        mDoctorServiceId="";
        for (int i=0;i<doctorConsult.getDoctorServiceList().size();i++){
            if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(consultType)){
                mDoctorServiceId=doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID();
            }
        }
         if (StringUtil.isEmpty(mDoctorServiceId)){
             ToastUtil.getNormalToast(this,"该医生尚未开通"+getServerName(consultType)+"服务");
         }
        else {
             if (consultType.equals("图文咨询")){
                 if ("0".equals(doctorConsult.getOnlineStatus())){
                    // The anonymous click handler can capture only a final local, so the current
                    // field value is copied here; the copy also keeps the value as it was when the
                    // dialog opened.
                    final String finalDoctorServiceId = mDoctorServiceId;
                    new DialogUtils(ExpertDetailActivity.this,"消息提示","该医生不在线,是否确定购买?", "确定","取消", new DialogUtils.DialogClick() {
                         @Override
                         public void click() {
                             imageIntent(consultType, finalDoctorServiceId);
                         }
                     });
                 }
                 else if ("1".equals(doctorConsult.getOnlineStatus())){
                     // A status other than "0" or "1" matches neither branch, so nothing happens
                     // and no message is shown.
                     imageIntent(consultType, mDoctorServiceId);
                 }
             }

            else if (!consultType.equals("预约服务")){
                 if ("0".equals(doctorConsult.getOnlineStatus())){
                     ToastUtil.getNormalToast(this,"该医生不在线,尚不提供"+getServerName(consultType)+"服务");
                 }
                 else if ("1".equals(doctorConsult.getOnlineStatus())){
                     otherIntent(consultType,type);
                 }
             }
            else {
                otherIntent(consultType,type);
            }
         }
    }

    /**
     * Packs the service ID into an otherwise empty intent and hands it to the buy check; the empty
     * type is never read there, because the 图文咨询 branch of isCanBuy goes to buyDoctorService.
     */
    private void imageIntent(String consultType,String doctorServiceId){
        Intent intent=new Intent();
        intent.putExtra("doctorServiceID",doctorServiceId);
        isCanBuy(intent,consultType,"");
    }

    /**
     * Each entry whose name matches starts its own flow. For 预约服务 that is
     * OffLineAppointmentActivity with the service ID and the doctor; for other types it is the buy
     * check, which later fills in the target class. A null service list does nothing.
     */
    private void otherIntent(String consultType,String type){
        Intent intent=new Intent();
        if (doctorConsult.getDoctorServiceList()!=null){
            for(int i=0;i<doctorConsult.getDoctorServiceList().size();i++){
                if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(consultType)){
                    intent.putExtra("doctorServiceID",doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID());
                    if (consultType.equals("预约服务")){
                        intent.setClass(this,OffLineAppointmentActivity.class);
                        intent.putExtra("doctorConsult",doctorConsult);
                        startActivity(intent);
                    }
                    else {
                        isCanBuy(intent,consultType,type);
                    }
                }
            }
        }
    }
    /**
     *  获取医生信息
     * @param doctorId
     */
    private void getDoctorInfo(String doctorId){
        // flag is never set back to 0, so later refreshes and broadcasts reload without the
        // blocking dialog.
        if (flag==0){
            progressDialog.createDialog(this);
            flag=1;
        }
        new UserInfoDataSource().getDoctorUserInfo(doctorId).enqueue(new Callback<DoctorInfoResponse>() {
            @Override
            public void onResponse(Call<DoctorInfoResponse> call, Response<DoctorInfoResponse> response) {
                LogUtils.i("success");
                // A null body or an unsuccessful body leaves the old doctorConsult and views as
                // they were; the second case shows the server's ErrorMsg.
                if (response.body()!=null){
                  if (response.body().IsSuccess){
                      // Both containers are made visible only after a successful load, so the
                      // detail area is not shown with blank fields.
                      lLDetail.setVisibility(View.VISIBLE);
                      swipeLayout.setVisibility(View.VISIBLE);
                      // The field is replaced by the new object before handerData runs, so click
                      // handlers afterwards read the fresh data.
                      doctorConsult=response.body().Data;
                      handerData(doctorConsult);
                  }
                    else {
                      ToastUtil.getNormalToast(ExpertDetailActivity.this,response.body().ErrorMsg);
                  }
                }
                 // Both spinners are stopped on every response and on failure, whichever one is
                 // showing.
                 progressDialog.stopProgressDialog();
                swipeLayout.setRefreshing(false);
            }
            @Override
            public void onFailure(Call<DoctorInfoResponse> call, Throwable t) {
                LogUtils.i("onFailure"+t.toString());
                progressDialog.stopProgressDialog();
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Copies one DoctorConsult into the views: head image and online badge, green channel button,
     * name and hospital text, service prices and labels, and the follow button label.
     */
    void handerData(DoctorConsult doctorConsult){
        // With a null online status the head image and badge are left unchanged; "0" and "1" are
        // the only values that set the badge.
        if (doctorConsult.getOnlineStatus() != null) {
            ImageUtil.setDocHead(this,doctorConsult.getIconPath(),imageHead,doctorConsult.getOnlineStatus());
            if (doctorConsult.getOnlineStatus().equals("0")) {
                imageType.setBackgroundResource(R.mipmap.image_off_line);
                textStatus.setText("离线");
            } else if (doctorConsult.getOnlineStatus().equals("1")) {
                imageType.setBackgroundResource(R.mipmap.image_online);
                textStatus.setText("在线");
            }
        }
        // Only an IsGreenChannel value of 1 enables the green channel button; any other value
        // disables it and greys its background.
        if (doctorConsult.getIsGreenChannel()==1){
            buttonBlue.setEnabled(true);
            buttonBlue.setBackgroundResource(R.drawable.button_common_round);
        }
        else {
            buttonBlue.setEnabled(false);
            buttonBlue.setBackgroundResource(R.color.gray_text);
        }

        textName.setText(doctorConsult.getDocName());
        textJob.setText(StringUtil.ChangeText(doctorConsult.getDocTitle()));
        textDesc.setText(StringUtil.ChangeText(doctorConsult.getDocHospital())+
                StringUtil.ChangeText(doctorConsult.getDocDepartment()));
        textBasic.setText(doctorConsult.getDocDescrip());
        // Prices are cleared first, so a service missing from the new list shows no price left
        // over from the previous load.
        textPrice1.setText("");
        textPrice2.setText("");
        textPrice3.setText("");
        textPrice4.setText("");
        if (doctorConsult.getDoctorServiceList()!=null){
            for (int i=0;i<doctorConsult.getDoctorServiceList().size();i++){
                if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("图文咨询")){
                    setTextShow(textPrice1,buttonImageText,i);
                    setButtonBg(buttonImageText);
                }
                else if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("语音咨询")){
                    setTextShow(textPrice2,buttonSpeech,i);
                    setButtonBg(buttonSpeech);
                    // Voice and video are painted blue first and then grey when the doctor is
                    // offline, since those services need status "1" to be used.
                    if ("0".equals(doctorConsult.getOnlineStatus())) {
                        setButtonBg1(buttonSpeech);
                    }
                }
                else if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("视频咨询")){
                    setTextShow(textPrice3,buttonVideo,i);
                    setButtonBg(buttonVideo);
                    if ("0".equals(doctorConsult.getOnlineStatus())) {
                        setButtonBg1(buttonVideo);
                    }
                }
                else if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("预约服务")){
                    setTextShow(textPrice4,buttonAppointment,i);
                    setButtonBg(buttonAppointment);
                    appointmentFlag=1;
                }
            }
        }

        // Uses the same "0" test as onClick, so the label and the action taken by the next tap
        // agree.
        if (doctorConsult.getIsAttention().equals("0")){
            buttonFocus.setText("关注");
        }
        else {
            buttonFocus.setText("取消关注");
        }
    }

    /**
     * 加关注
     * @param identify
     */
    private void focusDoctor(String identify){
        // Follows the doctor. On a true Data value it sends a "FOCUS_DOCTOR" broadcast and updates
        // the label and the local attention flag without reloading; on false it shows the server's
        // ErrorMsg.
        progressDialog.createDialog(this);
        new AppointmentDataSource().focusDoctor(identify).enqueue(new Callback<BooleanResponde>() {
            @Override
            public void onResponse(Call<BooleanResponde> call, Response<BooleanResponde> response) {
                LogUtils.i("success");
                if (response.body()!=null){
                if (response.body().Data){
                    Intent intent=new Intent();
                    intent.setAction("FOCUS_DOCTOR");
                    sendBroadcast(intent);
                    buttonFocus.setText("取消关注");
                    // Changing the local model keeps the next tap on the follow button on the
                    // unfollow branch without another request.
                    doctorConsult.setIsAttention("1");
                }
                else {
                    ToastUtil.getNormalToast(ExpertDetailActivity.this,response.body().ErrorMsg);
                }
            }
            progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<BooleanResponde> call, Throwable t) {
                LogUtils.i("onFailure");
                ToastUtil.getNormalToast(ExpertDetailActivity.this,"请求失败,请重新请求");
                progressDialog.stopProgressDialog();
            }
        });
    }

    /**
     * 取消加关注
     * @param identification
     */
    private void deleteRelation(String identification){
        // Unfollows the doctor; it checks IsSuccess rather than Data and shows nothing when the
        // server reports failure, only dismissing the dialog.
        progressDialog.createDialog(this);
        new AppointmentDataSource().deleteDoctor(identification).enqueue(new Callback<StringResponse>() {
            @Override
            public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                LogUtils.i("success");
                if (response.body()!=null){
                    if (response.body().IsSuccess){
                        Intent intent=new Intent();
                        intent.setAction("FOCUS_DOCTOR");
                        sendBroadcast(intent);
                        buttonFocus.setText("关注");
                        // "0" sends the next tap back to focusDoctor and matches the "关注" label
                        // set just above.
                        doctorConsult.setIsAttention("0");
                    }
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<StringResponse> call, Throwable t) {
                LogUtils.i("onFailure"+t.toString());
                ToastUtil.getToast(ExpertDetailActivity.this,R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

    /**
     *  判断是否购买过服务
     * @param doctorServiceId
     * @param doctorLoginName
     */
    private void getIsBuyService(final String doctorServiceId, String doctorLoginName){
        // Asks the server whether this service was bought. Only a successful response whose Data
        // equals "true", ignoring case, opens the chat: at once if the doctor is online, or after
        // a dialog about sending an offline message if offline. Any other answer just closes the
        // progress dialog.
        progressDialog.createDialog(this);
        new AppointmentDataSource().getIsBuyService(doctorServiceId,doctorLoginName).enqueue(new Callback<StringResponse>() {
            @Override
            public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                LogUtils.i("onResponse:");
                if (response.body() != null && response.body().IsSuccess){
                    if (response.body().Data.equalsIgnoreCase("true")){
                        if ("0".equals(doctorConsult.getOnlineStatus())){
                            new DialogUtils(ExpertDetailActivity.this,"消息提示","该医生不在线，无法立即查看您的咨询问题，是否发送离线咨询?",
                                    "确定", "取消", new DialogUtils.DialogClick() {
                                @Override
                                public void click() {
                                    chat(doctorServiceId);
                                }
                            });
                        }
                        else if ("1".equals(doctorConsult.getOnlineStatus())){
                            chat(doctorServiceId);
                        }
                    }
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<StringResponse> call, Throwable t) {
                LogUtils.i("onFailure"+t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(ExpertDetailActivity.this,R.string.request_fail);
            }
        });
    }

    /**
     * Opens the chat screen with the doctor's login name and display name, both passed through
     * StringUtil.ChangeText, and a new DoctorConsult that carries only ID, icon, login name,
     * display name and the given service ID stored as the TW service ID.
     */
    private void chat(String doctorServiceId){
        Intent intent=new Intent(this,ChatActivity.class);
        intent.putExtra("userId",StringUtil.ChangeText(doctorConsult.getLoginName()));
        intent.putExtra("userName",StringUtil.ChangeText(doctorConsult.getDocName()));
        DoctorConsult doctorConsult1=new DoctorConsult();
        doctorConsult1.setDoctorID(doctorConsult.getDoctorID());
        doctorConsult1.setIconPath(doctorConsult.getIconPath());
        doctorConsult1.setLoginName(doctorConsult.getLoginName());
        doctorConsult1.setTWDoctorServiceId(doctorServiceId);
        doctorConsult1.setDocName(doctorConsult.getDocName());
        intent.putExtra("doctorConsult",doctorConsult1);
        startActivity(intent);
        // Runs after the chat activity is started, passing the doctor's login name to
        // MessageUtil.sendMessage.
        MessageUtil.sendMessage(doctorConsult.getLoginName());
    }

    /**
     * 购买图文服务
     * @param docServiceId
     */
    private void buyDoctorService(String docServiceId){
        // Buys the 图文咨询 service. The intents carry mDoctorServiceId rather than the parameter; the
        // only shown caller passes that same field, so the two match. A type of 1 in the returned
        // data opens ConsultActivity with the returned ID as "orderCode"; any other type opens
        // AddConditionProActivity without an order code.
        progressDialog.createDialog(this);
        new AppointmentDataSource().buyDoctorService(docServiceId).enqueue(new Callback<BuyServiceResponse>() {
            @Override
            public void onResponse(Call<BuyServiceResponse> call, Response<BuyServiceResponse> response) {
                LogUtils.i("success");
                if (response.body()!=null){
                if (response.body().IsSuccess){
                    if (response.body().Data.getType()==1){
                       Intent intent=new Intent();
                       intent.setClass(ExpertDetailActivity.this,ConsultActivity.class);
                       intent.putExtra("cousultType","图文咨询");
                       intent.putExtra("doctorConsult",doctorConsult);
                       intent.putExtra("doctorServiceID",mDoctorServiceId);
                       intent.putExtra("orderCode",response.body().Data.getId());
                       startActivity(intent);
                    }
                    else {
                        Intent intent=new Intent();
                        intent.putExtra("doctorServiceID",mDoctorServiceId);
                        intent.setClass(ExpertDetailActivity.this,AddConditionProActivity.class);
                        intent.putExtra("cousultType","图文咨询");
                        intent.putExtra("doctorConsult",doctorConsult);
                        startActivity(intent);
                    }
                }
                else {
                    // The progress dialog is closed only on these error paths; on success a new
                    // screen is started instead.
                    ToastUtil.getNormalToast(ExpertDetailActivity.this,response.body().ErrorMsg);
                    progressDialog.stopProgressDialog();
                }
              }
                else {
                    ToastUtil.getNormalToast(ExpertDetailActivity.this,"未获取到数据");
                    progressDialog.stopProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<BuyServiceResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                ToastUtil.getToast(ExpertDetailActivity.this,R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

    /**
     * 判断是否可以购买
     * @param intent
     * @param consultType
     * @param type
     */
    private void isCanBuy(final Intent intent, final String consultType, final String type){
        // Asks the server whether a purchase may go ahead. The flow continues only when IsSuccess
        // is true and Data is false; any other combination shows the server's ErrorMsg. Errors and
        // failures are handled inside ResponseCallBack.
        new AppointmentDataSource().isCanBuy(null).enqueue(
                new ResponseCallBack<BooleanResponde>(this) {
                    @Override
                    public void onSuccess(Response<BooleanResponde> response) {
                        if (!response.body().Data&&response.body().IsSuccess){
                            // 图文咨询 is bought directly. Voice and video go to
                            // AddConditionProActivity with a freshly built Apply added to the
                            // intent that imageIntent or otherIntent prepared.
                            if (consultType.equals("图文咨询")){
                                buyDoctorService(mDoctorServiceId);
                            }
                           else {
                                intent.setClass(ExpertDetailActivity.this,AddConditionProActivity.class);
                               intent.putExtra("cousultType",consultType);
                               // apply() runs again here and may repeat the "not offered" toast,
                               // although otherIntent only reaches this point after finding a
                               // matching entry.
                               intent.putExtra("apply",apply(consultType,type));
                               intent.putExtra("doctorConsult",doctorConsult);
                               startActivity(intent);
                           }
                        }
                        else {
                            ToastUtil.getNormalToast(ExpertDetailActivity.this,response.body().ErrorMsg);
                        }
                        progressDialog.stopProgressDialog();
                    }
                });
    }

    /**
     * Fetches earlier request records for the doctor, called with the doctor ID. On success it
     * opens ApplyActivity with the prepared Apply, the doctor's login name and the returned list;
     * the list is cast to Serializable because the extra needs that type.
     */
    private void getRequestList(String docLoginId, final Apply apply){
        progressDialog.createDialog(this);
        new AppointmentDataSource().getRequestList(docLoginId).enqueue(new Callback<RequestRecordResponse>() {
            @Override
            public void onResponse(Call<RequestRecordResponse> call, Response<RequestRecordResponse> response) {
                LogUtils.i("success");
                if (response.body() != null && response.body().IsSuccess){
                    startActivity(new Intent(ExpertDetailActivity.this, ApplyActivity.class).
                            putExtra("apply",apply).putExtra("docLoginName",doctorConsult.getLoginName())
                            .putExtra("applyList",(Serializable)response.body().Data));
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<RequestRecordResponse> call, Throwable t) {
                LogUtils.i("onFailure"+t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(ExpertDetailActivity.this,R.string.request_fail);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onStart registered.
        unregisterReceiver(mReceiver);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts tracing for this screen after BaseActivity's onCreate; the layout and data setup
        // go through the initView and initData overrides.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStop() {
        // Reports the stop to the tracing agent before the activity itself stops; onStart reports
        // the matching start.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}

/*
 * Shows one doctor's profile, taken from the Serializable DoctorConsult in the extra "docInfo".
 * The user can follow or unfollow the doctor, or add them as their expert when the page was opened
 * with "from" equal to "scan". The object's IsAttention flag, where "0" means not followed,
 * decides which request the follow button sends, and it is updated locally after success. Every
 * successful request broadcasts "FOCUS_DOCTOR". Adding also opens ExpertDetailActivity for the
 * same doctor and closes this page.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.GlideRoundTransform;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import retrofit2.Response;

public class DoctorInfoActivity extends BaseActivity {

    private ImageView imageHead;
    private TextView textName,textJob,textHos,textDesc;
    private Button buttonFocus,buttonAdd;
    /**
     * Holds the value of the "from" extra. Only "scan" keeps the add button visible.
     */
    private String from;

    /**
     * Holds the object passed in the intent. Its IsAttention flag is flipped in place after follow
     * and unfollow, so repeated clicks alternate between the two requests.
     */
    private DoctorConsult doctorConsult;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_info);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("个人资料");
        textName = (TextView) getViewById(R.id.text_name);
        textJob = (TextView) getViewById(R.id.text_job);
        textHos = (TextView) getViewById(R.id.text_hos);
        textDesc = (TextView) getViewById(R.id.text_desc);
        imageHead = (ImageView) getViewById(R.id.image_head);
        buttonFocus = (Button) getViewById(R.id.button_focus);
        buttonFocus.setOnClickListener(this);
        buttonAdd = (Button) getViewById(R.id.button_add);
        buttonAdd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        doctorConsult = (DoctorConsult) intent.getSerializableExtra("docInfo"); //医生数据
        from = intent.getStringExtra("from"); //进入该页面的来源
        // Callers must supply the "from" extra, because equals is called on it. Any value other
        // than "scan" hides the add button.
        if (!from.equals("scan")) buttonAdd.setVisibility(View.GONE); //非扫码进入时隐藏添加按钮
        handerData(doctorConsult);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.button_left:
                finish();
                break;
            case R.id.button_focus: //关注或者取消关注
                // IsAttention "0" sends the follow request, and any other value sends the unfollow
                // request. Both branches need doctorConsult and its IsAttention to be non-null.
                if (doctorConsult.getIsAttention().equals("0")){
                    focusDoctor(doctorConsult.getDoctorID());
                }else {
                    deleteRelation(doctorConsult.getDoctorID());
                }
                break;
            case R.id.button_add: //添加我的专家
                addMyDoctor(doctorConsult.getDoctorID());
                break;
        }
    }

    /**
     * Views are filled only when a doctor object was passed; with null they keep their layout
     * defaults. The icon path goes through StringUtil.ChangeText before Glide loads it, with a
     * default image as placeholder.
     */
    void handerData(DoctorConsult doctorConsult){
        if (doctorConsult != null){
            Glide.with(this).load(StringUtil.ChangeText(doctorConsult.getIconPath())).placeholder(R.mipmap.image_doctor_default).transform(new GlideRoundTransform(this)).into(imageHead);
            textName.setText(doctorConsult.getDocName());
            textJob.setText(StringUtil.ChangeText(doctorConsult.getDocTitle()));
            // The hospital and department names are joined without a separator after each passes
            // through ChangeText.
            textHos.setText(StringUtil.ChangeText(doctorConsult.getDocHospital()) + StringUtil.ChangeText(doctorConsult.getDocDepartment()));
            textDesc.setText(doctorConsult.getDocDescrip());
            // The initial button label follows IsAttention the same way the click handler chooses
            // a request.
            if (doctorConsult.getIsAttention().equals("0")){
                buttonFocus.setText("关注");
            }else {
                buttonFocus.setText("取消关注");
            }
        }
    }

    /**
     * 关注医生
     * @param doctorId
     */
    private void focusDoctor(String doctorId){
        // On success it broadcasts, relabels the button, and sets IsAttention to "1", so the next
        // click sends the unfollow request.
        new AppointmentDataSource().focusDoctor(doctorId).enqueue(new ResponseCallBack<BooleanResponde>(this) {
            @Override
            public void onSuccess(Response<BooleanResponde> response) {
                Intent intent = new Intent();
                intent.setAction("FOCUS_DOCTOR");
                DoctorInfoActivity.this.sendBroadcast(intent);
                buttonFocus.setText("取消关注");
                doctorConsult.setIsAttention("1");
            }
        });
    }

    /**
     * 取消关注
     * @param doctorId
     */
    private void deleteRelation(String doctorId){
        // On success, unlike follow, the response is a StringResponse. The flag goes back to "0",
        // so the next click follows again.
        new AppointmentDataSource().deleteDoctor(doctorId).enqueue(new ResponseCallBack<StringResponse>(this) {
            @Override
            public void onSuccess(Response<StringResponse> response) {
                Intent intent = new Intent();
                intent.setAction("FOCUS_DOCTOR");
                DoctorInfoActivity.this.sendBroadcast(intent);
                buttonFocus.setText("关注");
                doctorConsult.setIsAttention("0");
            }
        });
    }

    /**
     * 添加我的专家
     * @param doctorId
     */
    private void addMyDoctor(String doctorId){
        // The patient id is read from preferences under "userId", defaulting to an empty string.
        // On success it toasts, opens ExpertDetailActivity with the same doctor id, and finishes
        // so Back skips this page.
        new AppointmentDataSource().addMyDoctor(doctorId, PreferenceUtils.getString(this,"userId","")).enqueue(new ResponseCallBack<StringResponse>(this) {
            @Override
            public void onSuccess(Response<StringResponse> response) {
                Intent intent = new Intent();
                intent.setAction("FOCUS_DOCTOR");
                DoctorInfoActivity.this.sendBroadcast(intent);
                ToastUtil.getNormalToast(DoctorInfoActivity.this,"添加成功");
                startActivity(new Intent(DoctorInfoActivity.this,ExpertDetailActivity.class).putExtra("doctorId",doctorConsult.getDoctorID()));
                finish();
            }
        });
    }

    //性能监控统计
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after the base onCreate runs, keyed by this class's name.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    public void onPostCreate(Bundle savedInstanceState){
        // Each of these overrides reports the lifecycle event to the monitoring agent under the
        // class name before calling the superclass.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());//PM统计代码
        super.onPostCreate(savedInstanceState);
    }

    public void onPostResume(){
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());//PM统计代码
        super.onPostResume();
    }

    public void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    public void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}

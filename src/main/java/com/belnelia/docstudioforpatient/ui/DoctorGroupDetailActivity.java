/*
 * Shows a doctor collaboration group's detail page. It loads the group by the id in the intent
 * extra "deptId" and fills the header, doctor list and description. Four tabs switch between
 * panels, and a date grid filters the group schedule down to the doctors on the chosen day. The
 * follow button sends a follow or unfollow request. doctorGroupDetail is the state shared by the
 * network callbacks, the click handler and the schedule filter. It starts as an empty object and
 * is replaced when the detail response arrives. Lifecycle overrides report to the NBS monitoring
 * agent.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideRoundTransform;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.entities.DoctorGroupDetail;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorGroupDetailResponse;
import com.belnelia.docstudioforpatient.ui.adapter.GroupDoctorListAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.GroupScheduleGridAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.GroupScheduleListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DoctorGroupDetailActivity extends BaseActivity {

    private ListView listDoctorGroup; //协助组列表
    private LinearLayout linearDoctor,linearDesc,linearSchedule,linearBlue; //协助组医生 简介 排班表 视频健康数据
    private TextView tvDoctor,tvDesc,tvSchedule,tvBlue; //签约协作组医生 协助组简介 协助组排班表 视频健康数据
    private TextView textName,textHospital,textDesc;
    private ImageView imageHead;
    private GridView dateGrid; //协方排班表日期
    private ListView listDoctor; //协方组排班表医生列表
    private TextView tvConsult,tvCall; //在线咨询 呼叫客服
    private Button buttonFocus; //关注

    private CustomProgressDialog progressDialog = null;
    private GroupDoctorListAdapter adapter;

    private GroupScheduleGridAdapter scheduleGridAdapter; //排班表日期
    private GroupScheduleListAdapter scheduleListAdapter; //排班表医生列表
    private List<DoctorGroupDetail.SupDocScheduleEntity> scheduleEntityList; //当天排班表数据信息
    private List<String> dateList; //一周时间列表

    /**
     * Created empty in initData so that onClick and scheduleListData can query it before the
     * network reply arrives. It is replaced wholesale in getDoctorGroupInfo's callback, and
     * follow/unfollow then change only its FollowStatus.
     */
    private DoctorGroupDetail doctorGroupDetail; //医生数据

    private String groupId; //协方组ID
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_group_deatil);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("协作组详情");
        listDoctorGroup = (ListView) getViewById(R.id.list_doctor_group_detail);
        linearDoctor = (LinearLayout) getViewById(R.id.linear_doctor);
        linearDesc = (LinearLayout) getViewById(R.id.linear_desc);
        linearSchedule = (LinearLayout) getViewById(R.id.linear_schedule);
        linearBlue = (LinearLayout) getViewById(R.id.linear_blue);
        buttonFocus = (Button) getViewById(R.id.button_focus);
        buttonFocus.setOnClickListener(this);
        textName = (TextView) getViewById(R.id.text_name);
        textHospital = (TextView) getViewById(R.id.text_hos);
        imageHead = (ImageView) getViewById(R.id.image_head);
        dateGrid = (GridView) getViewById(R.id.grid_date);
        textDesc = (TextView) getViewById(R.id.text_desc);
        tvDoctor = (TextView) getViewById(R.id.tv_doctor);
        tvDoctor.setOnClickListener(this);
        tvDesc = (TextView) getViewById(R.id.tv_desc);
        tvDesc.setOnClickListener(this);
        tvSchedule = (TextView) getViewById(R.id.tv_schedule);
        tvSchedule.setOnClickListener(this);
        tvBlue = (TextView) getViewById(R.id.tv_blue);
        tvBlue.setOnClickListener(this);
        listDoctor = (ListView) getViewById(R.id.list_doctor);
        tvConsult = (TextView) getViewById(R.id.tv_consult);
        tvConsult.setOnClickListener(this);
        tvCall = (TextView) getViewById(R.id.tv_call);
        tvCall.setOnClickListener(this);

        // The grid position is used directly as an index into dateList inside scheduleListData, so
        // grid items must line up one-to-one with dateList entries.
        dateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scheduleListData(position); //刷新排班表医生列表
            }
        });
    }

    @Override
    protected void initData() {

        scheduleEntityList = new ArrayList<>();
        doctorGroupDetail = new DoctorGroupDetail();
        progressDialog = new CustomProgressDialog(this);
        // The group id is read from the extra named "deptId" and passed unchanged to the detail
        // request.
        groupId = getIntent().getStringExtra("deptId");
        dateList = new ArrayList<>();
        // The list returned by TimeUtil replaces the empty list created just above. That same
        // instance backs the date grid and is what scheduleListData compares schedule dates
        // against.
        dateList = TimeUtil.getNextServenDays();
        scheduleGridAdapter = new GroupScheduleGridAdapter(this,dateList); //排班表日期适配器
        dateGrid.setAdapter(scheduleGridAdapter);
        // The request is asynchronous. Until it succeeds, doctorGroupDetail is the empty
        // placeholder, so the schedule tab shows no doctors and the follow button does nothing.
        getDoctorGroupInfo(groupId); //加载协作组详情数据
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.button_left:
                finish();
                break;
            case R.id.button_focus: //协作组关注
                // This guard covers both a click before the detail has loaded and a response that
                // carried no group info; either way the click is ignored.
                if (doctorGroupDetail.getSupDoctorGroupInfo() == null){
                    break;
                }
                // FollowStatus 0 means not followed, matching the label set in handData. Any other
                // value sends the unfollow request.
                if (doctorGroupDetail.getSupDoctorGroupInfo().getFollowStatus() == 0){
                    focusDoctorGroup(doctorGroupDetail.getSupDoctorGroupInfo().getID(),doctorGroupDetail.getSupDoctorGroupInfo().getGroupName());
                }else {
                    deleteDoctorGroup(doctorGroupDetail.getSupDoctorGroupInfo().getID());
                }
                break;
            case R.id.tv_doctor:
                // clickEvent resets all four tabs to the default color and hides all four panels.
                // Only the tapped tab is then highlighted and its panel shown, so exactly one
                // panel is visible.
                clickEvent();
                tvDoctor.setBackgroundColor(Color.parseColor("#3399FF"));
                linearDoctor.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_desc:
                clickEvent();
                tvDesc.setBackgroundColor(Color.parseColor("#3399FF"));
                linearDesc.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_schedule:
                clickEvent();
                tvSchedule.setBackgroundColor(Color.parseColor("#3399FF"));
                linearSchedule.setVisibility(View.VISIBLE);
                // Opening the schedule tab always selects the first date, index 0, even if another
                // date was picked earlier.
                scheduleListData(0);//刷新排班表
                break;
            case R.id.tv_blue:
                clickEvent();
                tvBlue.setBackgroundColor(Color.parseColor("#3399FF"));
                linearBlue.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_consult: //在线客服咨询
                    // Opens a chat with the fixed service account. The DoctorConsult is built by
                    // hand with an empty icon path and service id and passed under the key
                    // "doctorConsult".
                    Intent intentContact = new Intent(DoctorGroupDetailActivity.this, ChatActivity.class);
                    intentContact.putExtra("userId", "st001");
                    intentContact.putExtra("userName", "平台客服");
                DoctorConsult doctor = new DoctorConsult();
                doctor.setDoctorID("st001");
                doctor.setIconPath("");
                doctor.setLoginName("平台客服");
                doctor.setTWDoctorServiceId("");
                doctor.setDocName("平台客服");
                intentContact.putExtra("doctorConsult", doctor);
                    startActivity(intentContact);
                break;
            case R.id.tv_call:
                // The dialer opens only if the user confirms the dialog. ACTION_DIAL pre-fills the
                // number but leaves placing the call to the user.
                new DialogUtils(DoctorGroupDetailActivity.this, "提示", "是否拨打客服电话?", "确定", "取消", new DialogUtils.DialogClick() {
                    @Override
                    public void click() {
                        //拨打客服电话
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + "400 000 0000"));
                        startActivity(dialIntent);
                    }
                });
                break;
        }
    }

    /**
     * 获取协作组详情
     * @param doctorGroupId 协作组ID
     */
    private void getDoctorGroupInfo(String doctorGroupId) {
        new AppointmentDataSource().getDoctorGroupInfo(doctorGroupId).enqueue(new ResponseCallBack<DoctorGroupDetailResponse>(this) {
            @Override
            public void onSuccess(Response<DoctorGroupDetailResponse> response) {
                // The response is stored so that later clicks and schedule filtering read it;
                // handData receives the same data for display.
                doctorGroupDetail = response.body().Data;
                handData(response.body().Data);
            }
        });
    }

    private void handData(DoctorGroupDetail data) {
        // A new adapter is created each time detail data arrives, binding the group's doctor list.
        adapter = new GroupDoctorListAdapter(DoctorGroupDetailActivity.this,data.getSupDoctorList()); //协作组医生列表
        listDoctorGroup.setAdapter(adapter);
        // Header fields are set only when group info is present. Otherwise they keep their layout
        // defaults while the doctor list is still bound.
        if (data.getSupDoctorGroupInfo() != null){
            textName.setText(data.getSupDoctorGroupInfo().getGroupName());
            // The hospital line is the company name followed by the department name, each passed
            // through StringUtil.ChangeText before joining.
            textHospital.setText(StringUtil.ChangeText(data.getSupDoctorGroupInfo().getOwnerCompanyName()) + StringUtil.ChangeText(data.getSupDoctorGroupInfo().getOwnerDepartmentName()));
            Glide.with(this).load(data.getSupDoctorGroupInfo().getGroupIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.image_doctor_group_default).transform(new GlideRoundTransform(this, 10)).into(imageHead);
            textDesc.setText(data.getSupDoctorGroupInfo().getGroupDescription());
            if (data.getSupDoctorGroupInfo().getFollowStatus() == 0){
                buttonFocus.setText("关注");
            }else {
                buttonFocus.setText("取消关注");
            }
        }
    }

    /**
     * 显示排班表医生列表
     * @param position 选择排班表日期
     */
    private void scheduleListData(int position){

        // The same list instance is cleared and refilled on every call, so the doctor list shows
        // only the currently selected day.
        scheduleEntityList.clear(); //清除所有数据
        if (doctorGroupDetail.getSupDocScheduleList() != null){
            for (int i=0;i<doctorGroupDetail.getSupDocScheduleList().size();i++){
                // The first 10 characters of StartDate are compared with the dateList entry at
                // position. StartDate must be at least 10 characters long and share the format of
                // the dateList entries.
                String date = doctorGroupDetail.getSupDocScheduleList().get(i).getStartDate().substring(0,10);
                if (date.equals(dateList.get(position))){ //排班表数据中日期匹配到选择的日期
                    //填充当前日期的坐诊医生信息
                    DoctorGroupDetail.SupDocScheduleEntity entity = new DoctorGroupDetail.SupDocScheduleEntity();
                    entity.setDoctorName(doctorGroupDetail.getSupDocScheduleList().get(i).getDoctorName());
                    entity.setDocMajor(doctorGroupDetail.getSupDocScheduleList().get(i).getDocMajor());
                    entity.setIconPath(doctorGroupDetail.getSupDocScheduleList().get(i).getIconPath());
                    entity.setDocTitle(doctorGroupDetail.getSupDocScheduleList().get(i).getDocTitle());
                    scheduleEntityList.add(entity);
                }
            }
        }

        // Removes repeated doctor names and keeps each first occurrence. For each i, j walks from
        // the end down to i+1, so a removal never shifts an index still to be checked. Example:
        // names [A,B,A,A] at i=0 remove index 3, then index 2, leaving [A,B].
        for (int i=0;i<scheduleEntityList.size();i++){ //过滤重复数据
            for (int j = scheduleEntityList.size() -1 ;j > i; j--){
                if (scheduleEntityList.get(i).getDoctorName().equals(scheduleEntityList.get(j).getDoctorName())){
                    scheduleEntityList.remove(j);
                }
            }
        }

        // Marks the chosen date in the grid, then redraws the grid so the highlight moves.
        scheduleGridAdapter.setSeclection(position); //选中日期
        scheduleGridAdapter.notifyDataSetChanged();
        // A fresh adapter is built over the same cleared-and-refilled list on every call.
        scheduleListAdapter = new GroupScheduleListAdapter(this,scheduleEntityList);
        listDoctor.setAdapter(scheduleListAdapter);
        scheduleListAdapter.notifyDataSetChanged();
    }

    /**
     * Puts every tab back to its default color and hides every panel; callers then highlight and
     * show one.
     */
    private void clickEvent(){
        tvDoctor.setBackgroundColor(Color.parseColor("#1BC870"));
        tvDesc.setBackgroundColor(Color.parseColor("#1BC870"));
        tvSchedule.setBackgroundColor(Color.parseColor("#1BC870"));
        tvBlue.setBackgroundColor(Color.parseColor("#1BC870"));
        linearDoctor.setVisibility(View.GONE);
        linearDesc.setVisibility(View.GONE);
        linearSchedule.setVisibility(View.GONE);
        linearBlue.setVisibility(View.GONE);
    }

    /**
     * 关注协作组
     * @param doctorGroupId 协作组ID
     * @param doctorGroupName 协作组名称
     */
    private void focusDoctorGroup(String doctorGroupId,String doctorGroupName){
        // On success, a "FOCUS_DOCTOR" broadcast is sent for any registered receivers. The label
        // is switched, and FollowStatus is set to 1 locally instead of refetching, so the next
        // click takes the unfollow branch.
        new AppointmentDataSource().focusDoctorGroup(doctorGroupId,doctorGroupName).enqueue(new ResponseCallBack<BooleanResponde>(this) {
            @Override
            public void onSuccess(Response<BooleanResponde> response) {
                Intent intent = new Intent();
                intent.setAction("FOCUS_DOCTOR");
                DoctorGroupDetailActivity.this.sendBroadcast(intent);
                buttonFocus.setText("取消关注");
                doctorGroupDetail.getSupDoctorGroupInfo().setFollowStatus(1); //手动将数据设置为关注状态
                ToastUtil.getNormalToast(DoctorGroupDetailActivity.this,"关注成功");
            }
        });
    }

    /**
     * 删除收藏的协作组信息
     * @param doctorGroupId 协作组ID
     */
    private void deleteDoctorGroup(String doctorGroupId){
        // The call passes the fixed arguments 2 and null. On success it mirrors the follow path:
        // broadcast, relabel, and reset the local FollowStatus to 0 so the next click follows
        // again.
        new AppointmentDataSource().deleteDoctorGroup(doctorGroupId,2, null).enqueue(new ResponseCallBack<BooleanResponde>(this) {
            @Override
            public void onSuccess(Response<BooleanResponde> response) {
                Intent intent = new Intent();
                intent.setAction("FOCUS_DOCTOR");
                DoctorGroupDetailActivity.this.sendBroadcast(intent);
                buttonFocus.setText("关注");
                doctorGroupDetail.getSupDoctorGroupInfo().setFollowStatus(0); //手动将数据设置为未关注状态
                ToastUtil.getNormalToast(DoctorGroupDetailActivity.this,"取消关注成功");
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
        // Each of these lifecycle overrides reports the event to the monitoring agent under the
        // class name, then delegates to the superclass.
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

/*
 * Shows one doctor's profile with a list of their offline appointment slots, and opens the payment
 * screen for a chosen slot. initData reads the doctor and service id from the launching intent,
 * fills the header views, picks the price of the appointment service and starts the schedule
 * request. The request callback stores the slot list and builds the adapter. The item click
 * listener set up in initView reads that same list, so there is nothing to tap until the response
 * has arrived. The chosen slot, doctor, service id and price go to AppointmentPayActivity as
 * extras.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.entities.DoctorSchedule;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorScheduleResponse;
import com.belnelia.docstudioforpatient.ui.adapter.OffLineAppointmentListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.ImageUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

import retrofit2.Response;

public class OffLineAppointmentActivity extends BaseActivity {
    private TextView textName; // 姓名
    private TextView textJob; // 职位
    private TextView textDesc; // 医院和科室
    private ImageView imageHead; // 头像
    private ListView listAppointment; //预约列表
    private List<DoctorSchedule> doctorScheduleList; //预约列表信息
    private OffLineAppointmentListAdapter adapter; //列表适配器
    /**
     * Sale price of the doctor's appointment service, set in initData before the schedule request,
     * then handed to the adapter and to the payment screen.
     */
    private String price;
    /**
     * Service id from the launching intent, forwarded unchanged to the payment screen.
     */
    private String doctorServiceID;
    private DoctorConsult doctorConsult;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_offline_appointment);
        buttonLeft = getViewById(R.id.button_left);
        ((Button)buttonLeft).setText("线下预约");
        textName = getViewById(R.id.text_name);
        textJob = getViewById(R.id.text_job);
        textDesc = getViewById(R.id.text_desc);
        imageHead = getViewById(R.id.image_head);
        listAppointment = getViewById(R.id.list_appiontment);
        listAppointment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A slot can be booked only while its registration count differs from its limit;
                // when the two are equal the slot is full and a toast says no bookings remain.
                if (!doctorScheduleList.get(position).getRegNumber().equals(doctorScheduleList.get(position).getLimitNumber())) {
                    // Compares the first ten characters of the slot's start date with
                    // TimeUtil.getToday(), so a slot on the current day is refused and the user is
                    // asked to book at least a day ahead; the start date must have at least ten
                    // characters.
                    if (doctorScheduleList.get(position).getStartDate().substring(0,10).equals(TimeUtil.getToday())){
                        ToastUtil.getNormalToast(OffLineAppointmentActivity.this, "请提前一天预约");
                    }else{
                        Intent intent = new Intent(OffLineAppointmentActivity.this, AppointmentPayActivity.class);
                        intent.putExtra("doctorServiceID", doctorServiceID);
                        intent.putExtra("doctorConsult",doctorConsult);
                        intent.putExtra("price", price);
                        // The slot is passed as a Serializable extra, so the cast only succeeds if
                        // DoctorSchedule implements Serializable.
                        intent.putExtra("doctorSchedule", (Serializable) doctorScheduleList.get(position));
                        startActivity(intent);
                    }
                }else{
                    ToastUtil.getNormalToast(OffLineAppointmentActivity.this, "无剩余预约次数");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Needs a DoctorConsult extra under doctorConsult, whose fields fill the header; the
        // header views must already have been looked up in initView.
        Intent intent = getIntent();
        doctorServiceID = intent.getStringExtra("doctorServiceID");
        doctorConsult = (DoctorConsult) intent.getSerializableExtra("doctorConsult");
        ImageUtil.setDocHead(this,doctorConsult.getIconPath(), imageHead, doctorConsult.getOnlineStatus());
        textName.setText(doctorConsult.getDocName());
        textJob.setText(doctorConsult.getDocTitle());
        textDesc.setText(doctorConsult.getDocHospital() + doctorConsult.getDocDepartment());
        // Scans every service of the doctor for the one named as the appointment service. If
        // several match, the last one's price wins; if none matches, price stays null and is still
        // passed to the adapter and the payment screen.
        for (int i = 0; i < doctorConsult.getDoctorServiceList().size(); i++) {
            if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("预约服务")){
                price = doctorConsult.getDoctorServiceList().get(i).getSalePrice();
            }
        }
        // The schedule is requested only after price is set, because the callback hands price to
        // the adapter.
        getDoctorSchedule(doctorConsult.getDoctorID());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.button_left:
                finish();
                break;
        }
    }

    /**
     * Fetches the doctor's schedule asynchronously through AppointmentDataSource; the result is
     * used only in onSuccess.
     */
    private void getDoctorSchedule(String doctorID) {
        AppointmentDataSource dataSource = new AppointmentDataSource();
        dataSource.getDoctorSchedule(doctorID, 1)
                .enqueue(new ResponseCallBack<DoctorScheduleResponse>(OffLineAppointmentActivity.this) {
                    @Override
                    public void onSuccess(Response<DoctorScheduleResponse> response) {
                        // This is the list the item click listener indexes, so a clicked position
                        // refers to the same slot the adapter shows.
                        doctorScheduleList = response.body().Data;
                        adapter = new OffLineAppointmentListAdapter(OffLineAppointmentActivity.this, doctorScheduleList,price);
                        // The no-data view is attached as the list's empty view only when the
                        // response holds no slots.
                        if (doctorScheduleList.size() == 0) {
                            listAppointment.setEmptyView(findViewById(R.id.tv_nodata));
                        }
                        listAppointment.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}

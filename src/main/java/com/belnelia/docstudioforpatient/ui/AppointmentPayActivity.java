/*
 * Shows the doctor, schedule and price passed in the launching intent, and books and pays for that
 * appointment when the pay button is pressed. Pressing pay asks the server to create the
 * appointment. The response's Data is then handed to Pay for Alipay or WeChat, depending on the
 * radio button checked at that moment. A broadcast with action "FINISH_ACTIVITY" closes the page.
 * Its receiver is registered in onStart and unregistered in onDestroy.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.entities.DoctorSchedule;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.pay.Pay;
import com.belnelia.docstudioforpatient.utils.ImageUtil;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import retrofit2.Response;

/**
 * 预约支付
 */
public class AppointmentPayActivity extends BaseActivity {
    //医生信息
    private TextView textName,textJob,textDesc;
    private ImageView imageHead;
    private TextView textTime,textAdress,textPrice,textNumber;
    private Button buttonPay;
    /**
     * WeChat API handle, created and registered in initView; the WeChat branch checks that WeChat
     * is installed before paying through it.
     */
    private IWXAPI api;
    private CustomProgressDialog progressDialog=null;
    //支付类
    private Pay pay;
    //支付类型
    private RadioGroup radiGroupPay;
    /**
     * The next four fields are filled from the launching intent in initData and used both for
     * display and for the appointment request.
     */
    private String doctorServiceID;
    private DoctorConsult doctorConsult;
    private DoctorSchedule doctorSchedule;
    private String price;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_appointment_pay);
        // Created and registered with the same app id before any WeChat payment can be started
        // from the callback.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        buttonLeft= (Button) getViewById(R.id.button_left);
        buttonLeft.setText("预约支付");
        textName= (TextView) getViewById(R.id.text_name);
        textJob= (TextView) getViewById(R.id.text_job);
        textDesc= (TextView) getViewById(R.id.text_desc);
        imageHead= (ImageView) getViewById(R.id.image_head);
        textTime= (TextView) getViewById(R.id.text_time);
        textAdress= (TextView) getViewById(R.id.text_address);
        textPrice= (TextView) getViewById(R.id.text_price);
        textNumber= (TextView) getViewById(R.id.text_number);
        buttonPay= (Button) getViewById(R.id.button_pay);
        buttonPay.setOnClickListener(this);
        radiGroupPay= (RadioGroup) getViewById(R.id.radio_group_pay);

    }

    /**
     * Guards against registering the receiver more than once, because onStart runs every time the
     * page becomes visible again.
     */
    private boolean receiverRegistered = false;
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("FINISH_ACTIVITY");
        if (!receiverRegistered) {
            registerReceiver(mReceiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void initData() {
        progressDialog=new CustomProgressDialog(this);
        pay= new Pay(this);
        Intent intent = getIntent();
        doctorServiceID = intent.getStringExtra("doctorServiceID");
        price = intent.getStringExtra("price");
        // The doctorConsult and doctorSchedule extras must be present; both are dereferenced right
        // away.
        doctorConsult = (DoctorConsult) intent.getSerializableExtra("doctorConsult");

        ImageUtil.setDocHead(this, doctorConsult.getIconPath(), imageHead, doctorConsult.getOnlineStatus());
        textName.setText(doctorConsult.getDocName());
        textJob.setText(doctorConsult.getDocTitle());
        textDesc.setText(doctorConsult.getDocHospital() + doctorConsult.getDocDepartment());

        doctorSchedule = (DoctorSchedule) intent.getSerializableExtra("doctorSchedule");
        if (!StringUtil.isEmpty(doctorSchedule.getStartDate()))
        {
            // Expects ISO-style text "yyyy-MM-ddTHH:mm:ss": replacing T with two spaces and
            // keeping 17 chars gives "yyyy-MM-dd  HH:mm", and chars 11-16 of the end give its
            // "HH:mm".
            textTime.setText(doctorSchedule.getStartDate().replace("T", "  ").substring(0, 17) + " - " + doctorSchedule.getEndDate().substring(11, 16));
        }
        textAdress.setText(doctorSchedule.getScheduleProvince() + doctorSchedule.getScheduleCity() + doctorSchedule.getScheduleArea() + doctorSchedule.getDetailAddress());
        textPrice.setText(price + "元");
        // Remaining places are limit minus registered, e.g. "20" and "7" show "13"; both values
        // must parse as integers.
        textNumber.setText(Integer.valueOf(doctorSchedule.getLimitNumber()) - Integer.valueOf(doctorSchedule.getRegNumber()) + "");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_pay:
                getAppointMent();
                break;
            case R.id.button_left:
                finish();
                break;
        }
    }



    /**
     * 处理预约请求
     */
    private void getAppointMent() {
        AppointmentDataSource source = new AppointmentDataSource();
        // The payment method is not read here but in the callback, so the radio choice at response
        // time decides it.
        source.getAppointmentDoc(doctorSchedule.getID(), "", doctorServiceID)
                .enqueue(new ResponseCallBack<StringResponse>(this) {
                    @Override
                    public void onSuccess(Response<StringResponse> response) {
                        // If neither payment button is checked, the appointment is created but no
                        // payment starts.
                        int checkid = radiGroupPay.getCheckedRadioButtonId();
                        switch (checkid) {
                            case R.id.radio_alipay:
                                pay.aliPay(progressDialog, response.body().Data, "1", null, null, null, null);

                                break;
                            case R.id.radio_wexinpay:
                                // Falls back to a toast when WeChat is missing or too old to pay.
                                if (api.isWXAppInstalled())
                                    pay.weiXinPay(api, progressDialog, response.body().Data, "1", null, null, null, null);
                                else
                                    ToastUtil.getNormalToast(AppointmentPayActivity.this, "未安装微信或版本过低");
                                break;
                        }

                    }

                });

    }
    //收到关闭广播时结束页面
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only carries this action, so this check only repeats it.
            if(intent.getAction().equals("FINISH_ACTIVITY")){
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onStart.
        unregisterReceiver(mReceiver);
    }
}

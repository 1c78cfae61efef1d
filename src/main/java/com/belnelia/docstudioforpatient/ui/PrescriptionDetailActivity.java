/*
 * Loads one order by the code passed in its launch intent and shows it as a list of prescription
 * items framed by a header and a footer. initView builds the list with its header (order, doctor,
 * patient, diagnosis, status) and footer (usage, receiver, fees) before any data exists. initData
 * then reads the code and requests the detail, and handerData fills every view and sets the item
 * adapter when the reply arrives. Clicks lead to the prescribing doctor's page, to logistics for
 * this order, or back.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.Order;
import com.belnelia.docstudioforpatient.model.wrapper.response.OrderDetailResponse;
import com.belnelia.docstudioforpatient.ui.adapter.PrescriptionDetailListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import retrofit2.Response;

@NBSInstrumented
public class PrescriptionDetailActivity extends BaseActivity implements TraceFieldInterface {

    private ListView listPrescriptionDetail;
    private PrescriptionDetailListAdapter adapter;
    private TextView textCode;
    private TextView textTime;
    private TextView textType;
    private TextView textDoctorInfo;
    private TextView textPatientInfo;
    //处方诊断
    private TextView textCNDiagnosis;
    private TextView textDosage;
    private TextView textStatus;

    private TextView textUsage;
    private TextView textName;
    private TextView textAddress;
    private TextView textDrugTotalFee;
    private TextView textRecFee;
    private TextView textLogisticsFee;
    private TextView textTotalFee;

    private LinearLayout linearDrug;
    private LinearLayout lLDoc;
    //代煎费用
    private TextView tvDecoction;
    //代煎费用所在的布局
    private LinearLayout lLDecoction;


    private String orderCode;
    private LinearLayout lLDocInfo;
    /**
     * Null until the detail request succeeds; the doctor-row click reads the owner doctor id from
     * it.
     */
    private Order.OrderDetailEntity orderDetail;
    private CustomProgressDialog progressDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_prescription_detail);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("订单详情");
        buttonRight = getViewById(R.id.button_right);
        buttonRight.setText("查看物流");
        listPrescriptionDetail = getViewById(R.id.list_prescription_detail);
        // Header and footer are attached here, before handerData calls setAdapter, so both exist
        // from the start and only the items arrive later.
        initHead();
        initFooter();
    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        // The same code is forwarded to the logistics screen when the right button is tapped.
        orderCode = getIntent().getStringExtra("orderCode");
        getOrderDetail(orderCode);

    }

    private void initHead() {
        //列表头部布局
        View viewHeader = View.inflate(this, R.layout.listview_prescription_detail_header, null);

        textCode = (TextView) viewHeader.findViewById(R.id.text_code);
        textTime = (TextView) viewHeader.findViewById(R.id.text_time);
        textType = (TextView) viewHeader.findViewById(R.id.text_type);
        textDoctorInfo = (TextView) viewHeader.findViewById(R.id.text_doctor_info);
        lLDocInfo = (LinearLayout) viewHeader.findViewById(R.id.ll_doc_info);
        // The doctor row inside the header routes taps to this activity's onClick.
        lLDocInfo.setOnClickListener(this);
        textPatientInfo = (TextView) viewHeader.findViewById(R.id.text_patient_info);
        textStatus = (TextView) viewHeader.findViewById(R.id.text_order_status);
        textCNDiagnosis = (TextView) viewHeader.findViewById(R.id.text_CNDiagnosis);
        textDosage = (TextView) viewHeader.findViewById(R.id.text_dosage);
        listPrescriptionDetail.addHeaderView(viewHeader);
    }

    private void initFooter() {

        View viewFooter = View.inflate(this, R.layout.listview_prescription_detail_footer, null);

        textUsage = (TextView) viewFooter.findViewById(R.id.text_usage);
        textName = (TextView) viewFooter.findViewById(R.id.text_name);
        textAddress = (TextView) viewFooter.findViewById(R.id.text_address);
        textDrugTotalFee = (TextView) viewFooter.findViewById(R.id.text_drug_total_fee);
        textRecFee = (TextView) viewFooter.findViewById(R.id.text_rec_fee);
        textLogisticsFee = (TextView) viewFooter.findViewById(R.id.text_logistics_fee);
        textTotalFee = (TextView) viewFooter.findViewById(R.id.text_total_fee);
        linearDrug = (LinearLayout) viewFooter.findViewById(R.id.linear_drug);
        lLDecoction = (LinearLayout) viewFooter.findViewById(R.id.ll_decoction);
        lLDoc = (LinearLayout) viewFooter.findViewById(R.id.ll_doc);
        tvDecoction = (TextView) viewFooter.findViewById(R.id.tv_decoction);

        listPrescriptionDetail.addFooterView(viewFooter);
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The base handler runs first, then this switch handles the ids that belong to this
        // screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.ll_doc_info:
                // Opens the doctor page using the loaded order's owner doctor id, so it depends on
                // the detail having arrived.
                startActivity(new Intent(this, ExpertDetailActivity.class).putExtra("doctorId", orderDetail.getOwnerDocID()));
                break;
            case R.id.button_right:
                Intent intent = new Intent(this, LogisticActivity.class);
                intent.putExtra("orderCode", orderCode);
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * ResponseCallBack shows its own progress dialog while the detail loads and closes it.
     */
    private void getOrderDetail(String id) {
        PersonalDataSource patientDataSource = new PersonalDataSource();
        patientDataSource.getPatientOrderDetail(id).enqueue(new ResponseCallBack<OrderDetailResponse>(this) {
            @Override
            public void onSuccess(Response<OrderDetailResponse> response) {
                orderDetail = response.body().Data;
                handerData(orderDetail);
            }
        });
    }

    private void handerData(Order.OrderDetailEntity orderDetail) {
        // Service type 1 is the drug service: it shows the right button that opens logistics and,
        // when decoction is needed, the decoction and doc rows with the fee plus a unit suffix.
        // Any other type gets the prescription-service label and hides the drug section of the
        // footer.
        if (orderDetail.getRecipeFiles().getServiceType() == 1) {
            textType.setText("药品服务");
            buttonRight.setVisibility(View.VISIBLE);
            if (orderDetail.isNeedDaijian()) {
                lLDecoction.setVisibility(View.VISIBLE);
                lLDoc.setVisibility(View.VISIBLE);
                tvDecoction.setText(orderDetail.getDaiJianFee() + "元");
            }
        } else {
            textType.setText("处方服务");
            linearDrug.setVisibility(View.GONE);
        }
        textCode.setText(orderDetail.getOrderCode());
        textTime.setText(TimeUtil.replaceTime(orderDetail.getCreateDateTime()));
        textDoctorInfo.setText(orderDetail.getDoctorName() + " " + orderDetail.getDoctorAddress());
        // Name and sex are separated by a space, but sex and age are joined directly, followed by
        // the age suffix.
        textPatientInfo.setText(orderDetail.getUserInfo().getUserName() + " " + orderDetail.getUserInfo().getSexName() + orderDetail.getUserInfo().getAge() + "岁");
        textCNDiagnosis.setText(orderDetail.getRecipeFiles().getCNDiagnosis());
        textDosage.setText("数量:  " + orderDetail.getRecipeFiles().getDosage() + "剂");
        textStatus.setText(orderDetail.getOrderStatusName());

        // Colour is chosen by exact match on the status name. The paid status and any name that
        // matches none of these keep the layout's default colour.
        if (orderDetail.getOrderStatusName().equals("已完成")) {
            textStatus.setTextColor(Color.parseColor("#6CC3E7"));
        } else if (orderDetail.getOrderStatusName().equals("待支付")) {
            textStatus.setTextColor(Color.parseColor("#FF654D"));
        } else if (orderDetail.getOrderStatusName().equals("已支付")) {
            // paid orders keep the default color
        } else if (orderDetail.getOrderStatusName().equals("已取消")) {
            textStatus.setTextColor(Color.parseColor("#C1C1C1"));
        }
        // The adapter is built from the recipe's detail lines and set on the list, placing the
        // items between the header and the footer.
        adapter = new PrescriptionDetailListAdapter(this, orderDetail.getRecipeFiles().getDetails());
        listPrescriptionDetail.setAdapter(adapter);

        textUsage.setText(orderDetail.getRecipeFiles().getUsage());
        textName.setText("收货人: " + orderDetail.getUserName() + "  " + orderDetail.getMobileNumber());
        textAddress.setText("收货地址: " + orderDetail.getReceiveAddr());
        // Each fee is shown as its raw value with a unit suffix appended; no formatting or
        // rounding is applied here.
        textDrugTotalFee.setText(orderDetail.getRecipeFiles().getDragTotalFee() + "元");
        textRecFee.setText(orderDetail.getRecipeFiles().getRecFee() + "元");
        textLogisticsFee.setText(orderDetail.getLogisticsFee() + "元");
        textTotalFee.setText(orderDetail.getTotalFee() + "元");

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts after the base onCreate; the other lifecycle hooks report to the tracer
        // before calling their super method.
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

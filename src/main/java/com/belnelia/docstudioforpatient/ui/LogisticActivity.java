/*
 * Shows the shipping progress for one order, whose code arrives in the "orderCode" extra. initData
 * sends the tracking request. The success callback fills in the carrier name and order id when the
 * response carries company details, then attaches a list adapter over the tracking entries.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.Logistic;
import com.belnelia.docstudioforpatient.model.wrapper.response.LogisticResponse;
import com.belnelia.docstudioforpatient.ui.adapter.LogisticListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 物流
 *
 * @field buttonLeft
 * @field listLogistic
 * @field textCompany
 * @field textOrderCode
 * @field progressDialog
 * @field adapter
 * @field orderCode
 * @field logisticList
 */
@NBSInstrumented
public class LogisticActivity extends BaseActivity implements TraceFieldInterface {

    private ListView listLogistic;
    private TextView textCompany;
    private TextView textOrderCode;
    private CustomProgressDialog progressDialog = null;
    private LogisticListAdapter adapter;
    private String orderCode;
    /**
     * Null until a successful response supplies the entry list.
     */
    private List<Logistic.LogisticEntity.LogisticListEntity> logisticList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logistic);

        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("物流");
        listLogistic = (ListView) getViewById(R.id.list_logistic);
        textCompany = (TextView) getViewById(R.id.text_company);
        textOrderCode = (TextView) getViewById(R.id.text_order_code);
    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        // Passed unchanged to the tracking request.
        orderCode = getIntent().getStringExtra("orderCode");
        getLogistic(orderCode);
    }

    private void getLogistic(String orderCode) {
        Call<LogisticResponse> call = new PersonalDataSource().getLogistic(orderCode);
        call.enqueue(new ResponseCallBack<LogisticResponse>(this) {
            @Override
            public void onSuccess(Response<LogisticResponse> response) {
                // Reads the nested Data.getData() wrapper: getList() gives the tracking entries
                // and getCompany() gives the carrier block.
                logisticList = response.body().Data.getData().getList();
                // Without company details the two header texts keep their layout values, but the
                // entry list is still shown.
                if (response.body().Data.getData().getCompany() != null) {
                    textCompany.setText(response.body().Data.getData().getCompany().getLogis_company());
                    textOrderCode.setText(response.body().Data.getData().getCompany().getOrder_id());
                }
                // A fresh adapter is attached on each success, so no notify call is needed.
                adapter = new LogisticListAdapter(LogisticActivity.this, logisticList);
                listLogistic.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        // The back button id closes the screen; every other click is left to the base handler.
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * These lifecycle overrides only report each event to the trace engine around the call to the
     * base method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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

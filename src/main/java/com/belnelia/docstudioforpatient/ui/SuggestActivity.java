/*
 * Shows a doctor's suggestion text and a product list for one application, and lets the user close
 * the related alarm. initData reads the "applyId" and "eventId" extras from the launching intent
 * and requests the suggestion by applyId. The right header button sends a close request with
 * eventId. On success it broadcasts "CLOSE_TREAMENT" and finishes; on a server-reported failure it
 * toasts ErrorMsg. Both requests share one progress dialog, which is opened before each call and
 * dismissed in every callback.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Suggest;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.SuggestResponse;
import com.belnelia.docstudioforpatient.ui.adapter.ProductListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 建议界面
 *
 */
@NBSInstrumented
public class SuggestActivity extends BaseActivity implements TraceFieldInterface {
    private TextView textSuggest;
    private ListView listProduct;
    private ProductListAdapter adapter;
    /**
     * Created in initData and null before that, so neither request method may run earlier.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Both come from the launching intent's extras and stay null when an extra is absent.
     */
    private String applyId,eventId;
    private List<Suggest.ProductEntity> productList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_suggest);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("建议");

        textSuggest = (TextView) getViewById(R.id.text_suggest);
        buttonRight = (Button) getViewById(R.id.button_right);
        buttonRight.setText("关闭");
        buttonRight.setVisibility(View.VISIBLE);
        listProduct = (ListView) getViewById(R.id.list_product);
    }

    @Override
    protected void initData() {
        // The dialog must exist before getDoctorSuggest runs, because that method opens it
        // straight away.
        progressDialog = new CustomProgressDialog(this);
        Intent intent = getIntent();
        applyId = intent.getStringExtra("applyId");
        eventId = intent.getStringExtra("eventId");
        getDoctorSuggest(applyId);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            // The left header button only closes the screen and sends no request.
            case R.id.button_left:
                this.finish();
                break;
            // The screen is not closed here; closeAlarm finishes it only after the server
            // confirms.
            case R.id.button_right:
                closeAlarm(eventId);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * Fetches the suggestion asynchronously. On a successful body it fills textSuggest and
     * installs a new ProductListAdapter over the returned products. A null body or IsSuccess false
     * leaves the views unchanged and shows no message; only a transport failure shows a toast.
     */
    private void getDoctorSuggest(String applyId){
        progressDialog.createDialog(SuggestActivity.this);
        AppointmentDataSource dataSource = new AppointmentDataSource();
        Call<SuggestResponse> call = dataSource.getDoctorSuggest(applyId);
        call.enqueue(new Callback<SuggestResponse>() {
            @Override
            public void onResponse(Call<SuggestResponse> call, Response<SuggestResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        textSuggest.setText(response.body().Data.getDoctorSuggest());
                        productList = response.body().Data.getProducts();
                        adapter = new ProductListAdapter(SuggestActivity.this,productList);
                        listProduct.setAdapter(adapter);
                    }
                }
                // Dismissed on every response path, including a null body, so the dialog never
                // stays open after a reply.
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<SuggestResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(SuggestActivity.this, R.string.request_fail);
            }
        });
    }
    /**
     * Called from onClick with eventId. A confirmed close notifies other components through a
     * broadcast and then ends this screen.
     */
    private void closeAlarm(String applyId){
        progressDialog.createDialog(SuggestActivity.this);
        AppointmentDataSource dataSource = new AppointmentDataSource();
        Call<BooleanResponde> call = dataSource.closeAlarm(applyId);
        call.enqueue(new Callback<BooleanResponde>() {
            @Override
            public void onResponse(Call<BooleanResponde> call, Response<BooleanResponde> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // The broadcast carries only the action and no extras; receivers filtering
                        // on "CLOSE_TREAMENT" react to it before this screen finishes.
                        Intent intent =new Intent();
                        intent.setAction("CLOSE_TREAMENT");
                        sendBroadcast(intent);
                        finish();
                    }else {
                        // When the server refuses, the screen stays open and shows the server's
                        // own error text.
                        ToastUtil.getNormalToast(SuggestActivity.this,response.body().ErrorMsg);
                    }

                }
                // Also runs after finish() on the success path, so the dialog is dismissed in
                // every case.
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<BooleanResponde> call, Throwable t) {
                LogUtils.i("onFailure"+ t.toString());
                ToastUtil.getToast(SuggestActivity.this, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing is keyed by the runtime class name and starts only after super.onCreate returns.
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
        // The start is reported to the application-state monitor before the superclass handles
        // onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        // The stop is reported before the superclass handles onStop, mirroring onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

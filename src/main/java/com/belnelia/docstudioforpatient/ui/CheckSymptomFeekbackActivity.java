/*
 * Shows the entries recorded for one symptom as a list that cannot be edited. The symptom id from
 * the intent drives a PersonalDataSource request. Each returned Symptom is copied into a
 * SymptomDictionary with its name, remark and level, and the list is shown in a RecyclerView
 * through CheckSymptomRecyclerAdapter. The adapter is built twice: first on the empty list in
 * initData, then again when the response arrives.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.Symptom;
import com.belnelia.docstudioforpatient.model.entities.SymptomDictionary;
import com.belnelia.docstudioforpatient.model.wrapper.response.SymptomResponse;
import com.belnelia.docstudioforpatient.ui.adapter.CheckSymptomRecyclerAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 反馈病程记录列表
 *
 */
@NBSInstrumented
public class CheckSymptomFeekbackActivity extends BaseActivity implements TraceFieldInterface {

    private RecyclerView recyclerSymptomLevel;//展示当前反馈病症的每个症状的症状等级 如 不舒服 、 轻度 ...
    private CheckSymptomRecyclerAdapter levelListAdapter;//症状等级 adapter
    private CustomProgressDialog progressDialog = null;//进度条
    private List<Symptom>symptomList = new ArrayList<>();//症状列表
    /**
     * Created in initData and only ever appended to by the response callback; every adapter built
     * here reads it.
     */
    private List<SymptomDictionary>symptomDictionaryList;
    private String symptomId;
    private LinearLayout linearAdd;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_symptom_feekback);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("查看反馈记录");
        buttonRight = (Button) getViewById(R.id.button_right);
        recyclerSymptomLevel = (RecyclerView) getViewById(R.id.list_symptom_level);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerSymptomLevel.setLayoutManager(linearLayoutManager);
        // The vertical orientation stacks one symptom entry per row.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerSymptomLevel.setItemAnimator(new DefaultItemAnimator());

        linearAdd = (LinearLayout) getViewById(R.id.linear_add);
        linearAdd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        // The list must exist before getSymptomRecords, because its callback appends to it.
        symptomDictionaryList = new ArrayList<>();

        Intent intent = getIntent();
        buttonRight.setText("查询反馈记录");
        // The right button gets a label but stays hidden, and the add row is hidden below, so the
        // screen is for viewing only.
        buttonRight.setVisibility(View.GONE);

        symptomId = intent.getStringExtra("symptomId");
        // The request is asynchronous, so adapterInterface below first runs on the empty list and
        // the callback rebuilds it later.
        getSymptomRecords(symptomId);
        linearAdd.setVisibility(View.GONE);

        adapterInterface();
    }

    /**
     * 获取当前所选症状的详细信息
     *
     */
    private void getSymptomRecords(String symptomId) {
        new PersonalDataSource().getSymptomRecords(symptomId).enqueue(new ResponseCallBack<SymptomResponse>(this) {
            @Override
            public void onSuccess(Response<SymptomResponse> response) {
                // The response's Data is assumed non-null; it replaces symptomList.
                symptomList = response.body().Data;

                // Copies each record's name, remark and level. Entries are appended without
                // clearing, so they add to whatever the list already holds.
                for(int i=0;i<symptomList.size();i++){
                    SymptomDictionary symptomDictionary = new SymptomDictionary();
                    symptomDictionary.setText(symptomList.get(i).getSymptomName());
                    symptomDictionary.setRemark(symptomList.get(i).getRemark());
                    symptomDictionary.setSymptomLevel(symptomList.get(i).getSymptomLevel());
                    symptomDictionaryList.add(symptomDictionary);
                }
                // A fresh adapter is created and attached instead of notifying the existing one.
                adapterInterface();
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void adapterInterface(){
        levelListAdapter = new CheckSymptomRecyclerAdapter(this, symptomDictionaryList);
        recyclerSymptomLevel.setAdapter(levelListAdapter);
        if (symptomDictionaryList.size() <= 0) levelListAdapter.setButtomCount(0);

        // Every item chooser is disabled and setButtomCount(0) is applied whatever the list size.
        levelListAdapter.disableAllItemChoser();
        levelListAdapter.setButtomCount(0);
    }

    // nbs start

    @Override
    protected void onCreate(Bundle bundle) {
        // The networkbench hooks report lifecycle events. onCreate starts tracing after super; the
        // others report before super.
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }


    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    //nbs end
}

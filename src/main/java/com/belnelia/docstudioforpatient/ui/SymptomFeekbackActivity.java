/*
 * Shows a paged list of symptom feedback entries with pull-to-refresh, load-more and a reload
 * triggered by a broadcast. getSymptom fetches 10 entries per page: flag "0" replaces the list and
 * adapter, and flag "1" appends to them. pageIndex is shared state. Refresh and the "SYMPTOM"
 * broadcast reset it to 0, load-more increments it, and a failed load-more decrements it again.
 * Tapping an entry opens CheckSymptomFeekbackActivity with that entry's symptom id.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.Symptom;
import com.belnelia.docstudioforpatient.model.wrapper.response.SymptomResponse;
import com.belnelia.docstudioforpatient.ui.adapter.SymptomFeekbackListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.DashedLine;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 症状反馈列表
 */
@NBSInstrumented
public class SymptomFeekbackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        XListView.IXListViewListener, TraceFieldInterface {
    private SwipeRefreshLayout swipeLayout;
    private XListView listSymptom;
    private SymptomFeekbackListAdapter adapter;
    /**
     * Backs the adapter. A flag "0" response replaces it with the response's own list, and later
     * appends go into that object.
     */
    private List<Symptom> symptomList;
    private CustomProgressDialog progressDialog = null;
    /**
     * Zero-based page number. The first load-more asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Stays 0 until the first request, so the progress dialog is shown only once. Later loads rely
     * on the swipe indicator or the load-more footer.
     */
    private int falg = 0;
    private DashedLine llLine;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_symptom_feekback);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("症状反馈");
        listSymptom = (XListView) getViewById(R.id.list_symptom);
        // Load-more stays off until a response returns a full page of 10.
        listSymptom.setPullLoadEnable(false);
        listSymptom.setXListViewListener(this);
        swipeLayout = (SwipeRefreshLayout) getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);
        llLine = (DashedLine) getViewById(R.id.ll_line);
        listSymptom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Intent intent = new Intent(SymptomFeekbackActivity.this, CheckSymptomFeekbackActivity.class);
                // The item position is used directly as an index into symptomList.
                intent.putExtra("symptomId", symptomList.get(position).getSymptomID());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }
    private boolean receiverRegistered = false;
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // The receiver is registered on the first onStart only and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("SYMPTOM");
        if (!receiverRegistered) {
            registerReceiver(mReceiver, filter);
            receiverRegistered = true;
        }
    }
    /**
     * Registered until onDestroy, so a "SYMPTOM" broadcast also reloads page 0 while the screen is
     * stopped, replacing the list.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("SYMPTOM")) {
                pageIndex=0;
                getSymptom(pageIndex, "0");
            }
        }
    };
    @Override
    protected void initData() {
        // The dialog and an empty list must exist before the first getSymptom call.
        progressDialog = new CustomProgressDialog(this);
        symptomList = new ArrayList<>();
        getSymptom(pageIndex, "0");
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                this.finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page; flag "0" makes the response replace the list rather than
        // append to it.
        pageIndex = 0;
        getSymptom(pageIndex, "0");
    }

    @Override
    public void onLoadMore() {
        // pageIndex is advanced before the request and rolled back if the load-more fails, so the
        // same page is requested on the next try.
        pageIndex++;
        getSymptom(pageIndex, "1");
    }

    /**
     * The pageIndex parameter shadows the field. The rollbacks below therefore write
     * SymptomFeekbackActivity.this.pageIndex so they change the field.
     */
    private void getSymptom(int pageIndex, final String flag) {
        if (falg == 0) {
            progressDialog.createDialog(SymptomFeekbackActivity.this);
            falg = 1;
        }
        PersonalDataSource dataSource = new PersonalDataSource();
        // The fixed page size of 10 matches the size checks in the response handling.
        Call<SymptomResponse> call = dataSource.getSymptom(pageIndex, 10);
        call.enqueue(new Callback<SymptomResponse>() {
            @Override
            public void onResponse(Call<SymptomResponse> call, Response<SymptomResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // A full page switches load-more on; it is switched off only in the append
                        // branch below.
                        if (response.body().Data.size() >= 10) {
                            listSymptom.setPullLoadEnable(true);
                        }
                        // The dashed line is shown only when the returned page has entries.
                        if (response.body().Data.size() > 0) {
                            llLine.setVisibility(View.VISIBLE);
                        } else {
                            llLine.setVisibility(View.GONE);
                        }
                        if (flag.equals("0")) {
                            symptomList = response.body().Data;
                            adapter = new SymptomFeekbackListAdapter(SymptomFeekbackActivity.this, symptomList);
                            // A new adapter is installed over the replaced list, so the item-click
                            // index and the shown rows come from the same list.
                            listSymptom.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else if (flag.equals("1")) {
                            symptomList.addAll(response.body().Data);
                            adapter.notifyDataSetChanged();
                            listSymptom.stopLoadMore();
                            // Example: pages of 10, 10 and 3 entries. The third append, with fewer
                            // than 10, turns load-more off. An empty page also turns it off and
                            // toasts that there is no more data.
                            if (response.body().Data.size() == 0) {
                                listSymptom.setPullLoadEnable(false);
                                ToastUtil.getToast(SymptomFeekbackActivity.this, R.string.request_no_more_data);
                            } else if (response.body().Data.size() < 10) {
                                listSymptom.setPullLoadEnable(false);
                            }
                        }
                    } else if (flag.equals("1")) {
                        SymptomFeekbackActivity.this.pageIndex--;
                        listSymptom.stopLoadMore();
                    }

                } else {
                    if (flag.equals("1")) {
                        SymptomFeekbackActivity.this.pageIndex--;
                        listSymptom.stopLoadMore();
                    }
                    ToastUtil.getToast(SymptomFeekbackActivity.this, R.string.request_no_data);
                }
                // Both progress indicators are cleared on every response path.
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<SymptomResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                if (flag.equals("1")) {
                    // The same rollback as for an unsuccessful response, so retrying asks for the
                    // same page again.
                    SymptomFeekbackActivity.this.pageIndex--;
                    listSymptom.stopLoadMore();
                }
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
                // A failure hides the dashed line and shows the request-failed toast for either
                // flag.
                llLine.setVisibility(View.GONE);
                ToastUtil.getToast(SymptomFeekbackActivity.this, R.string.request_fail);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered once in onStart.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing is keyed by the runtime class name and starts after super.onCreate returns.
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
        // The stop is reported to the application-state monitor before the superclass handles
        // onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

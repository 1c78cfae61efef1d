/*
 * Shows a paged, pull-to-refresh list of health knowledge articles fetched from the server, plus
 * four category entries and a search field that open other screens. initData and both list
 * listeners go through getKnowledge, which clears the shown list on refresh, asks for a page of 10
 * through a Retrofit callback, and then either replaces the adapter (refresh) or appends to it
 * (load more). pageIndex is shared by the listeners and the callback: onRefresh resets it to 1,
 * onLoadMore raises it before the request, and onFailure rolls it back. Load-more is enabled only
 * when a full page of 10 arrives and disabled again when a later page comes back short or empty.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Knowledge;
import com.belnelia.docstudioforpatient.model.wrapper.response.KnowledgeResponse;
import com.belnelia.docstudioforpatient.ui.adapter.KnowledgeListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.SearchEditText;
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
import retrofit2.Response;

/**
 * 健康知识页面
 *
 */
@NBSInstrumented
public class KnowledgeActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, TraceFieldInterface {

    private XListView listKnowledge;
    /**
     * Replaced by the response's Data list on each refresh, so the field and the adapter share one
     * list; item clicks index into it.
     */
    private List<Knowledge> knowledgeList = new ArrayList<Knowledge>();
    private SwipeRefreshLayout swipeLayout;
    /**
     * Null until the first successful refresh response creates it.
     */
    private KnowledgeListAdapter adapter;
    private CustomProgressDialog progressDialog = null;

    private int pageIndex = 1;
    /**
     * Once set to 1 by the first getKnowledge call, the progress dialog is not shown again for
     * later refreshes or pages.
     */
    private int falg = 0;// 0:第一次进入 1：第二次

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_knowledge);
        getViewById(R.id.iv_left).setOnClickListener(this);// 返回
        listKnowledge = getViewById(R.id.list_knowledge);
        // Load-more stays off until a response brings a full page.
        listKnowledge.setPullLoadEnable(false);
        listKnowledge.setXListViewListener(this);
        swipeLayout = getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);

        // 癌症预防
        getViewById(R.id.linear_cancer_prevention).setOnClickListener(this);
        // 精神支持
        getViewById(R.id.linear_mental_support).setOnClickListener(this);
        // 营养支持
        getViewById(R.id.linear_nutrition_support).setOnClickListener(this);
        // 专业科普
        getViewById(R.id.linear_professional_science).setOnClickListener(this);

        // The clicked position p is used directly as the index into knowledgeList, so it has to
        // match the adapter's positions.
        listKnowledge.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p,
                                    long id) {
                NBSEventTraceEngine.onItemClickEnter(view, p, this);
                startActivity(new Intent(KnowledgeActivity.this,
                        KnowledgeDetailActivity.class).putExtra("modelId",
                        knowledgeList.get(p).get_id()));// 知识简介
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        final SearchEditText searchTv = getViewById(R.id.edit_search);
        searchTv.setIconLeft(true);
        // On ACTION_UP the search screen opens and the field loses focusability, so no typing
        // happens here; returning false still lets the view process the touch.
        searchTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        startActivity(new Intent(KnowledgeActivity.this,
                                SearchKnowledgeActivity.class));
                        searchTv.setFocusable(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        // Each category opens the same screen with knowledgeType 0 to 3, in the order the four
        // entries are listed in initView.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.linear_cancer_prevention:// 癌症预防
                startActivity(new Intent(KnowledgeActivity.this,
                        KnowledgeCategoryActivity.class).putExtra("knowledgeType",
                        0));
                break;
            case R.id.linear_mental_support:// 精神支持
                startActivity(new Intent(KnowledgeActivity.this,
                        KnowledgeCategoryActivity.class).putExtra("knowledgeType",
                        1));
                break;
            case R.id.linear_nutrition_support:// 营养支持
                startActivity(new Intent(KnowledgeActivity.this,
                        KnowledgeCategoryActivity.class).putExtra("knowledgeType",
                        2));
                break;
            case R.id.linear_professional_science:// 专业科普
                startActivity(new Intent(KnowledgeActivity.this,
                        KnowledgeCategoryActivity.class).putExtra("knowledgeType",
                        3));
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void initData() {
        // Replaces the list created by the field initializer before the first request.
        knowledgeList = new ArrayList<Knowledge>();
        progressDialog = new CustomProgressDialog(this);
        // The first load is a refresh of page 1.
        getKnowledge(pageIndex, "0");

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1.
        pageIndex = 1;
        getKnowledge(pageIndex, "0");
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and onFailure lowers it back, so a failed load
        // from page 2 asks for 3 and then returns to 2.
        pageIndex = pageIndex + 1;
        getKnowledge(pageIndex, "1");
    }

    /**
     * 健康知识
     *
     * @param pageIndex 页码
     * @param loadMode  "0" 刷新, "1" 加载更多
     */
    private void getKnowledge(final int pageIndex, final String loadMode) {
        // 如果是第一次进入 则开启dialog
        if (falg == 0) {
            progressDialog.createDialog(this);
            falg = 1;
        }

        // A non-empty list only follows a refresh response, which set the adapter, so adapter is
        // non-null when notified here; load-more is turned off until the new response decides
        // again.
        if (loadMode.equals("0")) {
            if (knowledgeList.size() > 0) {
                knowledgeList.clear();
                adapter.notifyDataSetChanged();
                listKnowledge.setPullLoadEnable(false);
            } else {
                knowledgeList.clear();
            }

        }

        AppointmentDataSource dataSource = new AppointmentDataSource();
        // The page size of 10 here is the same 10 the response checks compare against.
        dataSource.getKnowledge("", 1, pageIndex, 10).enqueue(new retrofit2.Callback<KnowledgeResponse>() {
            @Override
            public void onResponse(Call<KnowledgeResponse> call, Response<KnowledgeResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // A full page enables load-more: 10 items enable it, 7 leave it as it was.
                        if (response.body().Data.size() >= 10) {
                            listKnowledge.setPullLoadEnable(true);
                        }
                        if (loadMode.equals("0")) {
                            // On refresh the adapter is rebuilt around the new list rather than
                            // updated in place.
                            knowledgeList = response.body().Data;
                            adapter = new KnowledgeListAdapter(KnowledgeActivity.this,
                                    knowledgeList);
                            listKnowledge.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else if (loadMode.equals("1")) {
                            // Load more appends to the shared list, then ends the list's loading
                            // state.
                            knowledgeList.addAll(response.body().Data);
                            adapter.notifyDataSetChanged();
                            listKnowledge.stopLoadMore();
                            // An empty page disables load-more and shows a no-more-data toast; a
                            // short page such as 4 items disables it without a toast.
                            if (response.body().Data.size() == 0) {
                                listKnowledge.setPullLoadEnable(false);
                                ToastUtil.getToast(KnowledgeActivity.this,
                                        R.string.request_no_more_data);
                            } else if (response.body().Data.size() < 10) {
                                listKnowledge.setPullLoadEnable(false);
                            }
                        }
                    } else {
                        // When the server reports failure, its ErrorMsg is shown and the list is
                        // left unchanged.
                        ToastUtil.getNormalToast(KnowledgeActivity.this, response.body().ErrorMsg);
                    }
                }
                // Runs for every response, including a null body, so the refresh spinner and the
                // dialog always stop.
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<KnowledgeResponse> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                ToastUtil.getToast(KnowledgeActivity.this, R.string.request_fail);
                if (loadMode.equals("1")) {
                    // The parameter pageIndex hides the field, so the field is reached through
                    // KnowledgeActivity.this and set back to the page before the failed one; a
                    // failed refresh leaves it at 1.
                    KnowledgeActivity.this.pageIndex = pageIndex - 1;
                    listKnowledge.stopLoadMore();
                }
                // Like onResponse, a failure always stops the spinner and the dialog.
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts only after the superclass onCreate has run.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // In these callbacks the trace event is reported before the superclass call.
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
        // Start and stop are reported to the state monitor by class name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

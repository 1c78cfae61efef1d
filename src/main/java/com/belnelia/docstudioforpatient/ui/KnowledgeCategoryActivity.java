/*
 * Shows a paged list of knowledge items for one category, read from the "knowledgeType" extra, and
 * opens the detail screen for a tapped item. initData requests page 1. Swipe-to-refresh resets to
 * page 1 and replaces the list, while the list view's load-more callback advances pageIndex and
 * appends. Every request goes through getKnowledgeData, whose callback keeps knowledgeList, the
 * adapter and the load-more switch in step. A page of ten or more items turns load-more on, and
 * during load-more a shorter page turns it off.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Knowledge;
import com.belnelia.docstudioforpatient.model.wrapper.response.KnowledgeResponse;
import com.belnelia.docstudioforpatient.ui.adapter.KnowledgeListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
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
 * 知识分类
 *
 * @field buttonLeft
 * @field knowledgeList
 * @field listKnowledge
 */
@NBSInstrumented
public class KnowledgeCategoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, TraceFieldInterface {

    /**
     * Replaced by the response list on each refresh, when a new adapter is built over it;
     * load-more appends to it in place and then notifies the adapter.
     */
    private List<Knowledge> knowledgeList = new ArrayList<>();
    private XListView listKnowledge;
    private KnowledgeListAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private CustomProgressDialog progressDialog = null;
    /**
     * Page sent with each request, starting at 1; onLoadMore increments it before requesting, and
     * a failed load-more steps it back so the same page is asked for again.
     */
    private int pageIndex = 1;
    /**
     * Becomes 1 after the first request, so the progress dialog is created only for the initial
     * load.
     */
    private int falg = 0;
    /**
     * -1 when the extra is absent; reused unchanged for every refresh and load-more request.
     */
    private int mKnowledgeType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_knowledege_category);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setOnClickListener(this);
        listKnowledge = (XListView) getViewById(R.id.lv_knowledge_category);
        // Load-more stays off until a response brings at least ten items.
        listKnowledge.setPullLoadEnable(false);
        listKnowledge.setXListViewListener(this);
        swipeLayout = (SwipeRefreshLayout) getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);

        // Passes the tapped item's id as the "modelId" extra, which KnowledgeDetailActivity reads
        // in its initData.
        listKnowledge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Intent intent = new Intent(KnowledgeCategoryActivity.this, KnowledgeDetailActivity.class)
                        .putExtra("modelId", knowledgeList.get(position).get_id());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts empty so the first getKnowledgeData call takes the branch that does not touch the
        // adapter, which is still null until a response arrives.
        knowledgeList = new ArrayList<>();
        progressDialog = new CustomProgressDialog(this);
        mKnowledgeType = getIntent().getIntExtra("knowledgeType", -1);
        initTitle(mKnowledgeType);
        getKnowledgeData(pageIndex, "0", mKnowledgeType);
    }

    /**
     * loadMode "0" replaces the shown items with page pageIndex and "1" appends that page; ten
     * items are requested per page.
     */
    private void getKnowledgeData(int pageIndex, final String loadMode, int knowledgeType) {
        if (falg == 0) {
            progressDialog.createDialog(this);
            falg = 1;
        }

        if (loadMode.equals("0")) {
            // The list can only be non-empty after a response has created the adapter, so
            // notifying it here is reached only once it exists; clearing first empties the view
            // immediately and load-more is disabled until the new first page decides again.
            if (knowledgeList.size() > 0) {
                knowledgeList.clear();
                adapter.notifyDataSetChanged();
                listKnowledge.setPullLoadEnable(false);
            } else {
                knowledgeList.clear();
            }
        }

        // Empty first argument, page size 10, the requested page and the category.
        Call<KnowledgeResponse> call = new AppointmentDataSource().getInfo("", 10, pageIndex, knowledgeType);
        call.enqueue(new retrofit2.Callback<KnowledgeResponse>() {
            @Override
            public void onResponse(Call<KnowledgeResponse> call, Response<KnowledgeResponse> response) {
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // A full page, for example exactly 10 items, means a next page may exist;
                        // shorter pages leave the current setting here.
                        if (response.body().Data.size() >= 10) {
                            listKnowledge.setPullLoadEnable(true);
                        }
                        if (loadMode.equals("0")) {
                            // On refresh the response list becomes knowledgeList and a fresh
                            // adapter is attached, dropping the previous one.
                            knowledgeList = response.body().Data;
                            adapter = new KnowledgeListAdapter(KnowledgeCategoryActivity.this, knowledgeList);
                            listKnowledge.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else if (loadMode.equals("1")) {
                            knowledgeList.addAll(response.body().Data);
                            adapter.notifyDataSetChanged();
                            listKnowledge.stopLoadMore();
                            // An empty page, for example page 3 after exactly 20 items, disables
                            // load-more and shows the no-more-data toast; 1 to 9 items disables it
                            // without a toast.
                            if (response.body().Data.size() == 0) {
                                listKnowledge.setPullLoadEnable(false);
                                ToastUtil.getToast(KnowledgeCategoryActivity.this, R.string.request_no_more_data);
                            } else if (response.body().Data.size() < 10) {
                                listKnowledge.setPullLoadEnable(false);
                            }
                        }
                    } else {
                        ToastUtil.getNormalToast(KnowledgeCategoryActivity.this, response.body().ErrorMsg);
                    }
                }
                // Reached for a null body and for an unsuccessful result too, so the refresh
                // spinner and the dialog are stopped after every response.
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<KnowledgeResponse> call, Throwable t) {
                ToastUtil.getToast(KnowledgeCategoryActivity.this, R.string.request_fail);
                swipeLayout.setRefreshing(false);
                listKnowledge.stopLoadMore();
                if (loadMode.equals("1")) {
                    // Undoes the increment from onLoadMore; a failed refresh leaves pageIndex at
                    // 1.
                    KnowledgeCategoryActivity.this.pageIndex--;
                }
                progressDialog.stopProgressDialog();
            }
        });
    }

    /**
     * Maps categories 0 to 3 onto fixed labels on the back button; any other value, including the
     * -1 default, leaves its text as the layout set it.
     */
    private void initTitle(int knowledgeType) {
        switch (knowledgeType) {
            case 0:
                buttonLeft.setText("癌症预防");
                break;
            case 1:
                buttonLeft.setText("心理支持");
                break;
            case 2:
                buttonLeft.setText("营养支持");
                break;
            case 3:
                buttonLeft.setText("专业科普");
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from the first page and replaces the list.
        pageIndex = 1;
        getKnowledgeData(pageIndex, "0", mKnowledgeType);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getKnowledgeData(pageIndex, "1", mKnowledgeType);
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

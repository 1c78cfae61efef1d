/*
 * Shows a paged, refreshable list of follow-up detail entries for one apply id and opens a
 * different screen depending on each entry's link type. initView attaches the adapter to the
 * shared mTrackRevisitDetails list and registers this activity as the swipe-refresh and load-more
 * listener. initData reads the apply id and loads page 1. getSimpleList fetches pages of 10,
 * replacing the list on refresh or appending on load-more, and enables load-more only after a full
 * page. The lifecycle overrides report to the NBS tracing engine and state monitor.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.TrackRevisitDetail;
import com.belnelia.docstudioforpatient.model.wrapper.response.TrackRevisitDetailResponse;
import com.belnelia.docstudioforpatient.ui.adapter.TrackRevisitDetailAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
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
 * des:跟踪复诊明细
 */
@NBSInstrumented
public class TrackRevisitDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, TraceFieldInterface {

    private XListView mListView;
    private TrackRevisitDetailAdapter mTrackRevisitDetailAdapter;
    private List<TrackRevisitDetail> mTrackRevisitDetails = new ArrayList<>();
    private SwipeRefreshLayout swipeLayout;
    /**
     * The page counter starts at 1; onRefresh resets it and onLoadMore advances it by one before
     * each request.
     */
    private int pageIndex = 1;
    private String mApplyID;

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_track_revisit_detail);
        mListView = (XListView) getViewById(R.id.listView);
        swipeLayout = (SwipeRefreshLayout) getViewById(R.id.swipe_layout);
        mTrackRevisitDetailAdapter = new TrackRevisitDetailAdapter(this, mTrackRevisitDetails);
        mListView.setAdapter(mTrackRevisitDetailAdapter);
        // Load-more stays off until a response returns a full page of 10.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);
        getViewById(R.id.button_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // mApplyID has to be set before the first getSimpleList call, because the request sends
        // it.
        mApplyID = getIntent().getStringExtra("applyID");
        getSimpleList(pageIndex, "0");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                TrackRevisitDetail trackRevisitDetail = mTrackRevisitDetails.get(i);
                // The entry's link URL selects the target. "UserQA" opens the question screen,
                // "FollowUpProduct" depends on the action status, "InfoServiceView" opens the
                // knowledge article, and any other value does nothing.
                if ("UserQA".equals(trackRevisitDetail.getLinkUrl())) {
                    startActivity(new Intent(TrackRevisitDetailActivity.this, StartFollowQuestionActivity.class)
                            .putExtra("resultId", trackRevisitDetail.getModelId())
                            .putExtra("eventId",trackRevisitDetail.getEventID()));

                } else if ("FollowUpProduct".equals(trackRevisitDetail.getLinkUrl())) {
                    // Status "1" opens the inspection screen with the action info, model id and
                    // event id, and status "3" opens the archives screen; any other status does
                    // nothing.
                    if ("1".equals(trackRevisitDetail.getActionStatus())) {
                        startActivity(new Intent(TrackRevisitDetailActivity.this, InspectionActivity.class).putExtra("actionInfo", trackRevisitDetail.getActionInfo())
                                .putExtra("modelId", trackRevisitDetail.getModelId())
                                .putExtra("eventId",trackRevisitDetail.getEventID()));
                    } else if ("3".equals(trackRevisitDetail.getActionStatus())) {
                        startActivity(new Intent(TrackRevisitDetailActivity.this, MyArchivesActivity.class).putExtra("recordType", "recordType"));
                    }
                } else if ("InfoServiceView".equals(trackRevisitDetail.getLinkUrl())) {
                    startActivity(new Intent(TrackRevisitDetailActivity.this, KnowledgeDetailActivity.class)
                            .putExtra("modelId", trackRevisitDetail.getModelId()));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * A type of "0" replaces the current entries, while any other value appends them; onRefresh
     * passes "0" and onLoadMore passes "1".
     */
    private void getSimpleList(int pageIndex, final String type) {

        AppointmentDataSource appointmentDataSource = new AppointmentDataSource();
        // The request filters on the three link types handled in the click listener and asks for
        // 10 entries per page.
        Call<TrackRevisitDetailResponse> call = appointmentDataSource.getSimpleList(
                PreferenceUtils.getString(TrackRevisitDetailActivity.this, "userId", ""),
                mApplyID, "FollowUpProduct,UserQA,InfoServiceView", "", "", pageIndex, 10);
        call.enqueue(new ResponseCallBack<TrackRevisitDetailResponse>(this, false) {
            @Override
            public void onSuccess(Response<TrackRevisitDetailResponse> response) {
                List<TrackRevisitDetail> trackRevisitDetails = response.body().Data;
                // A page of 10 or more entries suggests another page may exist and enables
                // load-more. For example, 7 entries disable it, so a short last page ends paging.
                if (trackRevisitDetails.size() >= 10) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                }
                if (type.equals("0")) {
                    mTrackRevisitDetails.clear();
                    mTrackRevisitDetails.addAll(trackRevisitDetails);
                } else {
                    mTrackRevisitDetails.addAll(trackRevisitDetails);
                }
                mTrackRevisitDetailAdapter.notifyDataSetChanged();
                // Success and failure both clear the swipe spinner so that it never keeps spinning
                // after a request.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 with type "0" replaces everything loaded so far with a fresh first
        // page.
        pageIndex = 1;
        getSimpleList(pageIndex, "0");
    }

    @Override
    public void onLoadMore() {
        // After page 1 has loaded, this requests page 2 and appends it. The counter moves forward
        // before the response arrives.
        pageIndex++;
        getSimpleList(pageIndex, "1");
    }

    @Override
    protected void onCreate(Bundle bundle) {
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
}

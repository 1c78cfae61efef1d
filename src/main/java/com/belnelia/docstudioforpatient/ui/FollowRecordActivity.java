/*
 * Lists the patient's follow-up records in pages of 10, with pull-to-refresh and pull-up
 * load-more. getFollowRecord serves both: load mode "0" replaces the list and builds a new
 * adapter, while mode "1" appends to the existing list and notifies the adapter. A load-more must
 * therefore follow a successful first-page load, and this is what enables load-more in the first
 * place. pageIndex is shared: onRefresh resets it to 0, onLoadMore advances it, and a failed
 * load-more steps it back. Load-more stays disabled until a page returns 10 or more items, and a
 * later page returning fewer switches it off again.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.FollowRecord;
import com.belnelia.docstudioforpatient.model.wrapper.response.FollowRecordResponse;
import com.belnelia.docstudioforpatient.ui.adapter.FollowRecordListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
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
 * 随访记录
 *
 */
@NBSInstrumented
public class FollowRecordActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, TraceFieldInterface {
	/**
	 * Load-more is disabled here at first and enabled only by a full page in the response handler.
	 */
	private XListView listRecord;
	private FollowRecordListAdapter adapter;
	private SwipeRefreshLayout swipeLayout;
	private CustomProgressDialog progressDialog = null;
	private List<FollowRecord> followRecordList;
	/**
	 * Zero-based page number sent to the server; it is advanced before each load-more request.
	 */
	private int pageIndex = 0;
	/**
	 * Set to 1 once the first request has shown the progress dialog, and never set back. Later
	 * refreshes and load-mores show only the swipe and list indicators.
	 */
	private int falg = 0;


	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_follow_record);
		buttonLeft = (Button) getViewById(R.id.button_left);
		buttonLeft.setText("随访记录");
		listRecord = (XListView) getViewById(R.id.list_record);
		// Starts with load-more off, so no append request can be made before the first page has
		// created the adapter.
		listRecord.setPullLoadEnable(false);
		listRecord.setXListViewListener(this);
		swipeLayout = (SwipeRefreshLayout) getViewById(R.id.swipe_layout);
		swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
		swipeLayout.setOnRefreshListener(this);
	}
	

	@Override
	protected void initData() {
		progressDialog = new CustomProgressDialog(this);
		followRecordList = new ArrayList<FollowRecord>();
		// The first request always asks for page 0 in replace mode "0".
		getFollowRecord(pageIndex, "0");
	}

	/**
	 * The pageIndex parameter shadows the field; loadMode "0" replaces the list and "1" appends to
	 * it.
	 */
	private void getFollowRecord(int pageIndex, final String loadMode) {
		if (falg == 0) {
			progressDialog.createDialog(this);
			falg = 1;
		}
		PersonalDataSource dataSource = new PersonalDataSource();
		// The page size 10 here must match the 10 used in the size checks below; otherwise
		// load-more would be enabled or disabled at the wrong time.
		dataSource.getFollowRecord("", pageIndex, 10)
				.enqueue(new Callback<FollowRecordResponse>() {
					@Override
					public void onResponse(Call<FollowRecordResponse> call,
							Response<FollowRecordResponse> response) {
						LogUtils.i("success");
						if (response.body() != null) {
							if (response.body().IsSuccess) {
								// For example, a first page of 10 items turns load-more on, while
								// a first page of 7 leaves it off because there is nothing more to
								// fetch.
								if (response.body().Data.size() >= 10) {
									listRecord.setPullLoadEnable(true);
								}
								if (loadMode.equals("0")) {
									// Replace mode takes the response list itself as the backing
									// list and builds a fresh adapter over it, discarding anything
									// loaded before.
									followRecordList = response.body().Data;
									adapter = new FollowRecordListAdapter(
											FollowRecordActivity.this,
											followRecordList);
									listRecord.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								} else if (loadMode.equals("1")) {
									// Append mode adds to the list the current adapter already
									// wraps. For example, a page of 3 items is appended and turns
									// load-more off; an empty page also turns it off and shows the
									// no-more-data toast.
									followRecordList.addAll(response.body().Data);
									adapter.notifyDataSetChanged();
									listRecord.stopLoadMore();
									if (response.body().Data.size() == 0) {
										listRecord.setPullLoadEnable(false);
										ToastUtil.getToast(
												FollowRecordActivity.this,
												R.string.request_no_more_data);
									} else if (response.body().Data.size() < 10) {
										listRecord.setPullLoadEnable(false);
									}
								}

							}
						} else {
							// A response without a body is reported as "no data", and the list is
							// left unchanged.
							ToastUtil.getToast(FollowRecordActivity.this,
									R.string.request_no_data);
						}
						// All spinners are stopped on every response and on failure, so no path
						// leaves a loading indicator running.
						swipeLayout.setRefreshing(false);
						listRecord.stopLoadMore();
						progressDialog.stopProgressDialog();
					}

					@Override
					public void onFailure(Call<FollowRecordResponse> call,
							Throwable t) {
						LogUtils.i("onFailure");
						if (loadMode.equals("1")) {
							// Qualified with the activity because the pageIndex parameter shadows
							// the field. For example, a load-more that moved the index from 1 to 2
							// and then failed puts it back to 1.
							FollowRecordActivity.this.pageIndex -= 1;
						}
						swipeLayout.setRefreshing(false);
						listRecord.stopLoadMore();
						progressDialog.stopProgressDialog();
						ToastUtil.getToast(FollowRecordActivity.this,
								R.string.request_fail);
					}
				});
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from the first page and rebuilds the list.
		pageIndex = 0;
		getFollowRecord(pageIndex, "0");
	}

	@Override
	public void onLoadMore() {
		// The index is advanced before the request and stepped back if the request fails, so a
		// failed page is asked for again on the next load-more.
		pageIndex += 1;
		getFollowRecord(pageIndex, "1");

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		// The left button is the title and the back action; it closes the screen.
		case R.id.button_left:
			finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Tracing starts only after super.onCreate has returned.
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
		// The state monitor is told about the start and stop before the superclass handles them.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}

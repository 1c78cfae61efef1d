/*
 * Searches health knowledge articles by keyword and shows them in a list that loads one page at a
 * time. Pressing send or enter in the search field starts at page 1 and calls getKnowledgeData in
 * mode "0", which replaces the list. Swipe refresh repeats that with the last keyword, and the
 * list's load-more asks for the next page in mode "1", which appends. The asynchronous Retrofit
 * callback rebuilds or extends the adapter, switches the load-more footer from the page size, and
 * stops the refresh spinner and progress dialog. Tapping a row opens KnowledgeDetailActivity with
 * that item's id.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Knowledge;
import com.belnelia.docstudioforpatient.model.wrapper.response.KnowledgeResponse;
import com.belnelia.docstudioforpatient.ui.adapter.KnowledgeListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.SearchEditText;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索健康知识
 */

@NBSInstrumented
public class SearchKnowledgeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, TraceFieldInterface {

    private SearchEditText mSearchTv;

    private SwipeRefreshLayout swipeLayout;
    private XListView listKnowledge;

    /**
     * The adapter is built around this exact list object, so clear and addAll on it appear after
     * notifyDataSetChanged. A fresh search swaps in the response's list and a new adapter.
     */
    private List<Knowledge> knowledgeList = new ArrayList<>();

    private KnowledgeListAdapter adapter;
    /**
     * Created in initData; getKnowledgeData shows and stops it.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * 1-based page number sent with each request; load more raises it before the request.
     */
    private int pageIndex = 1;

    /**
     * falg turns to 1 after the first request, so createDialog runs only for the first load. Later
     * loads show only the swipe indicator or list footer.
     */
    private int falg = 0;
    /**
     * The last submitted search text, reused by refresh and load more; it is null until the first
     * search.
     */
    private String keyword;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_knowledge);
        View view = getViewById(R.id.iv_left);
        view.setOnClickListener(this);
        mSearchTv = getViewById(R.id.edit_search);

        listKnowledge = getViewById(R.id.lv_search_knowledge);
        // Load more stays off until a response returns a full page.
        listKnowledge.setPullLoadEnable(false);
        listKnowledge.setXListViewListener(this);

        swipeLayout = getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);

        listKnowledge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // Uses the row position as an index into knowledgeList and passes that item's _id.
                startActivity(new Intent(SearchKnowledgeActivity.this, KnowledgeDetailActivity.class).
                        putExtra("modelId", knowledgeList.get(i).get_id()));
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mSearchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Enter delivers both ACTION_DOWN and ACTION_UP, and only DOWN starts a search, so
                // each key press searches once. Both events still return true to consume the key.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // IME actions arrive without a key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        keyword = mSearchTv.getText().toString();
                        // A new search restarts at page 1 and hides the footer until the response
                        // shows more may exist.
                        pageIndex =1;
                        listKnowledge.setPullLoadEnable(false);
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        //获取输入法打开状态
                        boolean isOpen = imm.isActive();
                        if (isOpen) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }

                        // Mode "0" replaces the list with the results.
                        getKnowledgeData(pageIndex, "0", keyword);
                    }
                    isSearch = true;
                }
                return isSearch;
            }
        });

    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
    }

    /**
     * loadMode "0" replaces the list and "1" appends to it. With any other value the list is left
     * as is, but the indicators are still stopped.
     */
    private void getKnowledgeData(int pageIndex, final String loadMode,String searchResult) {
        if (falg == 0) {
            progressDialog.createDialog(this);
            falg = 1;
        }
        if (loadMode.equals("0")) {
            // Clears stale results at once so they vanish while the request runs. The adapter is
            // touched only when the list has items, since it is first created by a response.
            if (knowledgeList.size() > 0) {
                knowledgeList.clear();
                adapter.notifyDataSetChanged();
                listKnowledge.setPullLoadEnable(false);
            } else {
                knowledgeList.clear();
            }
        }
        // Requests pageIndex with a page size of 10 for the given keyword; the last argument is
        // passed as null.
        new AppointmentDataSource().getInfo(searchResult, 10, pageIndex, null).enqueue(new Callback<KnowledgeResponse>() {
            @Override
            public void onResponse(Call<KnowledgeResponse> call, Response<KnowledgeResponse> response) {
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // A full page of 10 suggests more may exist, so the footer is turned on.
                        // For example, 10 items turn it on, while 7 leave it as it was, which is
                        // off after a fresh search.
                        if (response.body().Data.size() >= 10) {
                            listKnowledge.setPullLoadEnable(true);
                        }
                        if (loadMode.equals("0")) {
                            // Takes the response's list as the new backing list and wraps it in a
                            // new adapter.
                            knowledgeList = response.body().Data;
                            if (knowledgeList.size() == 0) {
                                ToastUtil.getNormalToast(SearchKnowledgeActivity.this, "未搜索到相关的健康知识");
                            }
                            adapter = new KnowledgeListAdapter(SearchKnowledgeActivity.this, knowledgeList);
                            listKnowledge.setAdapter(adapter);
                        } else if (loadMode.equals("1")) {
                            knowledgeList.addAll(response.body().Data);
                            adapter.notifyDataSetChanged();
                            listKnowledge.stopLoadMore();
                            // For example, a page with 0 items turns the footer off and shows a
                            // no-more toast, a page with 4 turns it off silently, and a page with
                            // 10 leaves it on.
                            if (response.body().Data.size() == 0) {
                                listKnowledge.setPullLoadEnable(false);
                                ToastUtil.getToast(SearchKnowledgeActivity.this, R.string.request_no_more_data);
                            } else if (response.body().Data.size() < 10) {
                                listKnowledge.setPullLoadEnable(false);
                            }
                        }
                    } else {
                        ToastUtil.getNormalToast(SearchKnowledgeActivity.this, response.body().ErrorMsg);
                    }

                }
                // Whatever the body held, the refresh spinner and the dialog are stopped here.
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<KnowledgeResponse> call, Throwable t) {
                // On failure the swipe indicator and load more footer are cleared; a failed load
                // more steps pageIndex back, so a retry asks for the same page.
                swipeLayout.setRefreshing(false);
                listKnowledge.stopLoadMore();
                if (loadMode.equals("1")) {
                    SearchKnowledgeActivity.this.pageIndex--;
                }
                ToastUtil.getToast(SearchKnowledgeActivity.this, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        // A swipe refresh reruns the last keyword from page 1 in replace mode.
        pageIndex = 1;
        getKnowledgeData(pageIndex, "0", keyword);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and onFailure lowers it again so a retry asks for
        // the same page.
        pageIndex = pageIndex + 1;
        getKnowledgeData(pageIndex, "1", keyword);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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

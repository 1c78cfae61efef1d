/*
 * Shows a searchable, paged list of common questions with expert answers and opens the answer
 * screen for a tapped question. A search, a pull-down refresh and a pull-up load all go through
 * getQAList. It requests ten items per page and then either replaces the list and adapter (mode 0)
 * or appends to the existing list (mode 1). The fields mKeyword and pageIndex hold the current
 * query and page between calls, so a new search or a refresh must reset pageIndex to 1, while
 * load-more advances it.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.QAInfo;
import com.belnelia.docstudioforpatient.model.wrapper.response.QAResponse;
import com.belnelia.docstudioforpatient.ui.adapter.QAListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.widget.SearchEditText;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import retrofit2.Response;

/**
 * description：常见问题专家解答页面
 */
@NBSInstrumented
public class QAActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener,
        TraceFieldInterface {
    private SearchEditText etSearch;
    private TextView tvCancel;
    private LinearLayout llQa;
    private XListView listQA;
    private SwipeRefreshLayout swipeLayout;
    //查询内容
    private String mKeyword = "";
    //当前页码
    private int pageIndex = 1;
    //接收的集合
    private List<QAInfo> qaInfoList;
    /**
     * Recreated on every first-page load (mode 0); load-more only notifies it, so a first-page
     * load must have finished before any mode 1 response arrives.
     */
    QAListAdapter listAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qa);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("常见问题解答");

        tvCancel = getViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        llQa = getViewById(R.id.ll_qa);

        listQA = getViewById(R.id.list_qa);
        // Pull-up loading stays off until a response returns a full page of ten, so the list
        // cannot ask for page 2 before page 1 has arrived.
        listQA.setPullLoadEnable(false);
        listQA.setXListViewListener(this);
        swipeLayout = getViewById(R.id.swipe_layout);
        etSearch = getViewById(R.id.edit_search);
        //滑动颜色
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        //刷新监听
        swipeLayout.setOnRefreshListener(this);
        //EditText接受回车键
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The soft keyboard's send action can arrive with a null event, while a hardware
                // Enter arrives as a key event; both count as a submit.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware key produces both ACTION_DOWN and ACTION_UP, so the request runs
                    // only on the down event and is not sent twice. handled stays true on the up
                    // event, so that event is consumed as well.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        //获取EditText的文字
                        mKeyword = etSearch.getText().toString();
                        //请求网络
                        pageIndex = 1;
                        getQAList(mKeyword, pageIndex, 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        listQA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                //打开QAnwserActivity，必须传过去一个questionID
                Intent intent = new Intent(QAActivity.this, QAnwserActivity.class);
                // The tapped position indexes qaInfoList directly, which is the list replaced on
                // each first-page load and appended to on load-more.
                intent.putExtra("questionId", qaInfoList.get(position).getID());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The first load uses the initial empty keyword and page 1 in replace mode.
        getQAList(mKeyword, pageIndex, 0);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            //返回
            case R.id.button_left:
                finish();
                break;
            case R.id.tv_cancel:
                //隐藏cancel
                tvCancel.setVisibility(View.GONE);
                //更改获取焦点的控件
                llQa.setFocusableInTouchMode(true);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 问题专家解答请求网络
     */
    private void getQAList(final String keyword, final int pageIndex, final int load_mode) {
        // The parameter pageIndex shadows the field, so this method reads only the value callers
        // pass and never changes the field. The third argument, 10, is the page size that the
        // checks in onSuccess compare against.
        PersonalDataSource dataSource = new PersonalDataSource();
        dataSource.getQAList(keyword, pageIndex, 10, -1).enqueue(new ResponseCallBack<QAResponse>(this) {
            @Override
            public void onSuccess(Response<QAResponse> response) {
                // A page shorter than ten means there is nothing more to load. For example, 10
                // items turns pull-up loading on and 7 turns it off.
                if (response.body().Data.size() >= 10) {
                    listQA.setPullLoadEnable(true);
                } else {
                    listQA.setPullLoadEnable(false);
                }
                // Mode 0 swaps in the new list and a new adapter that also gets the keyword; mode
                // 1 appends to the list the current adapter shows. Example: page 1 returns 10
                // rows, a pull-up asks for page 2, which returns 4, leaving 14 rows with pull-up
                // disabled.
                if (load_mode == 0) {
                    qaInfoList = response.body().Data;
                    //创建适配器
                    listAdapter = new QAListAdapter(QAActivity.this, qaInfoList, keyword);
                    listQA.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();

                } else if (load_mode == 1) {
                    //集合增加数据
                    qaInfoList.addAll(response.body().Data);
                    listAdapter.notifyDataSetChanged();
                    //停止加载
                    listQA.stopLoadMore();
                    if (response.body().Data.size() < 10) {
                        listQA.setPullLoadEnable(false);
                    }
                }
                //停止刷新
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                // After the base callback's finish handling, this clears the pull-up flag and
                // stops the refresh spinner.
                super.onFinish();
                listQA.setPullLoadEnable(false);
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        //重置页码
        pageIndex = 1;
        // Keeps the current keyword and restarts from page 1 in replace mode, which discards any
        // pages appended earlier.
        getQAList(mKeyword, pageIndex, 0);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // The field advances before the request, so the page asked for is one past the last one
        // requested; after page 1, a pull-up requests page 2.
        pageIndex++;
        getQAList(mKeyword, pageIndex, 1);
    }

    /**
     * Tracing starts after super.onCreate, while onStart and onStop report to the state monitor
     * before calling super.
     */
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

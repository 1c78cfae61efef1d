/*
 * Shows the patient's orders in a paged list that reloads on pull-down, extends on pull-up and
 * filters by a keyword typed into the search box. Every load goes through getOrder, which sends
 * the page number and keyword as an asynchronous request. Its callback either replaces the list
 * (mode "0") or appends to it (mode "1"). The fields pageIndex, keyword, orderList and adapter are
 * shared by the listeners and the callback, so a search or refresh sets pageIndex to 1 before
 * calling getOrder. Tapping a row opens a payment, consultation or prescription screen, chosen by
 * the order's status and product name.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.Order;
import com.belnelia.docstudioforpatient.model.wrapper.response.OrderResponse;
import com.belnelia.docstudioforpatient.ui.adapter.OrderListAdapter;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：
 * 查询订单界面
 */
@NBSInstrumented
public class SearchOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, TraceFieldInterface {
    private SearchEditText editSearch;
    private XListView listOrder;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Backing list for the adapter. A first-page load swaps in the response list itself, while
     * load-more appends to the list the current adapter already holds.
     */
    private List<Order> orderList;
    private CustomProgressDialog progressDialog = null;
    /**
     * Number of the last page requested. It starts at 1, onLoadMore raises it, and a load-more
     * that does not succeed lowers it by one again.
     */
    private int pageIndex = 1;
    /**
     * The first getOrder call sets this to 1, so the progress dialog is created only on that call;
     * nothing here sets it back to 0.
     */
    private int falg = 0;
    private OrderListAdapter adapter;
    /**
     * Last submitted search text. It stays null until the user submits one, and refresh and
     * load-more reuse it.
     */
    private String keyword;

    /**
     * 初始化界面
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_order);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("查询订单");
        editSearch = getViewById(R.id.edit_search);
        listOrder = getViewById(R.id.list_order);
        // Pull-up loading stays off until a response returns a page of at least 10 orders.
        listOrder.setPullLoadEnable(false);
        listOrder.setXListViewListener(this);
        swipeLayout = getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);
        listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Routing example: status "0" opens payment and status "3" opens the consultation
                // detail. Any other status goes by product name, so a status "1" order named
                // "处方服务" opens the prescription detail, and a status "1" order with another name
                // opens the consultation detail.
                if (orderList.get(position).getOrderStatus().equals("0")) {
                    startActivity(new Intent(SearchOrderActivity.this, OrderPayActivity.class)
                            .putExtra("orderCode", orderList.get(position).getOrderCode()));
                } else if (orderList.get(position).getOrderStatus().equals("3")) {
                    //向医生发起咨询跳转
                    startActivity(new Intent(SearchOrderActivity.this, ConsultOrderDetailActivity.class)
                            .putExtra("orderCode", orderList.get(position).getOrderCode())
                            .putExtra("orderStatus", orderList.get(position).getOrderStatus())
                            .putExtra("orderId", orderList.get(position).getOrderID())
                            .putExtra("productName", orderList.get(position).getProductName()));
                } else {
                    if (orderList.get(position).getProductName().equals("药品服务") || orderList.get(position).getProductName().equals("处方服务")) {
                        //处方详情跳转
                        startActivity(new Intent(SearchOrderActivity.this, PrescriptionDetailActivity.class)
                                .putExtra("orderCode", orderList.get(position).getOrderCode()));
                    } else {
                        //向医生发起咨询跳转
                        startActivity(new Intent(SearchOrderActivity.this, ConsultOrderDetailActivity.class)
                                .putExtra("orderCode", orderList.get(position).getOrderCode())
                                .putExtra("orderStatus", orderList.get(position).getOrderStatus())
                                .putExtra("orderId", orderList.get(position).getOrderID())
                                .putExtra("productName", orderList.get(position).getProductName()));
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Only the keyboard's send action or an Enter key counts as a search; returning true
            // marks the event as handled, and anything else returns false.
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter key produces both a down and an up event. Only the down
                    // event, or an IME action that carries no event, starts the search, so one
                    // press sends one request.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        keyword = editSearch.getText().toString();
                        // A new keyword restarts paging at page 1 and turns pull-up loading off
                        // until the reply shows whether a full page came back.
                        pageIndex = 1;
                        listOrder.setPullLoadEnable(false);
                        getOrder(pageIndex, "0", keyword);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tracing enter and exit calls bracket the click handling.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left: {
                SearchOrderActivity.this.finish();
                break;
            }
            default: {
                break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The list and the dialog must exist before getOrder runs, because getOrder shows the
        // dialog at once.
        orderList = new ArrayList<>();
        progressDialog = new CustomProgressDialog(this);
        // keyword is still null here, so this first load runs before any search text exists.
        getOrder(pageIndex, "0", keyword);
    }

    /**
     * 下拉刷新加载
     */
    @Override
    public void onRefresh() {
        // Reloads page 1 with the current keyword; mode "0" replaces the whole list.
        pageIndex = 1;
        getOrder(pageIndex, "0", keyword);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // The page number advances before the request and is rolled back if the request fails.
        pageIndex++;
        getOrder(pageIndex, "1", keyword);
    }

    /**
     * @param pageIndex 当前请求页码
     * @param loadMode  0:首次加载，1：加载更多
     */
    private void getOrder(final int pageIndex, final String loadMode, final String keyword) {
        // The pageIndex parameter shadows the field, so the callback below sees the page that was
        // actually requested.
        if (falg == 0) {
            progressDialog.createDialog(this);
            falg = 1;
        }
        // The second argument is always an empty string here. Retrofit delivers the callback later
        // on the main thread, so the views can be touched inside it.
        new PersonalDataSource().getPatientOrder(pageIndex, "", keyword).enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // A page of 10 or more orders enables pull-up loading; a smaller page
                        // never enables it on this line.
                        if (response.body().Data.size() >= 10) {
                            listOrder.setPullLoadEnable(true);
                        }
                        if (loadMode.equals("0")) {
                            // Mode "0" drops any earlier pages and builds a new adapter over the
                            // response list.
                            orderList = response.body().Data;
                            adapter = new OrderListAdapter(SearchOrderActivity.this, orderList);
                            listOrder.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else if (loadMode.equals("1")) {
                            // Mode "1" example: with 20 orders shown and a reply of 7, the list
                            // grows to 27 and pull-up loading switches off, because 7 is under 10.
                            orderList.addAll(response.body().Data);
                            adapter.notifyDataSetChanged();
                            listOrder.stopLoadMore();
                            // An empty page also shows a no-more-data toast.
                            if (response.body().Data.size() == 0) {
                                listOrder.setPullLoadEnable(false);
                                ToastUtil.getToast(SearchOrderActivity.this, R.string.request_no_more_data);
                            } else if (response.body().Data.size() < 10) {
                                listOrder.setPullLoadEnable(false);
                            }
                        }
                    } else {
                        ToastUtil.getNormalToast(SearchOrderActivity.this, response.body().ErrorMsg);
                    }
                }
                // A load-more that has no body or an unsuccessful result stops the footer and
                // moves pageIndex back. For example, a failed request for page 3 leaves pageIndex
                // at 2, so the next pull-up asks for page 3 again.
                if (loadMode.equals("1") && (response.body() == null || !response.body().IsSuccess)) {
                    listOrder.stopLoadMore();
                    SearchOrderActivity.this.pageIndex = pageIndex - 1;
                }
                // The refresh spinner and the dialog are stopped on every response path,
                // successful or not.
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                // A network failure applies the same load-more rollback; first-page loads leave
                // pageIndex at 1.
                if (loadMode.equals("1")) {
                    listOrder.stopLoadMore();
                    SearchOrderActivity.this.pageIndex = pageIndex - 1;
                }
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
                ToastUtil.getNormalToast(SearchOrderActivity.this, "请求失败,请重新请求");
            }
        });
    }

    /**
     * The lifecycle overrides below only report each event to the tracing agent around the
     * superclass call.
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

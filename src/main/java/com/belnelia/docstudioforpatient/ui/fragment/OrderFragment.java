/*
 * Shows the patient's orders in a paged list with swipe-to-refresh, pull-to-load-more, an empty
 * view, and an error view with a reload button. chooseLoad turns the "key" argument into the
 * status filter for getPatientOrder, which fetches the page held in pageIndex and either replaces
 * the list (mode "0") or appends to it (mode "1"). Refresh and reload reset pageIndex to 1,
 * load-more raises it, and a failed load-more lowers it again. Broadcasts for a closed follow-up
 * or an evaluated order trigger a full refresh. Tapping a row opens a payment, prescription or
 * consult detail screen, depending on the order's status and product name.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.Order;
import com.belnelia.docstudioforpatient.model.wrapper.response.OrderResponse;
import com.belnelia.docstudioforpatient.ui.ConsultOrderDetailActivity;
import com.belnelia.docstudioforpatient.ui.MyOrderActivity;
import com.belnelia.docstudioforpatient.ui.OrderPayActivity;
import com.belnelia.docstudioforpatient.ui.PrescriptionDetailActivity;
import com.belnelia.docstudioforpatient.ui.adapter.OrderListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class OrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        XListView.IXListViewListener, View.OnClickListener{

    /**
     * Starts empty in initData. A mode "0" load replaces it and a mode "1" load extends it in
     * place; the click listener indexes into it.
     */
    private List<Order> orderList;
    private OrderListAdapter adapter;
    private Context context;
    private SwipeRefreshLayout swipeLayout;
    private XListView listOrder;
    private LinearLayout lLEmpty,lLError;  //  页面布局
    private Button btnReLoad;  //重新加载
    private CustomProgressDialog progressDialog = null;
    private String key=null;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * pageIndex is the 1-based page requested next. falg becomes 1 after the first request, so the
     * progress dialog is created only once.
     */
    private int pageIndex=1,falg=0;

    public static OrderFragment newInstance(String key){
        OrderFragment fg = new OrderFragment();
        Bundle bundle =new Bundle();
        bundle.putString("key", key);
        fg.setArguments(bundle);
        return fg;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        context = getActivity();
        setContentView(R.layout.fragment_order);
        lLEmpty = (LinearLayout) getViewById(R.id.ll_empty);
        lLError = (LinearLayout) getViewById(R.id.ll_error);
        listOrder= (XListView) getViewById(R.id.list_order);
        // Load-more stays off until a page returns at least 10 orders.
        listOrder.setPullLoadEnable(false);
        listOrder.setXListViewListener(this);
        btnReLoad=(Button)getViewById(R.id.btn_reload);
        btnReLoad.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);
        listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                //当订单的状态为待支付时跳到支付界面
                if (orderList.get(i).getOrderStatus().equals("0")){
                    startActivity(new Intent(context, OrderPayActivity.class)
                            .putExtra("orderCode", orderList.get(i).getOrderCode()));
                }
                //状态为3时跳转订单详情界面
                else if (orderList.get(i).getOrderStatus().equals("3")){
                    // Status "3" and the fallback both open ConsultOrderDetailActivity with the
                    // same four extras. Only the fallback can reach PrescriptionDetailActivity,
                    // which receives just the order code.
                    startActivity(new Intent(context, ConsultOrderDetailActivity.class)
                            .putExtra("orderCode", orderList.get(i).getOrderCode())
                            .putExtra("orderStatus",orderList.get(i).getOrderStatus())
                            .putExtra("orderId", orderList.get(i).getOrderID())
                            .putExtra("productName", orderList.get(i).getProductName()));
                }
                //其他状态按服务类型跳转详情界面
                else{
                    // Only these two exact product names open the prescription screen; any other
                    // name goes to consult detail.
                    if (orderList.get(i).getProductName().equals("药品服务") || orderList.get(i).getProductName().equals("处方服务")) {
                        startActivity(new Intent(context, PrescriptionDetailActivity.class)
                                .putExtra("orderCode", orderList.get(i).getOrderCode()));
                    }else{
                        startActivity(new Intent(context, ConsultOrderDetailActivity.class)
                                .putExtra("orderCode", orderList.get(i).getOrderCode())
                                .putExtra("orderStatus",orderList.get(i).getOrderStatus())
                                .putExtra("orderId", orderList.get(i).getOrderID())
                                .putExtra("productName", orderList.get(i).getProductName()));
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 动态注册广播监听
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("CLOSE_TREAMENT"); //关闭复诊
        mFilter.addAction("EVALUATION_ORDER"); //评价订单
        // Both actions refresh the whole list. context must already have been set by initView for
        // this registration to work.
        context.registerReceiver(receiveBroadCast, mFilter);
    }

    private void initData() {
        orderList=new ArrayList<>();
        Bundle bundle = getArguments();
        key = bundle != null ? bundle.getString("key") : null;
        progressDialog = new CustomProgressDialog(context);
        // The first load asks for page 1 in replace mode, since pageIndex starts at 1.
        chooseLoad("0");
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and asks the host MyOrderActivity to update its order counts, so this
        // fragment has to live inside that activity.
        pageIndex = 1;
        ((MyOrderActivity)getActivity()).getOrderCount(false);
        chooseLoad("0");
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request and lowered again if it fails, so the next
        // load-more asks for that page again.
        pageIndex++;
        chooseLoad("1");
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        // The reload button on the error view restarts from page 1 in replace mode. The error view
        // is hidden again once a successful response arrives.
        if (view.getId()==R.id.btn_reload){
            pageIndex = 1;
            chooseLoad("0");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * 获取用户的订单列表
     */
    private void getPatientOrder(int pageIndex, final String loadMode, final String status){
        if (falg==0) {
            progressDialog.createDialog(context);
            falg=1;
        }
        // pageIndex here is the parameter, a value captured when chooseLoad ran; the callbacks
        // adjust the field through OrderFragment.this.
        new PersonalDataSource().getPatientOrder(pageIndex,status,"").enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        //这里限制加载的个数为10
                        if (response.body().Data.size() >= 10) {
                            // A page of 10 or more orders means another page may exist. This only
                            // turns load-more on; turning it off happens in the append branch.
                            listOrder.setPullLoadEnable(true);
                        }
                        //刷新时重新设置列表
                        if (loadMode.equals("0")){
                            // Replace mode builds a new adapter from the fetched list. For
                            // example, a refresh that returns 7 orders shows exactly those 7 rows.
                            orderList = response.body().Data;
                            adapter = new OrderListAdapter(context, orderList);
                            listOrder.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }else if (loadMode.equals("1")){
                            // Append mode adds the next page to the existing list. For example, 10
                            // rows plus a page of 4 gives 14 rows, and since 4 is below 10,
                            // load-more is then switched off.
                            orderList.addAll(response.body().Data);
                            adapter.notifyDataSetChanged();
                            listOrder.stopLoadMore();
                            if (response.body().Data.size()<10){
                                listOrder.setPullLoadEnable(false);
                            }
                        }
                        // The empty view shows only when a replace load returns no orders. An
                        // empty appended page keeps the current rows and hides the empty view.
                        if ((response.body().Data.size()<=0 && loadMode.equals("0"))) {
                            lLEmpty.setVisibility(View.VISIBLE); //暂无数据
                        }else{
                            lLEmpty.setVisibility(View.GONE);
                        }
                        lLError.setVisibility(View.GONE);
                    } else {
                        ToastUtil.getNormalToast(context, response.body().ErrorMsg);
                        // Example: a failed request for page 3 steps pageIndex back to 2, and the
                        // load-more footer is stopped.
                        if (loadMode.equals("1")) {
                            OrderFragment.this.pageIndex--;
                            listOrder.stopLoadMore();
                        }
                    }
                }
                // Reached for every response, including a null body, which shows no message.
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                // A network failure shows the error view in either mode, even when rows are
                // already listed.
                lLError.setVisibility(View.VISIBLE);  //请求失败，请重新请求
                LogUtils.i("onFailure");
                if (loadMode.equals("1")) {
                    OrderFragment.this.pageIndex--;
                    listOrder.stopLoadMore();
                }
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
                ToastUtil.getNormalToast(context, "请求失败,请重新请求");
            }
        });
    }

    void chooseLoad(String mode){
        //key为空时显示全部列表
        if (key!=null && !key.equals("")){
            if (key!=null && !key.equals("0")){
                if (key!=null && !key.equals("1")){
                    if (key==null || key.equals("2")){
                        getPatientOrder(pageIndex,mode,"2");
                    }
                }
                else{
                    getPatientOrder(pageIndex,mode, "1");
                }
            }
            else{
                getPatientOrder(pageIndex,mode, "0");
            }
        }else{
            getPatientOrder(pageIndex,mode, "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // IllegalArgumentException means the receiver was not registered; it is ignored so
            // teardown continues.
            context.unregisterReceiver(receiveBroadCast);
        } catch (IllegalArgumentException e) {

        }
    }

    // 定义广播的内部类
    class ReceiveBroadCast extends BroadcastReceiver {

        // 重写广播接收器
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions lead to the same refresh: page 1, host counts updated, list replaced.
            if (action.equals("CLOSE_TREAMENT")) {
                OrderFragment.this.onRefresh();
            }else  if (action.equals("EVALUATION_ORDER")) {
                OrderFragment.this.onRefresh();
            }
        }
    }
}

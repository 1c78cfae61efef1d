/*
 * Shows a paged list of departments, ten per request, fetched from
 * AppointmentDataSource.getDepartment for the current companyId. initView calls initData, which
 * starts the first load. Pull-to-refresh, load-more and a SEARCH_DEPARTMENT broadcast all call
 * getDepartment. Its async callback either replaces the list (mode "0") or appends to it (mode
 * "1"). pageIndex and companyId are shared between these entry points and the callback. Tapping a
 * row opens another screen, or broadcasts SEARCH_DEPARTMENT_DOCTOR and moves the host pager.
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

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Department;
import com.belnelia.docstudioforpatient.model.wrapper.response.DepartmentResponse;
import com.belnelia.docstudioforpatient.ui.DoctorGroupDetailActivity;
import com.belnelia.docstudioforpatient.ui.JiaNanTestActivity;
import com.belnelia.docstudioforpatient.ui.SearchExpertsActivity;
import com.belnelia.docstudioforpatient.ui.adapter.SearchDepartmentListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * 搜索科室列表
 */
public class SearchDepartmentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

    private Context context;
    private XListView listExpert;
    private SearchDepartmentListAdapter adapter;
    private List<Department> departmentList;
    private String key = null;
    private SwipeRefreshLayout swipeLayout;
    private CustomProgressDialog progressDialog = null; // 加载进度条
    /**
     * Page to request next, starting at 1. onLoadMore raises it before the request, and
     * onLoadFailed lowers it again when that request fails, so it follows the last page actually
     * loaded.
     */
    private int pageIndex = 1; //当前页
    /**
     * Company filter sent with every request. It stays empty until a SEARCH_DEPARTMENT broadcast
     * sets it, and is then kept for later refreshes and load-more calls.
     */
    private String companyId = ""; //医院ID
    /**
     * Set to 1 by the first request, so createDialog runs only once for this fragment instance.
     */
    private int falg = 0; //判断是否创建加载进度对话框

    public static SearchDepartmentFragment newInstance(String key) {
        SearchDepartmentFragment fragment = new SearchDepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // onActivityCreated also uses this context to register the receiver, so initView has to
        // run before that callback.
        context = getActivity();
        setContentView(R.layout.fragment_search_doctor);
        swipeLayout = getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);//设置下刷新的进图条颜色
        swipeLayout.setOnRefreshListener(this);//添加刷新监听

        listExpert = getViewById(R.id.list_expert);
        // Load-more stays off until a response brings back a full page of ten.
        listExpert.setPullLoadEnable(false);
        listExpert.setXListViewListener(this);
        swipeLayout = getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);

        initData();

        listExpert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Checked in order. The department named "体检科" always opens JiaNanTestActivity
                // whatever its type. Otherwise type 0 hands off to the doctor list, type 1 opens
                // the group detail screen, and any other type does nothing.
                if(departmentList.get(position).getName().equals("体检科")){
                    startActivity(new Intent(context, JiaNanTestActivity.class));
                }else if(departmentList.get(position).getType() == 0 ){
                    Intent data = new Intent();
                    // The department ID travels under the "deptName" key because
                    // SearchDoctorFragment reads that key as its department filter.
                    data.putExtra("deptName", departmentList.get(position).getDeptId());
                    data.setAction("SEARCH_DEPARTMENT_DOCTOR");
                    // After the broadcast the host pager moves to index 2. The cast only succeeds
                    // when the host activity is SearchExpertsActivity.
                    context.sendBroadcast(data);
                    ((SearchExpertsActivity) getActivity()).viewPager.setCurrentItem(2);
                }else if(departmentList.get(position).getType() == 1){
                    startActivity(new Intent(context, DoctorGroupDetailActivity.class).putExtra("deptId",departmentList.get(position).getDeptId()));

                }
                NBSEventTraceEngine.onItemClickExit();

            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listens for SEARCH_DEPARTMENT, which is sent when a hospital row is tapped.
        // onDestroyView unregisters it.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter mFilter = new IntentFilter();// 创建IntentFilter
        mFilter.addAction("SEARCH_DEPARTMENT");
        //注册广播
        context.registerReceiver(receiveBroadCast, mFilter);
    }

    private void initData() {
        progressDialog = new CustomProgressDialog(context);
        departmentList = new ArrayList<>();
        Bundle args = getArguments();
        key = args != null ?args.getString("key"):null;
        getDepartment(pageIndex, "0", companyId);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getDepartment(pageIndex, "0", companyId);
    }

    @Override
    public void onLoadMore() {
        // Advances first, then requests. For example, after page 1 this asks for page 2 in append
        // mode.
        pageIndex = pageIndex + 1;
        getDepartment(pageIndex, "1", companyId);
    }

    /***
     * 获取科室列表
     * @param pageIndex
     * @param loadMode
     * @param cmpId
     */
    private void getDepartment(final int pageIndex, final String loadMode, String cmpId) {
        if(falg == 0){
            progressDialog.createDialog(context);
            falg = 1;
        }
        if(loadMode.equals("0")){
            // A non-empty list can only come from an earlier successful response, and that
            // response also created the adapter. Clearing empties the screen while the new first
            // page loads.
            if(departmentList.size() > 0){
                departmentList.clear();
                adapter.notifyDataSetChanged();
                listExpert.setPullLoadEnable(false);
            }
        }
        new AppointmentDataSource().getDepartment(pageIndex, 10, cmpId).enqueue(new Callback<DepartmentResponse>() {
            @Override
            public void onResponse(Call<DepartmentResponse> call, Response<DepartmentResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if(response.body().IsSuccess){
                        if(response.body().Data.size() >= 10){
                            listExpert.setPullLoadEnable(true);
                        }
                        if (loadMode.equals("0")){
                            // Replace mode uses the response list itself as the backing list and
                            // builds a new adapter around it, so later appends go into that same
                            // list.
                            departmentList = response.body().Data;
                            adapter = new SearchDepartmentListAdapter(context, departmentList);
                            listExpert.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            swipeLayout.setRefreshing(false);
                        }else if(loadMode.equals("1")){
                            // Append mode example: 10 rows plus a page of 4 gives 14 rows and
                            // turns load-more off. An empty page also turns it off and shows the
                            // no-more-data toast.
                            departmentList.addAll(response.body().Data);
                            adapter.notifyDataSetChanged();
                            listExpert.stopLoadMore();//刷新结束,停止刷新
                            if(response.body().Data.size() == 0){
                                listExpert.setPullLoadEnable(false);
                                ToastUtil.getToast(context, R.string.request_no_more_data);
                            }else if(response.body().Data.size() < 10){
                                listExpert.setPullLoadEnable(false);
                            }
                        }

                    }else{
                        // A body reporting failure takes the same path as a network failure,
                        // including the pageIndex rollback for append mode.
                        onLoadFailed(loadMode);
                    }

                }else{
                    ToastUtil.getToast(context,R.string.request_no_data);
                }
                progressDialog.stopProgressDialog();

            }

            @Override
            public void onFailure(Call<DepartmentResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                onLoadFailed(loadMode);
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(context, R.string.request_fail);
            }
        });

    }

    /**
     * Stops both indicators. For append mode it also undoes the increment from onLoadMore: a
     * failed request for page 3 leaves pageIndex at 2, so the next load-more asks for page 3
     * again.
     */
    private void onLoadFailed(String loadMode) {
        swipeLayout.setRefreshing(false);
        listExpert.stopLoadMore();
        if (loadMode.equals("1")) {
            pageIndex = pageIndex - 1;
        }
    }

    /***
     * 销毁视图时注销广播监听
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try{
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is ignored here.
            context.unregisterReceiver(receiveBroadCast);
        }catch (IllegalArgumentException e){

        }
    }

    /***
     * 自定义广播监听
     */
    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A hospital choice resets to page 1 and reloads in replace mode with the broadcast's
            // companyId. That value stays in the field for later refreshes and load-more calls.
            if(intent.getAction().equals("SEARCH_DEPARTMENT")){
                pageIndex = 1;
                companyId = intent.getStringExtra("companyId");
                getDepartment(pageIndex, "0", companyId);
            }

        }

    }

    private ReceiveBroadCast receiveBroadCast;

}

/*
 * Shows a paged list of doctors, ten per request, from AppointmentDataSource.getConsultDoctor,
 * filtered by doctor name, hospital and department. initView triggers the first load through
 * initData. Refresh, load-more and broadcasts all call getExperts, which clears and replaces the
 * list in mode "0" or appends to it in mode "1". A received broadcast overwrites the hospital and
 * department filters and reloads from page 1. Tapping a row opens ExpertDetailActivity for that
 * doctor.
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
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorConsultResponse;
import com.belnelia.docstudioforpatient.ui.ExpertDetailActivity;
import com.belnelia.docstudioforpatient.ui.adapter.SearchExpertsListAdapter;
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
 * 搜索医生列表
 */
public class SearchDoctorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

    private Context context;
    private XListView listHospital;
    private SearchExpertsListAdapter adapter;
    private List<DoctorConsult> doctorConsultList;

    private String key = null;
    private SwipeRefreshLayout swipeLayout;
    private CustomProgressDialog progressDialog = null; // 加载进度条
    /**
     * Page to request next, starting at 1. onLoadMore raises it before the request, and onFailure
     * rolls it back when that load-more fails.
     */
    private int pageIndex = 1; //当前页
    private int falg = 0; //判断是否创建加载进度对话框
    /**
     * Passed as the doctor-name filter on every request and never reassigned in this class.
     */
    private String docName = ""; //医生姓名
    /**
     * Hospital filter. It is null until a broadcast sets it, and every received broadcast
     * overwrites it.
     */
    private String hosName; //医院ID
    /**
     * Department filter, read from the "deptName" extra, which SearchDepartmentFragment fills with
     * a department ID.
     */
    private String deptName; //部门科室ID

    public static SearchDoctorFragment newInstance(String key) {
        SearchDoctorFragment fragment = new SearchDoctorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // onActivityCreated also uses this context to register the receiver, so initView must run
        // before that callback.
        context = getActivity();
        setContentView(R.layout.fragment_search_hospital);
        swipeLayout = getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);//设置下刷新的进图条颜色
        swipeLayout.setOnRefreshListener(this);//添加刷新监听

        listHospital = getViewById(R.id.list_hospital);
        listHospital.setPullLoadEnable(false);
        listHospital.setXListViewListener(this);
        swipeLayout = getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);

        initData();

        listHospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Intent intent = new Intent(context, ExpertDetailActivity.class);
                // The position indexes the list the current adapter was built from, and only the
                // doctor ID is passed on.
                intent.putExtra("doctorId",doctorConsultList.get(position).getDoctorID());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered with the context from initView and unregistered in onDestroyView.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter mFilter = new IntentFilter();// 创建IntentFilter
        mFilter.addAction("SEARCH_DEPARTMENT_DOCTOR");
        //注册广播
        context.registerReceiver(receiveBroadCast, mFilter);
    }

    private void initData() {
        progressDialog = new CustomProgressDialog(context);
        doctorConsultList = new ArrayList<>();
        Bundle args = getArguments();
        key = args != null ?args.getString("key"):null;
        // The first load runs with the name filter empty and the hospital and department filters
        // still null.
        getExperts(pageIndex, "0", docName, hosName,deptName);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getExperts(pageIndex, "0", docName, hosName,deptName);
    }

    @Override
    public void onLoadMore() {
        pageIndex = pageIndex + 1;
        // Advances first, then requests in append mode. For example, after page 1 this asks for
        // page 2.
        getExperts(pageIndex, "1", docName, hosName, deptName);
    }

    /***
     * 获取医生列表
     * @param pageIndex
     * @param loadMode
     * @param docName
     * @param docHospital
     * @param docDepartment
     */
    private void getExperts(final int pageIndex, final String loadMode, String docName, String docHospital, String docDepartment) {
        // Only the first request creates the progress dialog. Each response or failure stops it.
        if(falg == 0){
            progressDialog.createDialog(context);
            falg = 1;
        }
        if(loadMode.equals("0")){
            // A non-empty list comes from an earlier successful response that also created the
            // adapter, so the adapter exists when it is notified here.
            if(doctorConsultList.size() > 0){
                doctorConsultList.clear();
                adapter.notifyDataSetChanged();
                listHospital.setPullLoadEnable(false);
            }
        }
        new AppointmentDataSource().getConsultDoctor(pageIndex, 10, docName, "", docHospital, docDepartment).enqueue(new Callback<DoctorConsultResponse>() {
            @Override
            public void onResponse(Call<DoctorConsultResponse> call, Response<DoctorConsultResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    // When IsSuccess is false, the only other step taken is stopping the dialog
                    // below. The list, the indicators and pageIndex stay unchanged.
                    if(response.body().IsSuccess){
                        if(response.body().Data.size() >= 10){
                            listHospital.setPullLoadEnable(true);
                        }
                        if (loadMode.equals("0")){
                            // Replace mode uses the response list as the backing list and builds a
                            // new adapter, so later appends go into that same list.
                            doctorConsultList = response.body().Data;
                            adapter = new SearchExpertsListAdapter(context, doctorConsultList);
                            listHospital.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            swipeLayout.setRefreshing(false);
                        }else if(loadMode.equals("1")){
                            // Example: 10 rows plus a page of 3 gives 13 rows and turns load-more
                            // off. An empty page also turns it off and shows the no-more-data
                            // toast.
                            doctorConsultList.addAll(response.body().Data);
                            adapter.notifyDataSetChanged();
                            listHospital.stopLoadMore();//刷新结束,停止刷新
                            if(response.body().Data.size() == 0){
                                listHospital.setPullLoadEnable(false);
                                ToastUtil.getToast(context, R.string.request_no_more_data);
                            }else if(response.body().Data.size() < 10){
                                listHospital.setPullLoadEnable(false);
                            }
                        }

                    }

                }else{
                    ToastUtil.getToast(context,R.string.request_no_data);
                }
                progressDialog.stopProgressDialog();

            }

            @Override
            public void onFailure(Call<DoctorConsultResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                progressDialog.stopProgressDialog();
                swipeLayout.setRefreshing(false);
                listHospital.stopLoadMore();
                if (loadMode.equals("1")) {
                    // The field is named explicitly because the pageIndex parameter shadows it. A
                    // failed request for page 2 puts the field back to 1.
                    SearchDoctorFragment.this.pageIndex--;
                }
                ToastUtil.getToast(context, R.string.request_fail);
            }
        });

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
            String action = intent.getAction();
            // getStringExtra returns null for a missing extra, so each broadcast replaces both
            // filters. The department fragment's broadcast sets deptName and resets hosName to
            // null.
            if(action.equals("SEARCH_DEPARTMENT_DOCTOR") || action.equals("SEARCH_DEPARTMENT")){
                pageIndex = 1;
                deptName = intent.getStringExtra("deptName");
                hosName = intent.getStringExtra("hosName");
                getExperts(pageIndex, "0", docName, hosName, deptName);
            }
        }

    }

    private ReceiveBroadCast receiveBroadCast;

}

/*
 * Shows a paged list of hospitals, ten per request, from AppointmentDataSource.getHostipal with no
 * filter. initView triggers the first load through initData. Refresh and load-more call
 * getHostipal, which replaces the list in mode "0" and appends to it in mode "1". Tapping a
 * hospital broadcasts SEARCH_DEPARTMENT with its company ID and moves the host pager to index 1.
 * This fragment registers no receiver of its own.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Hospital;
import com.belnelia.docstudioforpatient.model.wrapper.response.HospitalResponse;
import com.belnelia.docstudioforpatient.ui.SearchExpertsActivity;
import com.belnelia.docstudioforpatient.ui.adapter.SearchHospitalListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * 搜索医院列表
 */
public class SearchHospitalFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

    private Context context;
    private XListView listExpert;
    private SearchHospitalListAdapter adapter;
    /**
     * Null until the first successful replace-mode response assigns it. Load-more is only enabled
     * by a successful response, so appends find it already set.
     */
    private List<Hospital> hospitalList;

    private String key = null;
    private SwipeRefreshLayout swipeLayout;
    private CustomProgressDialog progressDialog = null; // 加载进度条
    /**
     * Page to request next, starting at 1. It is rolled back in onFailure when a load-more fails.
     */
    private int pageIndex = 1; //当前页
    /**
     * Set to 1 by the first request, so the progress dialog is created only once per fragment
     * instance.
     */
    private int falg = 0; //判断是否创建加载进度对话框

    public static SearchHospitalFragment newInstance(String key) {
        SearchHospitalFragment fragment = new SearchHospitalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        context = getActivity();
        setContentView(R.layout.fragment_search_doctor);
        swipeLayout = getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);//设置下刷新的进图条颜色
        swipeLayout.setOnRefreshListener(this);//添加刷新监听

        listExpert = getViewById(R.id.list_expert);
        // Load-more stays off until a response returns a full page of ten.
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
                Intent data = new Intent();
                // The same company ID is sent under both "companyId" and "hosName".
                // SearchDepartmentFragment reads the first key, and SearchDoctorFragment reads the
                // second.
                data.putExtra("companyId", hospitalList.get(position).getCompanyID());
                data.putExtra("hosName", hospitalList.get(position).getCompanyID());
                data.setAction("SEARCH_DEPARTMENT");
                // After sending, the host pager moves to index 1. The cast requires the host
                // activity to be SearchExpertsActivity.
                context.sendBroadcast(data);
                ((SearchExpertsActivity) getActivity()).viewPager.setCurrentItem(1);
                NBSEventTraceEngine.onItemClickExit();

            }
        });

    }

    private void initData() {
        progressDialog = new CustomProgressDialog(context);
        Bundle args = getArguments();
        key = args != null ?args.getString("key"):null;
        getHostipal(pageIndex, "0");
    }

    @Override
    public void onRefresh() {
        // Unlike the other search lists, nothing is cleared before the request, so the old rows
        // stay visible until the response replaces them.
        pageIndex = 1;
        getHostipal(pageIndex, "0");
    }

    @Override
    public void onLoadMore() {
        // Advances first, then requests in append mode. For example, after page 1 this asks for
        // page 2.
        pageIndex = pageIndex + 1;
        getHostipal(pageIndex, "1");
    }

    /***
     * 获取医院列表
     * @param pageIndex
     * @param loadMode
     */
    private void getHostipal(final int pageIndex, final String loadMode) {
        if(falg == 0){
            progressDialog.createDialog(context);
            falg = 1;
        }
        new AppointmentDataSource().getHostipal(pageIndex, 10).enqueue(new Callback<HospitalResponse>() {
            @Override
            public void onResponse(Call<HospitalResponse> call, Response<HospitalResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if(response.body().IsSuccess){
                        // A full page of ten turns load-more on. A shorter first page leaves it
                        // off as set in initView.
                        if(response.body().Data.size() >= 10){
                            listExpert.setPullLoadEnable(true);
                        }
                        if (loadMode.equals("0")){
                            // Replace mode takes the response list itself and builds a new adapter
                            // around it.
                            hospitalList = response.body().Data;
                            adapter = new SearchHospitalListAdapter(context, hospitalList);
                            listExpert.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            swipeLayout.setRefreshing(false);
                        }else if(loadMode.equals("1")){
                            // Example: 10 rows plus a page of 7 gives 17 rows and turns load-more
                            // off. An empty page also turns it off and shows the no-more-data
                            // toast.
                            hospitalList.addAll(response.body().Data);
                            adapter.notifyDataSetChanged();
                            listExpert.stopLoadMore();//刷新结束,停止刷新
                            if(response.body().Data.size() == 0){
                                listExpert.setPullLoadEnable(false);
                                ToastUtil.getToast(context, R.string.request_no_more_data);
                            }else if(response.body().Data.size() < 10){
                                listExpert.setPullLoadEnable(false);
                            }
                        }

                    }

                }else{
                    ToastUtil.getToast(context,R.string.request_no_data);
                }
                progressDialog.stopProgressDialog();

            }

            @Override
            public void onFailure(Call<HospitalResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                progressDialog.stopProgressDialog();
                swipeLayout.setRefreshing(false);
                listExpert.stopLoadMore();
                if (loadMode.equals("1")) {
                    // The field is named explicitly because the pageIndex parameter shadows it. A
                    // failed request for page 3 leaves the field at 2.
                    SearchHospitalFragment.this.pageIndex--;
                }
                ToastUtil.getToast(context, R.string.request_fail);
            }
        });

    }

}

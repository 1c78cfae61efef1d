/*
 * Shows the patient's followed doctors or followed departments in a pull-to-refresh list, choosing
 * the list type from the "key" argument: null or "0" loads type 0, "1" loads type 1, and any other
 * key loads nothing. initData and onRefresh make the same choice and both go through
 * getAttentionDoctor, whose callback swaps in the fetched list and a new adapter. A receiver
 * registered in onActivityCreated and removed in onDestroyView reloads the list on the
 * FOCUS_DOCTOR broadcast, so follow changes made on other screens show up here. Tapping a row
 * opens an expert page or a group detail page, depending on the row's follow flag.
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
import com.belnelia.docstudioforpatient.ui.DoctorGroupDetailActivity;
import com.belnelia.docstudioforpatient.ui.ExpertDetailActivity;
import com.belnelia.docstudioforpatient.ui.adapter.FocusDoctorListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.MyListView;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的医生
 */
public class MyDoctorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced wholesale by each successful response. The click listener reads this field, so it
     * indexes the same list the current adapter was built from. Before the first response it is
     * empty and no adapter is set.
     */
    private List<DoctorConsult> doctorConsultList = new ArrayList<>();
    public FocusDoctorListAdapter adapter;
    private Context context;
    private SwipeRefreshLayout swipeLayout;
    private MyListView listConsult;
    private CustomProgressDialog progressDialog = null;
    /**
     * Read from the arguments in initData and used to select the list type; null and "0" both mean
     * type 0.
     */
    private String key = null;
    /**
     * Becomes 1 after the first request, so the progress dialog is created only once per fragment.
     * Later reloads do not create it again, but stopProgressDialog still runs after each one.
     */
    private int falg = 0;
    private ReceiveBroadCast receiveBroadCast;

    /**
     * Puts key in the arguments bundle so it survives fragment re-creation; initData reads it back
     * from there.
     */
    public static MyDoctorFragment newInstance(String key) {
        MyDoctorFragment fragment = new MyDoctorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Kept for the callbacks, the intents and the receiver registration. onActivityCreated
        // registers the receiver on this context, so this assignment has to happen first.
        context = getActivity();
        setContentView(R.layout.fragment_consult_center);
        listConsult = (MyListView) getViewById(R.id.list_consult);
        swipeLayout = (SwipeRefreshLayout) getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);
        listConsult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // Position i is used directly as the index into doctorConsultList, the same list
                // the adapter was built from.
                DoctorConsult doctorConsult = doctorConsultList.get(i);
                // Flag "0" opens the expert page with doctorId. Any other value opens the group
                // detail page and passes the same DoctorID value under deptId.
                if (doctorConsult.getIsMyFollowDoctor().equals("0")) {
                    Intent intent = new Intent(context, ExpertDetailActivity.class);
                    intent.putExtra("doctorId", doctorConsult.getDoctorID()); //医生ID
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, DoctorGroupDetailActivity.class)
                            .putExtra("deptId", doctorConsult.getDoctorID()));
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
        mFilter.addAction("FOCUS_DOCTOR"); //关注医生

        // Registered on the activity context, so onDestroyView must unregister it with that same
        // context.
        context.registerReceiver(receiveBroadCast, mFilter);
    }

    private void initData() {
        progressDialog = new CustomProgressDialog(context);
        Bundle bundle = getArguments();
        key = bundle != null ? bundle.getString("key") : null;

        // Trace: key "1" enters the outer branch and requests type 1. Key "2" enters the outer
        // branch but fails the inner test, so no request is made. Null or "0" take the else branch
        // and request type 0.
        if (key != null && !key.equals("0")) {
            if (key == null || key.equals("1")) {
                getAttentionDoctor(1);  //关注科室
            }
        } else {
            getAttentionDoctor(0);  //关注医生
        }
    }

    @Override
    public void onRefresh() {
        // Repeats the choice made in initData, so a swipe or a broadcast reloads the same list
        // type.
        if (key != null && !key.equals("0")) {
            if (key == null || key.equals("1")) {
                getAttentionDoctor(1);   //关注科室
            }
        } else {
            getAttentionDoctor(0); //关注医生
        }
    }

    /**
     * 获取关注医生或科室的列表
     */
    private void getAttentionDoctor(int doctorType) {
        if (falg == 0) {
            progressDialog.createDialog(context);
            falg = 1;
        }
        // A new data source is created for each call. enqueue runs the request asynchronously, and
        // Retrofit on Android delivers the callback on the main thread, which the view updates
        // below rely on.
        new AppointmentDataSource().getAttentionDoctor(doctorType).enqueue(new Callback<DoctorConsultResponse>() {
            @Override
            public void onResponse(Call<DoctorConsultResponse> call, Response<DoctorConsultResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    // On success, the fetched list replaces the old one and a fresh adapter is
                    // set. A failed result shows the server's ErrorMsg, and a null body shows a
                    // generic no-data toast.
                    if (response.body().IsSuccess) {
                        doctorConsultList = response.body().Data;
                        adapter = new FocusDoctorListAdapter(context, doctorConsultList);
                        listConsult.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.getNormalToast(context, response.body().ErrorMsg);
                    }
                } else {
                    ToastUtil.getToast(context, R.string.request_no_data);
                }
                // Clears both the dialog and the swipe spinner, whatever the body held.
                progressDialog.stopProgressDialog();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<DoctorConsultResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                ToastUtil.getToast(context, R.string.request_fail);
                progressDialog.stopProgressDialog();
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered; it is
            // swallowed so view teardown carries on.
            context.unregisterReceiver(receiveBroadCast);
        } catch (IllegalArgumentException e) {

        }
    }

    // 定义广播的内部类
    class ReceiveBroadCast extends BroadcastReceiver {
        // 重写广播接收器
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads through onRefresh, so the list type chosen by key is kept.
            if (intent.getAction().equals("FOCUS_DOCTOR")) {
                MyDoctorFragment.this.onRefresh();
            }
        }
    }

}

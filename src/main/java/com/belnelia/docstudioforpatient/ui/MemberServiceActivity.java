/*
 * Shows the products of one membership. It fetches member info for the id passed in the intent,
 * lists the products of the first returned record, and fills four detail fields from the first
 * product. Tapping a list item refills those fields from the product or products sharing that
 * item's name. A progress dialog covers the fetch and is closed on both the response and the
 * failure path.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.UserInfoDataSource;
import com.belnelia.docstudioforpatient.model.entities.Member;
import com.belnelia.docstudioforpatient.model.wrapper.response.MemberInfoResponse;
import com.belnelia.docstudioforpatient.ui.adapter.MemberServiceListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class MemberServiceActivity extends BaseActivity implements TraceFieldInterface {

    private ListView listMemberService;
    private MemberServiceListAdapter adapter;
    private CustomProgressDialog progressDialog = null;
    /**
     * Null until a fetch succeeds with at least one member record. The item click handler reads
     * it.
     */
    private List<Member.MemberProductEntity> productList;
    private String memberId;
    private TextView textType;
    private TextView textFree;
    private TextView textUnit;
    private TextView textContent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_service);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("会员服务");
        listMemberService = getViewById(R.id.list_member_service);
        textType = getViewById(R.id.text_type);
        textFree = getViewById(R.id.text_free);
        textUnit = getViewById(R.id.text_unit);
        textContent = getViewById(R.id.text_content);
        listMemberService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Matches by product name rather than by position, so every product named like the
                // tapped one writes the fields in turn and the last match wins. With unique names
                // this is simply the tapped item.
                for (int i = 0; i < productList.size(); i++) {
                    if (productList.get(i).getProductName().equals(productList.get(position).getProductName())) {
                        textType.setText(productList.get(i).getProductType());
                        // An IsFree of "0" shows 否 and any other value shows 是. equals is called
                        // on the field itself, so the field must not be null.
                        if (productList.get(i).getIsFree().equals("0")) {
                            textFree.setText("否");
                        } else {
                            textFree.setText("是");
                        }
                        textUnit.setText(productList.get(i).getPRODUCTUNITName());
                        textContent.setText(productList.get(i).getMEMPRODESCRIPT());

                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }

        });
    }

    @Override
    protected void initData() {
        // Created here because getMemberInfo shows it straight away.
        progressDialog = new CustomProgressDialog(this);
        memberId = getIntent().getStringExtra("memberId");
        getMemberInfo(memberId);
    }

    private void getMemberInfo(String memberId) {
        progressDialog.createDialog(this);
        UserInfoDataSource dataSource = new UserInfoDataSource();
        Call<MemberInfoResponse> call = dataSource.getMemberInfo(memberId);
        call.enqueue(new Callback<MemberInfoResponse>() {
            @Override
            public void onResponse(Call<MemberInfoResponse> call, Response<MemberInfoResponse> response) {
                LogUtils.i("success");
                // A null body or an IsSuccess of false skips the UI update without a message, but
                // the dialog is still closed below.
                if (response.body() != null && response.body().IsSuccess) {
                    if (response.body().Data.size() > 0) {
                        // Only the first member record is used, and any further records are
                        // ignored.
                        productList = response.body().Data.get(0).getMenberProductList();
                        // An empty product list leaves the adapter unset and the detail fields at
                        // their layout defaults.
                        if (productList.size() > 0) {
                            adapter = new MemberServiceListAdapter(MemberServiceActivity.this, productList);
                            listMemberService.setAdapter(adapter);
                            // The first product is shown by default, the same fields a tap on
                            // position 0 would fill.
                            textType.setText(productList.get(0).getProductType());
                            if (productList.get(0).getIsFree().equals("0")) {
                                textFree.setText("否");
                            } else {
                                textFree.setText("是");
                            }
                            textUnit.setText(productList.get(0).getPRODUCTUNITName());
                            textContent.setText(productList.get(0).getMEMPRODESCRIPT());
                        }
                    }
                }
                // Placed outside the checks so that every onResponse path ends the dialog.
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<MemberInfoResponse> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                progressDialog.stopProgressDialog();
                // Unlike a null body, a transport failure is reported to the user.
                ToastUtil.getToast(MemberServiceActivity.this, R.string.request_fail);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler for the tracing agent, so the exit
        // comes after the switch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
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

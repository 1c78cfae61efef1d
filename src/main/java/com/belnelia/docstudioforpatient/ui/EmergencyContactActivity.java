/*
 * Lists the user's emergency contacts in pages of ten, with pull-to-refresh, load-more paging,
 * tap-to-edit, long-press delete and an add button. Every load goes through getUserContact. Mode
 * "0" is used by the first load, refresh and the "ADD_ADDRESS" broadcast; it restarts at page 0
 * and replaces both list and adapter. Mode "1" is used by load-more and appends to the same list.
 * The shared pageIndex field moves forward before a load-more request and back when that request
 * does not succeed. Adding and editing happen in AddEmergencyContactActivity, which gets a "type"
 * extra of "add" or "update".
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.UserContact;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UserContactResponse;
import com.belnelia.docstudioforpatient.ui.adapter.UserContactListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class EmergencyContactActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, TraceFieldInterface {
    /**
     * The adapter is rebuilt on each mode "0" load over the list just received. Appends and
     * deletes change userContactList in place and then call notifyDataSetChanged on this adapter.
     */
    private UserContactListAdapter adapter;
    private List<UserContact> userContactList;
    private CustomProgressDialog progressDialog = null;
    private XListView listContact;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Zero-based page to request. onLoadMore moves it forward, and a failed or unsuccessful
     * load-more moves it back by one.
     */
    private int pageIndex = 0;
    /**
     * Set to 1 once the first request has created the progress dialog, so later loads skip
     * creating it and only stop it; nothing here resets it.
     */
    private int falg = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_emergency_contact);

        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("紧急联系人");

        listContact = (XListView) getViewById(R.id.list_contact);
        // Load-more starts disabled and is switched on only after a successful response returns at
        // least 10 contacts.
        listContact.setPullLoadEnable(false);
        findViewById(R.id.linear_add).setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);
        listContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Intent intent = new Intent();
                intent.setClass(EmergencyContactActivity.this, AddEmergencyContactActivity.class);
                intent.putExtra("type", "update");
                // The tapped contact is sent as a Serializable extra, using position directly as
                // an index into userContactList.
                intent.putExtra("userContact", (Serializable) userContactList.get(position));
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        listContact.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, final int position, long id) {
                new DialogUtils(EmergencyContactActivity.this, "提示", "是否删除紧急联系人?", "删除", "取消", new DialogUtils.DialogClick() {

                    @Override
                    public void click() {
                        // The id and position are captured at long-press time, and deletion runs
                        // only when the dialog's click callback fires.
                        deleteAddress(userContactList.get(position).getUserContactId(), position);
                    }
                });
                // Returning true consumes the long press, so the item click listener does not also
                // open the edit screen.
                return true;
            }
        });
    }

    private boolean receiverRegistered = false;
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ADD_ADDRESS");
        // Registered on the first onStart only and unregistered in onDestroy, so the receiver lives
        // from the first start until the activity is destroyed.
        if (!receiverRegistered) {
            registerReceiver(mReceiver, filter);
            receiverRegistered = true;
        }
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ADD_ADDRESS")) {
                // Reloads with mode "0", replacing the list, starting again from page 0.
                pageIndex = 0;
                getUserContact(pageIndex, "0");
            }
        }
    };

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        // First load asks for page 0 in replace mode; this call is the one that creates the
        // progress dialog.
        getUserContact(pageIndex, "0");
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_add: {
                Intent intent = new Intent(this, AddEmergencyContactActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
                break;
            }
            case R.id.button_left: {
                finish();
                break;
            }
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        // Refresh drops paging state and reloads page 0 in replace mode.
        pageIndex = 0;
        getUserContact(pageIndex, "0");
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; the failure paths in getUserContact undo it, so
        // the next attempt asks for the same page again.
        pageIndex++;
        getUserContact(pageIndex, "1");
    }

    /**
     * The pageIndex parameter shadows the field, which is why the callbacks write
     * EmergencyContactActivity.this.pageIndex when rolling back.
     */
    private void getUserContact(int pageIndex, final String loadMode) {
        if (falg == 0) {
            progressDialog.createDialog(this);
            falg = 1;
        }
        PersonalDataSource rds = new PersonalDataSource();
        // Requests pageIndex with a page size of 10, the same number used below to decide whether
        // more pages may exist.
        rds.getUserContact(pageIndex, 10).enqueue(new Callback<UserContactResponse>() {
            @Override
            public void onResponse(Call<UserContactResponse> call, Response<UserContactResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // A full page means more may follow. For example, a first page of 10
                        // enables load-more. A later page of 4 is appended and disables it. An
                        // empty later page disables it and shows the no-more-data toast.
                        if (response.body().Data.size() >= 10) {
                            listContact.setPullLoadEnable(true);
                        }
                        // Mode "0" builds a new adapter over the returned list. Mode "1" works on
                        // the list and adapter from an earlier mode "0" load, since load-more is
                        // switched on only after a successful response.
                        if (loadMode.equals("0")) {
                            userContactList = response.body().Data;
                            adapter = new UserContactListAdapter(EmergencyContactActivity.this, userContactList);
                            listContact.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else if (loadMode.equals("1")) {
                            userContactList.addAll(response.body().Data);
                            adapter.notifyDataSetChanged();
                            listContact.stopLoadMore();
                            if (response.body().Data.size() == 0) {
                                listContact.setPullLoadEnable(false);
                                ToastUtil.getToast(EmergencyContactActivity.this, R.string.request_no_more_data);
                            } else if (response.body().Data.size() < 10) {
                                listContact.setPullLoadEnable(false);
                            }
                        }
                    } else if (loadMode.equals("1")) {
                        EmergencyContactActivity.this.pageIndex--;
                        listContact.stopLoadMore();
                    }
                } else {
                    ToastUtil.getToast(EmergencyContactActivity.this, R.string.request_no_data);
                }
                // Every response that arrives, whatever its content, ends the refresh spinner and
                // the progress dialog.
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<UserContactResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                // A network failure in load-more mode rolls the page back the same way as an
                // unsuccessful response, and every failure shows the failure toast.
                if (loadMode.equals("1")) {
                    EmergencyContactActivity.this.pageIndex--;
                    listContact.stopLoadMore();
                }
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(EmergencyContactActivity.this, R.string.request_fail);
            }
        });
    }

    private void deleteAddress(String userContactId, final int position) {
        new PersonalDataSource().deleteUserContact(userContactId).enqueue(new ResponseCallBack<StringResponse>(this) {
            @Override
            public void onSuccess(Response<StringResponse> response) {
                // Removes the entry at the position captured on long-press and updates the list
                // locally, without reloading from the server.
                userContactList.remove(position);
                adapter.notifyDataSetChanged();
                ToastUtil.getNormalToast(EmergencyContactActivity.this, "删除成功");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration made in onStart.
        unregisterReceiver(mReceiver);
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

/*
 * Shows the user's saved addresses in a pull-to-refresh list, loaded from PersonalDataSource using
 * the stored userId. The "from" extra decides what a tap does. From OrderDetailActivity, it sets
 * the order's receive address on the server and returns that address with the new fees. From
 * UserInfoActivity, it returns the tapped address at once; otherwise it opens AddAddressActivity
 * to edit. A long press deletes after confirmation, each load or delete rewrites the default
 * address string in preferences, and an "ADD_ADDRESS" broadcast triggers a reload.
 */
package com.belnelia.docstudioforpatient.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.Address;
import com.belnelia.docstudioforpatient.model.wrapper.response.AddressResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.OrderDetailResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.adapter.AddressListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 我的地址界面
 *
 */
@NBSInstrumented
public class MyAddressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        TraceFieldInterface {

    /**
     * Trace unit handed in by the tracing agent through _nbs_setTrace.
     */
    public NBSTraceUnit _nbs_trace;

    private ListView listAddress;
    private AddressListAdapter adapter;
    /**
     * List positions from the ListView index straight into this list, so the adapter must be built
     * on the same instance for taps and deletes to hit the right entry.
     */
    private List<Address> addressList;
    private SwipeRefreshLayout swipeLayout;
    private CustomProgressDialog progressDialog = null;
    /**
     * Caller tag read in initData and compared with activity class names to choose what a tap
     * does.
     */
    private String from;
    /**
     * Only read when the caller is OrderDetailActivity, and only used by updateReceiveAddress.
     */
    private String orderCode;
    private int falg = 0;

    public void _nbs_setTrace(NBSTraceUnit traceUnit) {
        this._nbs_trace = traceUnit;
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_address);
        buttonLeft = (Button)getViewById(R.id.button_left);
        buttonLeft.setText("我的地址");
        listAddress = (ListView)getViewById(R.id.list_address);
        // The add row is handled by this activity's onClick under R.id.linear_add.
        findViewById(R.id.linear_add).setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);
        listAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if(from.equals("OrderDetailActivity")){  //选择地址
                    // Nothing is returned yet; the result is set and the screen closed only once
                    // the server call succeeds.
                    updateReceiveAddress(position);
                }else if(from.equals("UserInfoActivity")){ //选择地址
                    Intent intent = new Intent();
                    // The address travels as an intent extra, so the caller reads it back under
                    // the key "address".
                    intent.putExtra("address", addressList.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else{   //编辑地址信息
                    Intent intent = new Intent();
                    intent.setClass(MyAddressActivity.this, AddAddressActivity.class);
                    intent.putExtra("type", "update");
                    intent.putExtra("address", addressList.get(position));
                    startActivity(intent);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        listAddress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    final int position, long id) {
                // The delete request is sent only from the dialog's click callback, not on the
                // long press itself.
                new DialogUtils(MyAddressActivity.this, "提示", "是否删除地址?", "删除", "取消", new DialogUtils.DialogClick() {
					
					@Override
					public void click() {
					    // The ID is looked up when the dialog is confirmed, so a reload in the
					    // meantime makes position refer to the refreshed list.
					    deleteAddress(addressList.get(position).getUserAddressID(), position);
					}
				});
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * 刷新地址列表
     */
    @Override
    public void onRefresh() {
        getAddress();
    }

    /**
     * Keeps mReceiver from being registered a second time when onStart runs again after onStop,
     * since it is only unregistered in onDestroy.
     */
    private boolean receiverRegistered = false;
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        IntentFilter filter = new IntentFilter(); 
        filter.addAction("ADD_ADDRESS"); 
        if (!receiverRegistered) {
            registerReceiver(mReceiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        addressList = new ArrayList<>();
        Intent intent = getIntent();
        // "from" has to be set here, before the first tap, because every tap compares against it.
        from = intent.getStringExtra("from");
        if(from.equals("OrderDetailActivity")){
            orderCode = intent.getStringExtra("orderCode");
        }
        // The first load runs here; later loads come from swipe refresh or the ADD_ADDRESS
        // broadcast.
        getAddress();
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
        case R.id.linear_add:  //添加地址
            Intent intent = new Intent(this, AddAddressActivity.class);
            intent.putExtra("type", "add");
            startActivity(intent);
            break;
        case R.id.button_left:
            finish();
            break;

        default:
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    
    /**
     * 我的地址
     */
    private void getAddress() {
        // An empty string is sent as the user ID when none is stored.
        new PersonalDataSource().getAddress(PreferenceUtils.getString(this, "userId", ""))
        .enqueue(new ResponseCallBack<AddressResponse>(this){

			@Override
			public void onSuccess(Response<AddressResponse> response) {
                // Each load replaces the list and builds a fresh adapter instead of updating the
                // old one in place.
                addressList = response.body().Data;
                adapter = new AddressListAdapter(MyAddressActivity.this, addressList);
                listAddress.setAdapter(adapter);
                // The stored default address is rebuilt from the newly loaded list.
                saveAddress();
                swipeLayout.setRefreshing(false); 
			}
			
			@Override
			public void onFinish() {
				// Stopping the spinner here as well as in onSuccess covers calls that end without
				// onSuccess running.
				super.onFinish();
				swipeLayout.setRefreshing(false); 
			}
        });
    }

    
    /**
     * 选择地址
     */
    private void updateReceiveAddress(final int positon) {
        // The address at the tapped position is read once to build the request and again on
        // success to return it.
        new PersonalDataSource().updateReceiveAddress(orderCode, addressList.get(positon).getUserAddressID())
        .enqueue(new ResponseCallBack<OrderDetailResponse>(this){

			@Override
			public void onSuccess(Response<OrderDetailResponse> response) {
                Intent intent = new Intent();
                intent.putExtra("address", addressList.get(positon));
                // Fees come from the order detail in the response, so the caller can show totals
                // recalculated for the chosen address.
                intent.putExtra("logisticsFee", response.body().Data.getLogisticsFee());
                intent.putExtra("totalFee", response.body().Data.getTotalFee());
                setResult(Activity.RESULT_OK, intent);
                finish();
			}
		});
    }
    
    /**
     * 删除地址
     */
    private void deleteAddress(String addresId, final int position) {
        new PersonalDataSource().deleteAddress(addresId)
        .enqueue(new ResponseCallBack<StringResponse>(this){

			@Override
			public void onSuccess(Response<StringResponse> response) {
			    // Removes by the position captured at the long press; the adapter shares this
			    // list, so notifying it redraws without a reload.
			    addressList.remove(position);
                adapter.notifyDataSetChanged();
                // If the deleted entry was the default, the stored address becomes an empty
                // string.
                saveAddress();
                ToastUtil.getNormalToast(MyAddressActivity.this, "删除成功");
			}
		});
        
    }
    
    /**
     * 保存默认地址
     */
    private void saveAddress(){
        // Stays empty when no entry is marked default, and that empty value is still saved below.
        String address="";
        try {
            for (int i = 0; i < addressList.size(); i++) {
                // The loop does not stop at the first match, so if entries 0 and 2 are both "1",
                // entry 2's address is stored. An exception partway through keeps the last match
                // found before it.
                if(addressList.get(i).getIsDefault().equals("1")){
                    // The parts are joined with no separator, in the order province, city, area,
                    // then detail.
                    address = addressList.get(i).getUserProvinceName() + addressList.get(i).getUserCityName() + addressList.get(i).getUserAreaName()
                            + addressList.get(i).getAddressDetail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Written even when empty, which clears a default left over from an earlier list.
        PreferenceUtils.putString(this, "address", address);
    }
    
    
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ADD_ADDRESS")) {
                // A new address saved elsewhere shows up here through a full reload from the
                // server.
                getAddress();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onStart.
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
        // The tracing agent is told the activity stopped before the superclass handles onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

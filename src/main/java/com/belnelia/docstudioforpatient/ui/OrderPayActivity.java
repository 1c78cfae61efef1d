/*
 * Shows an order's details and lets the patient pay it with Alipay or WeChat, cancel it, change
 * the delivery address or toggle the decoction service. initData reads the order code from the
 * launching intent and fetches the order detail. handerData turns that detail into list rows and
 * footer state, and both the address result and the decoction toggle lead back through it. The
 * shared orderDetail field stays null until the first fetch succeeds. A "FINISH_ACTIVITY"
 * broadcast, listened for from onStart to onDestroy, routes by order type to chat, to the apply
 * screen or straight to closing.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.http.rest.UserDataSource;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.Address;
import com.belnelia.docstudioforpatient.model.entities.Apply;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.entities.IMSave;
import com.belnelia.docstudioforpatient.model.entities.Order;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.request.DaiJianBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.IMSaveBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.OrderDetailResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.RequestRecordResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.adapter.OrderPayListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.ui.pay.Pay;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.MessageUtil;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单支付
 */
@NBSInstrumented
public class OrderPayActivity extends BaseActivity implements TraceFieldInterface {


	private ListView listOrderPay;
	private OrderPayListAdapter oAdapter;
	private RadioGroup radiGroupPay;
	private Pay pay;
	private IWXAPI api;
	/**
	 * Order key taken from the launching intent. Every request here (detail, decoction update,
	 * cancel, payment) uses it.
	 */
	private String orderCode;
	/**
	 * Cache that initData reads the logged-in user from. saveImMessage later needs that user's
	 * login name.
	 */
	private ACache aCache;
	private UserInfo userInfo;
	private LinearLayout linearAddress,linearUpdateAddress;
	private TextView textName, textAddress,tvDecoction;
	private CheckBox cbChoose;
	private LinearLayout llDecoction,llChoose;
	/**
	 * Latest order detail from the server, or a copy changed by the address picker. handerData,
	 * the pay click and the broadcast routing all read it.
	 */
	private Order.OrderDetailEntity orderDetail;
	private Button buttonPay;
	private CustomProgressDialog progressDialog;
	/**
	 * Rows shown by OrderPayListAdapter. handerData clears and refills it, so its length and order
	 * depend on the order type branch taken.
	 */
	List<String> prescriptionList = new ArrayList<>();
	/**
	 * Text searched for "广东省" before a drug-service payment with decoction. It holds the full
	 * receive address after handerData, or only the province name right after an address is
	 * picked.
	 */
	private String mProvince = "";
	int checkFlag = 0;//0:是第一次进入  1:第一次进入,且已经选中代煎服务
	/**
	 * Stops onStart from registering mReceiver a second time when the activity is started again.
	 */
	private boolean receiverRegistered = false;
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_pay);
		listOrderPay = getViewById(R.id.list_order_pay);
		buttonLeft = getViewById(R.id.button_left);
		buttonLeft.setText("订单详情");
		buttonRight = getViewById(R.id.button_right);
		buttonRight.setVisibility(View.VISIBLE);
		buttonRight.setText("取消订单");
		View viewHeader = View.inflate(this, R.layout.listview_order_pay_header,
				null);
		listOrderPay.addHeaderView(viewHeader);
		View viewFooter = View.inflate(this, R.layout.listview_order_pay_footer,
				null);
		linearAddress = (LinearLayout) viewFooter.findViewById(R.id.linear_address);
		textName = (TextView) viewFooter.findViewById(R.id.text_name);
		textAddress = (TextView) viewFooter.findViewById(R.id.text_address);
		cbChoose = (CheckBox) viewFooter.findViewById(R.id.cb_choose);
		llDecoction = (LinearLayout) viewFooter.findViewById(R.id.ll_decoction);
		llChoose = (LinearLayout) viewFooter.findViewById(R.id.ll_choose);
		tvDecoction = (TextView) viewFooter.findViewById(R.id.tv_decoction);
		buttonPay = (Button) viewFooter.findViewById(R.id.button_pay);
		linearUpdateAddress = (LinearLayout) viewFooter.findViewById(R.id.linear_update_address);
		linearUpdateAddress.setOnClickListener(this);
		buttonPay.setOnClickListener(this);
		listOrderPay.addFooterView(viewFooter);
		radiGroupPay = getViewById(R.id.radio_group_pay);
		// Any change to the box sends the new choice to the server. The same value is passed as
		// both the decoction flag and the isChoose flag, so a successful update reloads the detail
		// and shows or hides the fee row to match.
		cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkFlag = 0;
				if (checkFlag != 1){
					updateOrderDecoction(orderCode, isChecked, isChecked);
				}
			}
		});
		listOrderPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				if (position == 4) {
					startActivity(new Intent(OrderPayActivity.this, ExpertDetailActivity.class)
							.putExtra("doctorId", orderDetail.getOwnerDocID()));
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("FINISH_ACTIVITY")) {
				if (orderDetail.getOrderType().equals("1")) {
					toChat();
				} else if (orderDetail.getOrderType().equals("2")) {
					apply("2");
				}else if (orderDetail.getOrderType().equals("3")) {
					apply("3");
				} else {
					sendBrocast();
					finish();
				}
			}
		}
	};

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("FINISH_ACTIVITY");
			registerReceiver(mReceiver, filter);
			receiverRegistered = true;
		}
	}
	@Override
	protected void initData() {
		// Pay and the WeChat API handle are created before the detail request so that payType can
		// use them once the user taps pay.
		pay = new Pay(this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		aCache = ACache.get(this);
		// Cached user, read only by saveImMessage for the sender's login name.
		userInfo = (UserInfo) aCache.getAsObject("userInfo");
		progressDialog = new CustomProgressDialog(this);
		orderCode = getIntent().getStringExtra("orderCode");
		getOrderDetail(orderCode);
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_right:/** 取消订单*/
			new DialogUtils(this, "提示", "是否取消该订单?", "是", "否", new DialogUtils.DialogClick() {
				@Override
				public void click() {
					cancelOrder(orderCode);
				}
			});
			break;
		case R.id.linear_update_address://收货地址
			Intent intent = new Intent(this, MyAddressActivity.class);
			intent.putExtra("from", "OrderDetailActivity");
			intent.putExtra("orderCode", orderCode);
			startActivityForResult(intent, 0);
			break;
		case R.id.button_pay:
			// Only drug-service orders get the region check. If the box is checked and the address
			// text has no "广东省", a toast replaces payment. For example "广东省广州市…" passes and "湖南省…"
			// is stopped. An unchecked box always goes on to payType.
			if (orderDetail.getProductName().equals("药品服务")) {
				if (!mProvince.contains("广东省") && cbChoose.isChecked()) {
					ToastUtil.getNormalToast(this, "代煎服务仅支持广东省!");
				} else {
					payType();
				}
			} else {
				payType();
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	void payType() {
		// The checked radio button picks the payment channel. If neither radio is checked, the
		// switch matches nothing and no payment starts.
		int checkid = radiGroupPay.getCheckedRadioButtonId();
		switch (checkid) {
		case R.id.radio_alipay:
			pay.aliPay(progressDialog, orderCode, "0", "0",null , "0", null);
			break;
		case R.id.radio_wexinpay:
			// WeChat payment needs the client app installed. Without it the user gets a toast and
			// the progress dialog is stopped so it cannot stay up.
			if (api.isWXAppInstalled()) {
				pay.weiXinPay(api, progressDialog, orderCode, "0", "0",null , "0", null);
			} else {
				ToastUtil.getNormalToast(this, "未安装微信或版本过低");
				progressDialog.stopProgressDialog();
			}
			break;
		}
	}
	
	/**发送关闭治疗的广播并退出*/
	void sendBrocast() {
		// "CLOSE_TREAMENT" is sent to other receivers, and this activity then finishes too.
		Intent in = new Intent();
		in.setAction("CLOSE_TREAMENT");
		OrderPayActivity.this.sendBroadcast(in);
		this.finish();
	}
	
	
	/**获取订单详情*/
	private void getOrderDetail(String orderCode) {
		// The dialog is stopped in every callback path: success, server error and network failure.
		// The one exception is a null body in onResponse, which still reaches the stop call after
		// the if block.
		progressDialog.createDialog(this);
		new PersonalDataSource().getPatientOrderDetail(orderCode).enqueue(new Callback<OrderDetailResponse>() {
			@Override
			public void onResponse(Call<OrderDetailResponse> call, Response<OrderDetailResponse> response) {
				LogUtils.i("success");
				if (response.body() != null) {
					if (response.body().IsSuccess) {
						// handerData runs only on success. On failure the old orderDetail (or
						// null) stays in place.
						orderDetail = response.body().Data;
						handerData(orderDetail);
					}else{
						ToastUtil.getNormalToast(OrderPayActivity.this, response.body().ErrorMsg);
					}
				}
				progressDialog.stopProgressDialog();
			}
			@Override
			public void onFailure(Call<OrderDetailResponse> call, Throwable t) {
				LogUtils.i("onFailure");
				ToastUtil.getToast(OrderPayActivity.this, R.string.request_fail);
				progressDialog.stopProgressDialog();
			}
		});
	}

	/**获取订单详情(代煎服务用，为了控制选择状态，以及更新addapter)*/
	private void getOrderDetail(String orderCode, final boolean isChoose) {
		// Same request as the one-argument overload, but on success it also calls decoctionData.
		// That shows or hides the decoction fee row for the choice that was just sent.
		progressDialog.createDialog(this);
		new PersonalDataSource().getPatientOrderDetail(orderCode).enqueue(new Callback<OrderDetailResponse>() {
			@Override
			public void onResponse(Call<OrderDetailResponse> call, Response<OrderDetailResponse> response) {
				LogUtils.i("success");
				if (response.body() != null) {
					if (response.body().IsSuccess) {
						orderDetail = response.body().Data;
						handerData(orderDetail);
						decoctionData(orderDetail, isChoose);
					}else{
						ToastUtil.getNormalToast(OrderPayActivity.this, response.body().ErrorMsg);
					}
				}
				progressDialog.stopProgressDialog();
			}
			@Override
			public void onFailure(Call<OrderDetailResponse> call, Throwable t) {
				LogUtils.i("onFailure");
				ToastUtil.getToast(OrderPayActivity.this, R.string.request_fail);
				progressDialog.stopProgressDialog();
			}
		});
	}

	private void handerData(Order.OrderDetailEntity orderDetail) {
		// The list is cleared first because this method runs again after address changes and
		// decoction toggles. Without the clear, rows would build up.
		prescriptionList.clear();
		String mServiceType = "";
		// Seeds the region check with the whole receive address. Because the string starts with
		// the province name, a "广东省" address still matches contains.
		mProvince = orderDetail.getReceiveAddr();
		// Type "0" with service type 1 gives 10 rows: code, time, service, doctor, patient,
		// status, three fees and the total. It also shows the decoction chooser. Any other service
		// type gives 7 rows and hides the address block.
		if (orderDetail.getOrderType().equals("0")) {
			textName.setText("收货人: " + orderDetail.getUserName() + "  "
					+ orderDetail.getMobileNumber());
			textAddress.setText("收货地址: " + orderDetail.getReceiveAddr());

			prescriptionList.add(orderCode);//订单号
			prescriptionList.add(TimeUtil.replaceTime(orderDetail.getCreateDateTime()));//下单时间
			if(orderDetail.getRecipeFiles().getServiceType() == 1){
				prescriptionList.add("药品服务");//服务
				llChoose.setVisibility(View.VISIBLE);
				mServiceType ="药品服务";
			}else{
				prescriptionList.add("处方服务");//服务
				mServiceType ="处方服务";
			}
			prescriptionList.add(orderDetail.getDoctorName() + " "
					+ orderDetail.getDoctorAddress());//主治医生
			prescriptionList.add(orderDetail.getUserInfo().getUserName() + " "
					+ orderDetail.getUserInfo().getSexName() + orderDetail.getUserInfo().getAge() + "岁");//就诊人
			prescriptionList.add(orderDetail.getOrderStatusName());//订单状态
			if(orderDetail.getRecipeFiles().getServiceType() == 1){
				prescriptionList.add(orderDetail.getRecipeFiles().getDragTotalFee() + "元");//处方费用
				prescriptionList.add(orderDetail.getRecipeFiles().getRecFee() + "元");//审方费
				prescriptionList.add(orderDetail.getLogisticsFee() + "元");//物流费
			}else{
				linearAddress.setVisibility(View.GONE);
			}
			prescriptionList.add(orderDetail.getTotalFee() + "元");//合计费用
		} else if (orderDetail.getOrderType().equals("4")) {//预约挂号
			linearAddress.setVisibility(View.GONE);
			prescriptionList.add(orderDetail.getOrderCode());//订单号
			prescriptionList.add(TimeUtil.replaceTime(orderDetail.getCreateDateTime()));//下单时间
			prescriptionList.add(orderDetail.getProductName());//服务
			prescriptionList.add(orderDetail.getDoctorName());//主治医生
			if (orderDetail.getOpdRegister()!=null) {
				prescriptionList.add(TimeUtil.replaceTime(orderDetail.getOpdRegister().getOpdDate()));//就诊时间
			} else {
				prescriptionList.add("");//就诊时间
			}
			prescriptionList.add(orderDetail.getDoctorAddress());//医院地址
			prescriptionList.add(orderDetail.getUserInfo().getUserName() + " "
					+ orderDetail.getUserInfo().getSexName() + orderDetail.getUserInfo().getAge() + "岁");//就诊人
			prescriptionList.add(orderDetail.getOrderStatusName());//订单状态
			prescriptionList.add(StringUtil.ChangeText(orderDetail.getTotalFee()) + "元");//合计费用
			mServiceType = orderDetail.getProductName();
		} else if(orderDetail.getOrderType().equals("5")){//绿色通道
			// A product named "绿色通道" gives 9 rows with a doctor row. Any other type 5 product
			// gives 11 rows that list package, supplier and booking data instead, and is tagged
			// "绿色通道其他" for the adapter.
			if (orderDetail.getProductName().equals("绿色通道")) {
				linearAddress.setVisibility(View.GONE);
				prescriptionList.add(orderDetail.getOrderCode());//订单号
				prescriptionList.add(TimeUtil.replaceTime(orderDetail.getCreateDateTime()));//下单时间
				prescriptionList.add(orderDetail.getProductName());//服务
				prescriptionList.add(orderDetail.getDoctorName()+ " "+orderDetail.getDoctorAddress());//主治医生
				prescriptionList.add(orderDetail.getUserInfo().getUserName() + " "+ orderDetail.getUserInfo().getSexName() + orderDetail.getUserInfo().getAge() + "岁");//就诊人
				prescriptionList.add(TimeUtil.replaceTime(orderDetail.getBookDateTime()));//手术预约时间
				prescriptionList.add( "" + orderDetail.getBookAddress());//手术预约地点
				prescriptionList.add(orderDetail.getOrderStatusName());//订单状态
				prescriptionList.add(orderDetail.getTotalFee() + "元");//合计费用
				mServiceType = orderDetail.getProductName();
			} else {
				linearAddress.setVisibility(View.GONE);
				prescriptionList.add(orderDetail.getOrderCode());//订单号
				prescriptionList.add(TimeUtil.replaceTime(orderDetail.getCreateDateTime()));//下单时间
				prescriptionList.add("绿色通道");//服务
				prescriptionList.add(orderDetail.getProductName());
				prescriptionList.add(orderDetail.getPackageRemark());//套餐
				prescriptionList.add(orderDetail.getUserInfo().getUserName() + " "+ orderDetail.getUserInfo().getSexName() + orderDetail.getUserInfo().getAge() + "岁");//就诊人
				prescriptionList.add(orderDetail.getSupplier());//供应商
				prescriptionList.add(TimeUtil.replaceTime(orderDetail.getBookDateTime()));//手术预约时间
				prescriptionList.add( "" + orderDetail.getBookAddress());//手术预约地点
				prescriptionList.add(orderDetail.getOrderStatusName());//订单状态
				prescriptionList.add(orderDetail.getTotalFee() + "元");//合计费用
				mServiceType = "绿色通道其他";
			}
		} else {
			linearAddress.setVisibility(View.GONE);
			prescriptionList.add(orderDetail.getOrderCode());//订单号
			prescriptionList.add(TimeUtil.replaceTime(orderDetail.getCreateDateTime()));//下单时间
			prescriptionList.add(orderDetail.getProductName());//服务
			// The six listed product names get no doctor row and are tagged "会员服务", so those
			// orders show 6 rows. Other products show 7.
			if (!orderDetail.getProductName().equals("绿色通道")
					&& !orderDetail.getProductName().equals("第二诊疗意见")
					&& !orderDetail.getProductName().equals("银级会员套餐")
					&& !orderDetail.getProductName().equals("基础会员套餐")
					&& !orderDetail.getProductName().equals("院内陪诊服务")
					&& !orderDetail.getProductName().equals("全程陪诊服务")) {
				prescriptionList.add(orderDetail.getDoctorName() + " "
						+ orderDetail.getDoctorAddress());//主治医生
				mServiceType = orderDetail.getProductName();
			} else {
				mServiceType = "会员服务";
			}
			prescriptionList.add(orderDetail.getUserInfo().getUserName() + " "
					+ orderDetail.getUserInfo().getSexName() + orderDetail.getUserInfo().getAge() + "岁");//就诊人
			prescriptionList.add(orderDetail.getOrderStatusName());//订单状态
			prescriptionList.add(orderDetail.getTotalFee() + "元");//合计费用
		}
		// A new adapter is built each time with the service tag, which the adapter receives along
		// with the rows.
		oAdapter = new OrderPayListAdapter(this, prescriptionList, mServiceType);
		listOrderPay.setAdapter(oAdapter);

		// If the server already has decoction on, the box is checked and the fee row filled.
		// setChecked only fires the box listener when the state really changes. The fee text joins
		// the server fee with "2.5*" and the recipe's dosage count.
		if (orderDetail.isNeedDaijian()){
			cbChoose.setChecked(true);
			tvDecoction.setText(orderDetail.getDaiJianFee()+" (2.5*"+ orderDetail.getRecipeFiles().getDosage()+"剂)");
			llDecoction.setVisibility(View.VISIBLE);
			checkFlag = 1;
		}
	}

	/**是否选择代煎服务*/
	private void updateOrderDecoction(final String orderCode, final boolean isDecoction, final boolean isChoose) {
		// No progress dialog here. The detail reload that follows a success shows its own.
		new PersonalDataSource().updateOrderDecoction(new DaiJianBody(orderCode, isDecoction)).enqueue(new Callback<BooleanResponde>() {
			@Override
			public void onResponse(Call<BooleanResponde> call, Response<BooleanResponde> response) {
				LogUtils.i("success");
				if (response.body() != null) {
					// Data true means the server accepted the change, so the detail is fetched
					// again to pick up the new fees. Data false unchecks the box and shows the
					// server's message.
					if (response.body().Data) {
						getOrderDetail(orderCode, isChoose);
					}else{
						cbChoose.setChecked(false);
						ToastUtil.getNormalToast(OrderPayActivity.this, response.body().ErrorMsg);
					}
				}
			}
			@Override
			public void onFailure(Call<BooleanResponde> call, Throwable t) {
				LogUtils.i("onFailure");
				ToastUtil.getToast(OrderPayActivity.this, R.string.request_fail);
			}
		});
	}

	private void decoctionData(Order.OrderDetailEntity orderDetail, boolean choose) {
		// Showing the fee also posts message 0 so the handler refreshes the list adapter on the
		// main thread.
		if (choose) {
			tvDecoction.setText(orderDetail.getDaiJianFee()+" (2.5*"+ orderDetail.getRecipeFiles().getDosage()+"剂)");
			llDecoction.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(0);
		}else{
			llDecoction.setVisibility(View.GONE);
		}

	}

	/**取消订单*/
	private void cancelOrder(String orderCode) {
		progressDialog.createDialog(this);
		// On success, "CLOSE_TREAMENT" is broadcast before finishing so that other screens can
		// close as well. A server error only shows its message and leaves the screen open.
		new PersonalDataSource().cancelOrder(orderCode).enqueue(new Callback<StringResponse>() {
			@Override
			public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
				LogUtils.i("success");
				if (response.body() != null) {
					if (response.body().IsSuccess) {
						Intent intent = new Intent();
						intent.setAction("CLOSE_TREAMENT");
						sendBroadcast(intent);
						finish();
						ToastUtil.getNormalToast(OrderPayActivity.this, "取消成功");
					}else{
						ToastUtil.getNormalToast(OrderPayActivity.this, response.body().ErrorMsg);
					}
				}
				progressDialog.stopProgressDialog();
			}
			@Override
			public void onFailure(Call<StringResponse> call, Throwable t) {
				LogUtils.i("onFailure");
				ToastUtil.getToast(OrderPayActivity.this, R.string.request_fail);
				progressDialog.stopProgressDialog();
			}
		});
	}

	/**打开聊天界面*/
	private void toChat() {
		// The chat screen gets the doctor's login name and display name, passed through
		// StringUtil.ChangeText, plus a DoctorConsult with an empty icon path. The disease
		// description is then sent as a chat message and also saved on the server.
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("userId",
				StringUtil.ChangeText(orderDetail.getDoctorLoginName()));
		intent.putExtra("userName",StringUtil.ChangeText(orderDetail.getDoctorName()));
		DoctorConsult doctorConsult = new DoctorConsult();
		doctorConsult.setDoctorID(orderDetail.getOwnerDocID());
		doctorConsult.setIconPath("");
		doctorConsult.setTWDoctorServiceId(orderDetail.getProductID());
		doctorConsult.setDocName(orderDetail.getDoctorName());
		intent.putExtra("doctorConsult", doctorConsult);
		startActivity(intent);
		MessageUtil.sendMessage(orderDetail.getDoctorLoginName(), orderCode,
				orderDetail.getDeseaseDescriptID());
		saveImMessage("病情自述", "txt", orderCode,
				orderDetail.getDeseaseDescriptID());
		finish();
		// finish was already called above, and sendBrocast calls finish again after sending
		// "CLOSE_TREAMENT".
		sendBrocast();
	}
	private void apply(String type) {
		// The request type is the order type string ("2" or "3"), and the start date is the
		// current time. The apply screen only opens after the doctor's request list has loaded.
		final Apply apply = new Apply();
		apply.setDoctorID(orderDetail.getOwnerDocID());
		apply.setRequestType(type);
		apply.setStartDate(TimeUtil.getTime());
		apply.setDoctorServiceID(orderDetail.getProductID());
		getRequestList(orderDetail.getOwnerDocID(), apply);
	}
	private void getRequestList(String doctorId, final Apply apply) {
		new AppointmentDataSource().getRequestList(doctorId).enqueue(new ResponseCallBack<RequestRecordResponse>(this) {
			@Override
			public void onSuccess(Response<RequestRecordResponse> response) {
				// The request list goes to ApplyActivity as Serializable. This screen then closes
				// and broadcasts "CLOSE_TREAMENT".
				startActivity(new Intent(OrderPayActivity.this,ApplyActivity.class)
						.putExtra("apply", apply)
						.putExtra("applyList", (Serializable) response.body().Data));
				finish();
				sendBrocast();
			}
		});
	}
	
	/**
	 * Builds a one-item list holding one IMSave. Its payload has a single body with the given text
	 * and type, and its ext carries the order code, the condition ID and flag 315. To and from are
	 * set both on the record and in the payload.
	 */
	void saveImMessage(String str, String type, String code, String conditonId) {
		List<IMSave> list = new ArrayList<>();
		IMSave imSave = new IMSave();
		imSave.setTo(orderDetail.getDoctorLoginName());
		imSave.setFrom(userInfo.getLoginName());
		// The timestamp is built by turning the current time string from TimeUtil.getTime into a
		// long.
		imSave.setTimestamp(TimeUtil.getLongTime(TimeUtil.getTime()));

		IMSave.PayloadEntity payload = new IMSave.PayloadEntity();
		List<IMSave.PayloadEntity.BodyEntity> bodies = new ArrayList<>();
		IMSave.PayloadEntity.BodyEntity body = new IMSave.PayloadEntity.BodyEntity();
		IMSave.PayloadEntity.ExtEntity ext = new IMSave.PayloadEntity.ExtEntity();
		body.setMsg(str);
		body.setType(type);

		ext.setDATA(code);
		ext.setCONDITION_ID(conditonId);
		ext.setFLAG(315);

		bodies.add(body);
		payload.setTo(orderDetail.getDoctorLoginName());
		payload.setFrom(userInfo.getLoginName());
		payload.setBodies(bodies);
		payload.setExt(ext);

		imSave.setPayload(payload);

		list.add(imSave);
		new UserDataSource().saveImMessage(new IMSaveBody(list)).enqueue(new Callback<StringResponse>() {
			@Override
			public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
				// The reply is not used. Saving the record has no effect on this screen either
				// way.
				if (response.body() != null) {
					if (response.body().IsSuccess) {
						/**无响应*/
					}
				}
			}

			@Override
			public void onFailure(Call<StringResponse> call, Throwable t) {
				Log.d("1111111", "1111111111");
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the address picker started from the footer address row. Only RESULT_OK
		// updates anything, and the result extras must then hold an address, a logistics fee and a
		// total fee.
		if (RESULT_OK == resultCode && requestCode == 0) {
			Address address = (Address) data
					.getSerializableExtra("address");
			// This province-only value lasts only until handerData below, which sets mProvince
			// again from the full address built just after.
			mProvince = address.getUserProvinceName();
			textName.setText("收货人: " + address.getUserName() + "  "
					+ address.getMobileNumber());
			textAddress.setText("收货地址: " + address.getUserProvinceName()
					+ address.getUserCityName() + address.getUserAreaName()
					+ address.getAddressDetail());
			String logisticsFee = data.getStringExtra("logisticsFee");
			String totalFee = data.getStringExtra("totalFee");
			// The new fees and address are written into orderDetail and not fetched again, so
			// handerData redraws from this local copy.
			orderDetail.setTotalFee(totalFee);
			orderDetail.setLogisticsFee(logisticsFee);
			orderDetail.setReceiveAddr(address.getUserProvinceName()
					+ address.getUserCityName() + address.getUserAreaName()
					+ address.getAddressDetail());
			orderDetail.setUserName(address.getUserName());
			orderDetail.setMobileNumber(address.getMobileNumber());
			handerData(orderDetail);
		}
	}

	/**
	 * Message 0, posted by decoctionData, redraws the list with the current adapter. Other message
	 * codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				oAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onStart, so the receiver stays active while the activity
		// is stopped but not yet destroyed.
		unregisterReceiver(mReceiver);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The tracing hooks here and in the later lifecycle overrides only report activity events
		// and leave this screen's behavior unchanged.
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

/*
 * Shows a patient the doctor, consultation type and price for an order, takes payment, and then
 * moves on to the consultation itself. initData reads the order code, consult type, condition id
 * and a serialized DoctorConsult from intent extras and fills views that initView must already
 * have looked up. The pay button hands the order code to Pay for the checked channel. The receiver
 * reacts to a FINISH_ACTIVITY broadcast by calling apply, which opens ChatActivity for text
 * consults or loads the doctor's request list and opens ApplyActivity for voice and video; the
 * receiver then finishes this screen.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.UserDataSource;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.Apply;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.entities.IMSave;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.request.ApplyBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.IMSaveBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.ApplyRecordResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.RequestRecordResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.pay.Pay;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.ImageUtil;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.MessageUtil;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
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

@NBSInstrumented
public class ConsultActivity extends BaseActivity {
	private TextView textName, textConsultType, textJob, textDesc, textConsult, textDuration, textPrice;
	/**
	 * consultType comes from the "cousultType" extra and is compared with service product names,
	 * so it must equal one of them exactly, such as 图文咨询.
	 */
	private String consultType, doctorServiceID, orderCode;
	private ImageView imageHead;
	private LinearLayout linearSpeechVideo;
	private RadioGroup radiGroupPay;
	private IWXAPI api;
	private Pay pay;
	/**
	 * Required extra; initData and every request path read it without a null check.
	 */
	private DoctorConsult doctorConsult;
	private ACache aCache;
	/**
	 * Read from ACache under "userInfo"; only saveImMessage uses it, taking its login name as the
	 * sender.
	 */
	private UserInfo userInfo;
	/**
	 * Optional; when non-empty after a text consult, the receiver also sends it to the doctor and
	 * saves that message.
	 */
	private String conditionId;
	/**
	 * Created in initData, passed to Pay, shown by applyConsult and stopped in both getIsChat
	 * callbacks.
	 */
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_consult);
		// The WeChat API object is created and registered here so onClick can check for an
		// installed client before WeChat pay.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		// buttonLeft is inherited; initData sets its text to the consult type, and onClick
		// finishes the activity on its id.
		buttonLeft = (Button) getViewById(R.id.button_left);
		textName = (TextView) getViewById(R.id.text_name);
		textJob = (TextView) getViewById(R.id.text_job);
		textDesc = (TextView) getViewById(R.id.text_desc);
		textConsultType = (TextView) getViewById(R.id.text_consult_type);
		textConsult = (TextView) getViewById(R.id.text_consult);
		linearSpeechVideo = (LinearLayout) getViewById(R.id.linear_speech_video);
		radiGroupPay = (RadioGroup) getViewById(R.id.radio_group_pay);
		textDuration = (TextView) getViewById(R.id.text_duration);
		textPrice = (TextView) getViewById(R.id.text_price);
		imageHead = (ImageView) getViewById(R.id.image_head);

		getViewById(R.id.button_pay).setOnClickListener(this);
	}

	/**
	 * Keeps onStart from registering the same receiver again when the activity restarts after
	 * onStop.
	 */
	private boolean receiverRegistered = false;
	@Override
	protected void onStart() {
		// Reports the start to the NBS monitor before the normal start runs.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("FINISH_ACTIVITY");
		if (!receiverRegistered) {
			registerReceiver(mReceiver, filter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void initData() {
		progressDialog = new CustomProgressDialog(this);
		pay = new Pay(this);
		aCache = ACache.get(this);
		userInfo = (UserInfo) aCache.getAsObject("userInfo");
		Intent intent = getIntent();
		orderCode = intent.getStringExtra("orderCode");
		consultType = intent.getStringExtra("cousultType");
		conditionId = intent.getStringExtra("conditionId");
		buttonLeft.setText(consultType);
		textConsultType.setText(consultType);
		// consultType must not be null here; text consults and the green channel get their own
		// hints, and every other type, such as voice or video, gets a 15-minute call limit.
		if (consultType.equals("图文咨询")) {
			textConsult.setText("图文咨询订单可发送文字和图片与医生交流。");
		} else if (consultType.equals("绿色通道")) {
			textConsult.setText("可通过拨打400-000-000了解面诊时间和地点");
		} else {
			textConsult.setText(consultType + "订单一次性最长可通话15分钟。");
		}
		doctorServiceID = intent.getStringExtra("doctorServiceID");
		doctorConsult = (DoctorConsult) intent.getSerializableExtra("doctorConsult");
		ImageUtil.setDocHead(ConsultActivity.this, doctorConsult.getIconPath(), imageHead, doctorConsult.getOnlineStatus());
		textName.setText(doctorConsult.getDocName());
		textJob.setText(doctorConsult.getDocTitle());
		textDesc.setText(doctorConsult.getDocHospital() + doctorConsult.getDocDepartment());
		// Shows the sale price of the service whose product name equals consultType, so a price of
		// 50 shows "50元"; with duplicates the last match wins, and with no match the price view is
		// left unchanged.
		if (doctorConsult.getDoctorServiceList() != null) {
			for (int i = 0; i < doctorConsult.getDoctorServiceList().size(); i++) {
				if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(consultType)) {
					textPrice.setText(doctorConsult.getDoctorServiceList().get(i).getSalePrice() + "元");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_pay:
			// Dispatches on the checked radio button; when none is checked the id matches no case
			// and nothing happens.
			switch (radiGroupPay.getCheckedRadioButtonId()) {
			case R.id.radio_alipay:
				// Only the order code varies; the other arguments are fixed values passed straight
				// to Pay.
				pay.aliPay(progressDialog, orderCode, "0", "0", null, "0", null);
				break;
			case R.id.radio_wexinpay:
				// WeChat pay needs the client app; without it a toast says WeChat is missing or
				// too old.
				if (api.isWXAppInstalled()) {
					pay.weiXinPay(api, progressDialog, orderCode, "0", "0", null, "0", null);
				} else {
					ToastUtil.getNormalToast(ConsultActivity.this, "未安装微信或版本过低");
				}
				break;
			default:
				break;
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Builds an Apply for the doctor with the request type and current time, then takes the
	 * service id of the last service whose product name equals name. With no match it only shows a
	 * "service not offered" toast; a text consult opens ChatActivity and finishes, and any other
	 * name goes through getRequestList. The receiver passes type "1", "2" or "3".
	 */
	private void apply(final String name, String type) {
		final Apply apply = new Apply();
		apply.setDoctorID(doctorConsult.getDoctorID());
		apply.setRequestType(type);
		apply.setStartDate(TimeUtil.getTime());
		for (int i = 0; i < doctorConsult.getDoctorServiceList().size(); i++) {
			if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(name)) {
				apply.setDoctorServiceID(doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID());
			}
		}
		if (StringUtil.isEmpty(apply.getDoctorServiceID())) {
			ToastUtil.getNormalToast(this, "该医生未提供此服务");
		}
		else if (name.equals("图文咨询")) {
			if (doctorConsult.getDoctorServiceList() != null) {
				for (int i = 0; i < doctorConsult.getDoctorServiceList().size(); i++) {
					if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("图文咨询")) {
						Intent intent = new Intent(ConsultActivity.this, ChatActivity.class);
						// Login and display names pass through StringUtil.ChangeText here, while
						// getIsChat passes them unchanged.
						intent.putExtra("userId", StringUtil.ChangeText(doctorConsult.getLoginName()));
						intent.putExtra("userName", StringUtil.ChangeText(doctorConsult.getDocName()));
						// A new DoctorConsult carries only the fields the chat screen is given,
						// including the text-consult service id.
						DoctorConsult consult = new DoctorConsult();
						consult.setDoctorID(doctorConsult.getDoctorID());
						consult.setIconPath(doctorConsult.getIconPath());
						consult.setTWDoctorServiceId(doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID());
						consult.setDocName(doctorConsult.getDocName());
						intent.putExtra("doctorConsult", consult);
						startActivity(intent);
						finish();
					}
				}
			}
		} else {
			getRequestList(doctorConsult.getDoctorID(), apply);
		}

	}

	/**
	 * Fetches the doctor's existing requests and forwards them, with the prepared Apply, to
	 * ApplyActivity; the response Data is cast to Serializable so it can travel as an extra.
	 */
	private void getRequestList(String doctorId, final Apply apply) {
		Call<RequestRecordResponse> call = new AppointmentDataSource().getRequestList(doctorId);
		call.enqueue(new ResponseCallBack<RequestRecordResponse>(ConsultActivity.this) {

			@Override
			public void onSuccess(Response<RequestRecordResponse> response) {
				startActivity(new Intent(ConsultActivity.this, ApplyActivity.class).putExtra("apply", apply).putExtra("applyList", (Serializable) response.body().Data));
				finish();
			}

		});
	}

	/**
	 * Calls the getIsBuyService endpoint and opens ChatActivity with isChat set from IsSuccess. A
	 * null body opens nothing; the dialog is stopped on every outcome, and a failure also shows
	 * the request-failed toast.
	 */
	private void getIsChat(String doctorServiceId, String doctorLoginName) {
		Call<StringResponse> call = new AppointmentDataSource().getIsBuyService(doctorServiceId, doctorLoginName);
		call.enqueue(new Callback<StringResponse>() {

			@Override
			public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
				LogUtils.i("onResponse:");
				if (response.body() != null) {
					Intent intent = new Intent(ConsultActivity.this, ChatActivity.class);
					intent.putExtra("userId", doctorConsult.getLoginName());
					intent.putExtra("userName", doctorConsult.getDocName());
					if (response.body().IsSuccess) {
						intent.putExtra("isChat", true);
					} else {
						intent.putExtra("isChat", false);
					}
					startActivity(intent);
					finish();
				}
				progressDialog.stopProgressDialog();
			}

			@Override
			public void onFailure(Call<StringResponse> call, Throwable t) {
				LogUtils.i("onFailure" + t.toString());
				progressDialog.stopProgressDialog();
				ToastUtil.getToast(ConsultActivity.this, R.string.request_fail);
			}
		});
	}

	/**
	 * 接收广播：BroadcastReceiver
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// Only FINISH_ACTIVITY is registered; text, voice and video map to request types "1", "2"
		// and "3", and any other type, such as the green channel, calls nothing. Every broadcast
		// then sends FRESH_DOCOTR_INFO and finishes this screen.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("FINISH_ACTIVITY")) {
				if (consultType.equals("图文咨询")) {
					apply("图文咨询", "1");
					// With a condition id, a text consult also sends it to the doctor through
					// MessageUtil and saves that message, with body text 病情自述 and the order code
					// as data.
					if (!StringUtil.isEmpty(conditionId)) {
						MessageUtil.sendMessage(doctorConsult.getLoginName(), orderCode, conditionId);
						saveImMessage("病情自述", "txt", orderCode, conditionId);
					}
				} else if (consultType.equals("语音咨询")) {
					apply("语音咨询", "2");
				} else if (consultType.equals("视频咨询")) {
					apply("视频咨询", "3");
				}
			}
			Intent intent1 = new Intent();
			intent1.setAction("FRESH_DOCOTR_INFO");
			sendBroadcast(intent1);
			finish();
		}
	};

	/**
	 * 保存单条的最新消息(IM接口)
	 */
	void saveImMessage(String text, String type, String data, String cousultId) {
		// Wraps a single message in the list the IM save request takes; the doctor and the user
		// are set as receiver and sender on both the record and its payload.
		List<IMSave> ims = new ArrayList<>();
		IMSave im = new IMSave();
		im.setTo(doctorConsult.getLoginName());
		im.setFrom(userInfo.getLoginName());
		// The timestamp is the current time string from TimeUtil converted back to a long.
		im.setTimestamp(TimeUtil.getLongTime(TimeUtil.getTime()));
		IMSave.PayloadEntity pay = new IMSave.PayloadEntity();
		List<IMSave.PayloadEntity.BodyEntity> bodies = new ArrayList<>();
		IMSave.PayloadEntity.BodyEntity body = new IMSave.PayloadEntity.BodyEntity();
		IMSave.PayloadEntity.ExtEntity ext = new IMSave.PayloadEntity.ExtEntity();
		body.setMsg(text);
		body.setType(type);
		// The extension carries the order code as DATA and the condition id passed in.
		ext.setDATA(data);
		ext.setCONDITION_ID(cousultId);
		ext.setFLAG(315);
		bodies.add(body);
		pay.setTo(doctorConsult.getLoginName());
		pay.setFrom(userInfo.getLoginName());
		pay.setBodies(bodies);
		pay.setExt(ext);
		im.setPayload(pay);
		ims.add(im);
		Call<StringResponse> call = new UserDataSource().saveImMessage(new IMSaveBody(ims));
		call.enqueue(new Callback<StringResponse>() {

			@Override
			public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
				if (response.body() != null) {
					if (response.body().IsSuccess) {
					}
				}
			}

			@Override
			public void onFailure(Call<StringResponse> call, Throwable t) {
				Log.d("1111111", "1111111111");
			}
		});
	}

	/**
	 * Shows the progress dialog and submits the Apply; on success, getIsChat runs for each service
	 * named 图文咨询, and its callbacks stop the dialog.
	 */
	private void applyConsult(Apply apply) {
		progressDialog.createDialog(ConsultActivity.this);
		Call<ApplyRecordResponse> call = new AppointmentDataSource().applyConsult(new ApplyBody(apply));
		call.enqueue(new ResponseCallBack<ApplyRecordResponse>(this) {

			@Override
			public void onSuccess(Response<ApplyRecordResponse> response) {
				if (doctorConsult.getDoctorServiceList() != null) {
					for (int i = 0; i < doctorConsult.getDoctorServiceList().size(); i++) {
						if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("图文咨询")) {
							getIsChat(doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID(), doctorConsult.getLoginName());

						}
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver that onStart registered.
		unregisterReceiver(mReceiver);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The NBS tracing hooks in these lifecycle methods each wrap the matching super call.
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

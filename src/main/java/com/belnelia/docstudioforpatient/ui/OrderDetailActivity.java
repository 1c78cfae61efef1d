/*
 * Shows one order's detail screen. It reads the order's identifiers from the launching intent,
 * shows or hides sections by order type and status, then fetches the detail from the server to
 * fill in prices, recipient, invoice choice and any existing evaluation. User actions all go
 * through onClick: paying through one of two payment channels, cancelling after a confirm dialog,
 * changing the address through MyAddressActivity (the result comes back in onActivityResult), or
 * submitting an evaluation. The evaluation is built from fields that the radio-group and
 * rating-bar listeners keep up to date. A receiver registered in onStart closes the screen on a
 * "FINISH_ACTIVITY" broadcast.
 */
package com.belnelia.docstudioforpatient.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.Address;
import com.belnelia.docstudioforpatient.model.entities.Evaluation;
import com.belnelia.docstudioforpatient.model.entities.Order;
import com.belnelia.docstudioforpatient.model.wrapper.request.EvaluationBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.OrderDetailResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.ui.pay.Pay;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class OrderDetailActivity extends BaseActivity implements TraceFieldInterface {

	/**
	 * Taken from the intent. It is used to fetch the detail, to pay, to cancel, and it is passed
	 * on to the address screen.
	 */
	private String orderCode;
	/**
	 * Only the evaluation uses this; every other request uses orderCode.
	 */
	private String orderId;
	private TextView textCode, textPrice, textName, textAddress, textPhone;
	private RatingBar ratingBar;
	private EditText editRemark;
	private Button buttonPay, buttonUpdateAddress;
	private CustomProgressDialog progressDialog = null;
	private RadioGroup radiGroupPay, radiGroupDecoction, radiGroupInvoice,
			radioGroupSpeed, radioGroupSolved;
	/**
	 * orderType and orderStatus are compared with string literals such as "0" and "1". initData
	 * calls equals on them directly, so both intent extras must be present.
	 */
	private String orderType, orderStatus, remark;
	private LinearLayout linearPerscription, linearDecoction, linearPay,
			linearAddress;
	private TextView textLogisticPrice, textDecoctionPrice;
	private Order.OrderDetailEntity orderDetail;
	/**
	 * Kept as the string "1" or "0" because it is handed straight to the payment calls. The
	 * invoice group listener writes it, including when the fetch callback checks an invoice button
	 * from code.
	 */
	private String needInvoice = "1";
	/**
	 * Holds the rating bar value truncated to an int. It stays 5 until the bar changes, so an
	 * untouched bar submits 5.
	 */
	private int evaluationLevel = 5;
	/**
	 * Sent as is if the user never taps a speed button.
	 */
	private int answerSpeed = 1;
	private int isSolved = 1;
	private RadioButton RadioSpeedUnseasonal;
	private RadioButton radioInvoiceYes, radioInvoiceNo;
	private RadioButton radioSolvedYes, radioSolvedNo, radioSolvedParts;
	private RadioButton radioSpeedTimely, radioSpeedNo;
	/**
	 * Created and registered in initView; onClick uses it to check the WeChat install and passes
	 * it to the payment call.
	 */
	private IWXAPI api;// 微信支付
	// APP_ID 替换为你的应用从官方网站申请到的合法appId
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Created in initData. onClick relies on initData having run before any pay button tap.
	 */
	private Pay pay;

	/**
	 * The filter built in onStart admits only "FINISH_ACTIVITY", so this check matches every
	 * broadcast delivered here.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("FINISH_ACTIVITY")) {
				finish();
			}
		}
	};

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_detail);
		// The app is registered with the WeChat API here, before any payment call can use the
		// handle.
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);
		// buttonLeft and buttonRight are inherited fields. The left one carries the page title,
		// and the button_left case in onClick closes the page.
		buttonLeft = (Button) getViewById(R.id.button_left);
		buttonLeft.setText("订单详情");
		buttonRight = (Button) getViewById(R.id.button_right);
		ratingBar = (RatingBar) getViewById(R.id.ratingbar);
		editRemark = (EditText) getViewById(R.id.edit_remark);
		textCode = (TextView) getViewById(R.id.text_code);
		textPrice = (TextView) getViewById(R.id.text_price);
		textName = (TextView) getViewById(R.id.text_name);
		textAddress = (TextView) getViewById(R.id.text_address);
		textPhone = (TextView) getViewById(R.id.text_phone);
		radiGroupPay = (RadioGroup) getViewById(R.id.radio_group_pay);
		radiGroupDecoction = (RadioGroup) getViewById(R.id.radio_group_decoction);
		radiGroupInvoice = (RadioGroup) getViewById(R.id.radio_group_invoice);
		radioGroupSpeed = (RadioGroup) getViewById(R.id.radio_group_speed);
		radioSpeedTimely = (RadioButton) getViewById(R.id.radio_speed_timely);
		radioSpeedNo = (RadioButton) getViewById(R.id.radio_speed_no);
		RadioSpeedUnseasonal = (RadioButton) getViewById(R.id.radio_speed_unseasonal);
		radioGroupSolved = (RadioGroup) getViewById(R.id.radio_group_solved);
		radioSolvedYes = (RadioButton) getViewById(R.id.radio_solved_yes);
		radioSolvedNo = (RadioButton) getViewById(R.id.radio_solved_no);
		radioSolvedParts = (RadioButton) getViewById(R.id.radio_solved_parts);
		radioInvoiceYes = (RadioButton) getViewById(R.id.radio_invoice_yes);
		radioInvoiceNo = (RadioButton) getViewById(R.id.radio_invoice_no);
		linearPerscription = (LinearLayout) getViewById(R.id.linear_perscription);
		linearDecoction = (LinearLayout) getViewById(R.id.linear_decoction);
		textLogisticPrice = (TextView) getViewById(R.id.text_logistic_price);
		textDecoctionPrice = (TextView) getViewById(R.id.text_decoction_price);
		linearPay = (LinearLayout) getViewById(R.id.linear_pay);
		buttonUpdateAddress = (Button) getViewById(R.id.button_update_address);
		// This button, the pay button and the commit button all route to onClick below.
		buttonUpdateAddress.setOnClickListener(this);
		buttonPay = (Button) getViewById(R.id.button_pay);
		buttonPay.setOnClickListener(this);
		getViewById(R.id.button_commit).setOnClickListener(this);
		linearAddress = (LinearLayout) getViewById(R.id.linear_address);
		// The decoction choice only shows or hides the decoction fee row; it is not stored or sent
		// anywhere.
		radiGroupDecoction
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.radio_decoction_yes) {
							linearDecoction.setVisibility(View.VISIBLE);
						} else if (checkedId == R.id.radio_decoction_no) {
							linearDecoction.setVisibility(View.GONE);
						}

					}
				});
		radiGroupInvoice
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.radio_invoice_yes) {
							needInvoice = "1";
						} else if (checkedId == R.id.radio_invoice_no) {
							needInvoice = "0";
						}
					}
				});

		// Checking a speed button from code, as the fetch callback does, also runs this listener.
		// So a loaded evaluation gets the same answerSpeed value and blue highlight as a tap would
		// give.
		radioGroupSpeed
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Tapping a speed button writes answerSpeed: timely is 1, unseasonal is -1,
						// no is 0. The chosen button gets the blue background and the other two
						// the white one.
						if (checkedId == R.id.radio_speed_timely) {
							answerSpeed = 1;
							changeBg(radioSpeedTimely);
							changeBg1(RadioSpeedUnseasonal);
							changeBg1(radioSpeedNo);
						} else if (checkedId == R.id.radio_speed_unseasonal) {
							answerSpeed = -1;
							changeBg(RadioSpeedUnseasonal);
							changeBg1(radioSpeedTimely);
							changeBg1(radioSpeedNo);
						} else if (checkedId == R.id.radio_speed_no) {
							answerSpeed = 0;
							changeBg1(RadioSpeedUnseasonal);
							changeBg1(radioSpeedTimely);
							changeBg(radioSpeedNo);
						}
					}
				});

		radioGroupSolved
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Tapping a solved button writes isSolved: yes is 1, no is -1, parts is
						// 0. The chosen button gets the blue background and the other two the
						// white one.
						if (checkedId == R.id.radio_solved_yes) {
							isSolved = 1;
							changeBg(radioSolvedYes);
							changeBg1(radioSolvedNo);
							changeBg1(radioSolvedParts);
						} else if (checkedId == R.id.radio_solved_no) {
							isSolved = -1;
							changeBg1(radioSolvedYes);
							changeBg(radioSolvedNo);
							changeBg1(radioSolvedParts);
						} else if (checkedId == R.id.radio_solved_parts) {
							isSolved = 0;
							changeBg1(radioSolvedYes);
							changeBg1(radioSolvedNo);
							changeBg(radioSolvedParts);
						}
					}
				});

		// Truncates the rating, so 3.5 becomes 3. setRating in the fetch callback also fires this
		// listener, so evaluationLevel follows the displayed rating.
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				evaluationLevel = (int) rating;
			}
		});
	}

	/**
	 * Guards against registering twice when onStart runs again after onStop. It pairs with the
	 * single unregisterReceiver call in onDestroy.
	 */
	private boolean receiverRegistered = false;
	@Override
	protected void onStart() {
		// The tracing agent is told about the start before the framework's onStart runs.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		// 动态注册广播接收器，收到关闭广播时结束页面
		IntentFilter filter = new IntentFilter();
		filter.addAction("FINISH_ACTIVITY");
		if (!receiverRegistered) {
			registerReceiver(mReceiver, filter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void initData() {
		// Both objects are used later by onClick and by the fetch callback, so they must exist
		// before getPatientOrderDetail runs at the end of this method.
		pay = new Pay(this);
		progressDialog = new CustomProgressDialog(this);
		Intent intent = getIntent();
		orderCode = intent.getStringExtra("orderCode");
		orderId = intent.getStringExtra("orderId");
		orderType = intent.getStringExtra("orderType");
		orderStatus = intent.getStringExtra("orderStatus");
		// The order code is shown at once; the other fields wait for the server response.
		textCode.setText(orderCode);

		// 订单类型为0时显示处方及收货地址
		if (orderType.equals("0")) {
			linearPerscription.setVisibility(View.VISIBLE);
			buttonUpdateAddress.setVisibility(View.VISIBLE);
			linearAddress.setVisibility(View.VISIBLE);
		} else {
			linearPerscription.setVisibility(View.GONE);
			buttonUpdateAddress.setVisibility(View.GONE);
			linearAddress.setVisibility(View.GONE);
		}

		// 订单状态为0时可支付和取消订单
		if (orderStatus.equals("0")) {
			linearPay.setVisibility(View.VISIBLE);
			buttonPay.setVisibility(View.VISIBLE);
			radioInvoiceYes.setClickable(true);
			radioInvoiceNo.setClickable(true);
			buttonRight.setVisibility(View.VISIBLE);
			buttonRight.setText("取消订单");
		} else {
			linearPay.setVisibility(View.GONE);
			buttonPay.setVisibility(View.GONE);
			buttonUpdateAddress.setVisibility(View.GONE);
			radioInvoiceYes.setClickable(false);
			radioInvoiceNo.setClickable(false);
			buttonRight.setVisibility(View.GONE);
		}

		// 订单类型不为0且状态为1时显示评价
		if (!orderType.equals("0") && orderStatus.equals("1")) {
			getViewById(R.id.linear_evalutation).setVisibility(View.VISIBLE);
		}

		// 获取订单详情
		getPatientOrderDetail(orderCode);
	}

	@Override
	public void onClick(View view) {
		// The tracing enter and exit calls bracket the whole switch. No case returns early, so the
		// exit call always runs.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		super.onClick(view);
		switch (view.getId()) {
		case R.id.button_pay:
			// If neither payment radio is checked (id -1) or another id is checked, the inner
			// switch matches nothing and the tap does nothing.
			int checkid = radiGroupPay.getCheckedRadioButtonId();
			switch (checkid) {
			case R.id.radio_alipay:
				// Type "0" orders need non-empty address text, which comes from the fetch or from
				// onActivityResult. They also send the invoice flag and an empty string; other
				// types pass null for both.
				if (orderType.equals("0")) {
					if (StringUtil.isEmpty(textAddress.getText().toString())) {
						ToastUtil.getNormalToast(this, "收货地址不可为空");
					} else {
						if (needInvoice.equals("0")) {
							pay.aliPay(progressDialog, orderCode, "0", null,
									null, needInvoice, "");
						} else {
							pay.aliPay(progressDialog, orderCode, "0", null,
									null, needInvoice, "");
						}
					}

				} else {
					pay.aliPay(progressDialog, orderCode, "0", null, null,
							null, null);
				}
				break;
			case R.id.radio_wexinpay:
				// WeChat must be installed and must support the API. Otherwise a toast is shown
				// and the progress dialog is stopped instead.
				if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
					if (orderType.equals("0")) {
						if (StringUtil.isEmpty(textAddress.getText().toString())) {
							ToastUtil.getNormalToast(this, "收货地址不可为空");
						} else {
							if (needInvoice.equals("0")) {
								pay.weiXinPay(api, progressDialog, orderCode,
										"0", null, null, needInvoice, "");
							} else {
								pay.weiXinPay(api, progressDialog, orderCode,
										"0", null, null, needInvoice, "");
							}
						}

					} else {
						pay.weiXinPay(api, progressDialog, orderCode, "0",
								null, null, null, null);
					}
				} else {
					ToastUtil.getNormalToast(this, "未安装微信或版本过低");
					progressDialog.stopProgressDialog();
				}
				break;
			}
			break;
		case R.id.button_left:
			finish();
			break;
		case R.id.button_commit:
			// The evaluation combines the remark text with answerSpeed, evaluationLevel and
			// isSolved as the listeners last left them. The product name is sent as an empty
			// string.
			remark = editRemark.getText().toString();
			Evaluation evaluation = new Evaluation();
			evaluation.setOrderId(orderId);
			evaluation.setProductName("");
			evaluation.setAnswerSpeed(answerSpeed);
			evaluation.setEvaluationLeve(evaluationLevel);
			evaluation.setRemark(remark);
			evaluation.setIsSolved(isSolved);
			addEvaluation(evaluation);
			break;
		case R.id.button_update_address:
			// Request code 0 is the one onActivityResult checks for.
			Intent intent = new Intent(this, MyAddressActivity.class);
			intent.putExtra("from", "OrderDetailActivity");
			intent.putExtra("orderCode", orderCode);
			startActivityForResult(intent, 0);
			break;
		case R.id.button_right:
			// The cancel request is sent only from the confirm callback, after the user picks "是".
			new DialogUtils(this, "提示", "是否取消该订单?", "是", "否",
					new DialogUtils.DialogClick() {
						@Override
						public void click() {
							cancelOrder(orderCode);
						}
					});
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	// 获取订单详情
	private void getPatientOrderDetail(String orderCode) {
		// The dialog shown here is stopped at the end of onResponse on every path, and in
		// onFailure.
		progressDialog.createDialog(this);
		PersonalDataSource pds = new PersonalDataSource();
		pds.getPatientOrderDetail(orderCode).enqueue(
				new Callback<OrderDetailResponse>() {
					@Override
					public void onResponse(
							Call<OrderDetailResponse> call,
							Response<OrderDetailResponse> response) {
						LogUtils.i("success");
						// A null body shows nothing and only stops the dialog. A body whose
						// IsSuccess is false shows its ErrorMsg in a toast.
						if (response.body() != null) {
							if (response.body().IsSuccess) {
								orderDetail = response.body().Data;
								if (orderDetail != null) {
									// An empty fee shows blank. Any other value must parse as a
									// float, because Float.valueOf throws on non-numeric text; it
									// is then formatted by saveTwoPointNumber and followed by "元".
									// The logistics fee below follows the same rule.
									if (StringUtil.isEmpty(orderDetail
											.getTotalFee())) {
										textPrice.setText("");
									} else {
										textPrice.setText(StringUtil
												.saveTwoPointNumber(Float
														.valueOf(orderDetail
																.getTotalFee()))
												+ "元");
									}

									if (StringUtil.isEmpty(orderDetail
											.getLogisticsFee())) {
										textLogisticPrice.setText("");
									} else {
										textLogisticPrice.setText(StringUtil
												.saveTwoPointNumber(Float
														.valueOf(orderDetail
																.getLogisticsFee()))
												+ "元");
									}
									textDecoctionPrice.setText(StringUtil
											.ChangeText(orderDetail
													.getDaiJianFee()));
									textName.setText(StringUtil
											.ChangeText(orderDetail
													.getUserName()));
									textPhone.setText(StringUtil
											.ChangeText(orderDetail
													.getMobileNumber()));
									// replace strips every comma from the text ChangeText returns,
									// so "A,B,C" would show as "ABC".
									textAddress.setText(StringUtil
											.ChangeText(
													orderDetail.getReceiveAddr())
											.replace(",", ""));

									// Only the exact string "true" checks yes; any other non-null
									// value checks no. Null leaves the layout's default. Either
									// check runs the invoice listener, which copies the server's
									// choice into needInvoice.
									if (orderDetail.getNeedInvoice() != null) {
										if (orderDetail.getNeedInvoice().equals(
												"true")) {
											radioInvoiceYes.setChecked(true);
										} else {
											radioInvoiceNo.setChecked(true);
										}
									}

									// An existing evaluation is shown read-only. The section is
									// made visible, the inputs are filled and locked, and the
									// commit button is hidden, so no second evaluation can be sent
									// from here.
									if (orderDetail.getOrderEvalution() != null) {
										getViewById(R.id.linear_evalutation)
												.setVisibility(View.VISIBLE);
										ratingBar.setRating(orderDetail
												.getOrderEvalution()
												.getEvaluationLeve());
										ratingBar.setIsIndicator(true);

										// For a speed of 1, and for any value other than 0 and -1,
										// nothing is changed, so whatever the layout checked stays
										// checked.
										if (orderDetail.getOrderEvalution()
												.getAnswerSpeed() == 0) {
											radioSpeedNo.setChecked(true);
											radioSpeedTimely.setChecked(false);
										} else if (orderDetail
												.getOrderEvalution()
												.getAnswerSpeed() == 1) {

										} else if (orderDetail
												.getOrderEvalution()
												.getAnswerSpeed() == -1) {
											RadioSpeedUnseasonal.setChecked(true);
											radioSpeedTimely.setChecked(false);
										}

										// The solved value follows the same pattern: -1 and 0
										// check their buttons, while 1 or any other value leaves
										// the layout's choice.
										if (orderDetail.getOrderEvalution()
												.getIsSolved() == -1) {
											radioSolvedNo.setChecked(true);
											radioSolvedYes.setChecked(false);
										} else if (orderDetail
												.getOrderEvalution()
												.getIsSolved() == 1) {
										} else if (orderDetail
												.getOrderEvalution()
												.getIsSolved() == 0) {
											radioSolvedParts.setChecked(true);
											radioSolvedYes.setChecked(false);
										}

										// Clicks are turned off as well as the buttons being
										// checked, so taps can no longer reach the group listeners
										// and change the submitted fields.
										radioSolvedYes.setClickable(false);
										radioSolvedNo.setClickable(false);
										radioSolvedParts.setClickable(false);
										radioSpeedTimely.setClickable(false);
										radioSpeedNo.setClickable(false);
										RadioSpeedUnseasonal.setClickable(false);
										editRemark.setText(orderDetail
												.getOrderEvalution()
												.getRemark());
										editRemark.setFocusable(false);
										getViewById(R.id.button_commit)
												.setVisibility(View.GONE);
									}

								}

							} else {
								ToastUtil.getNormalToast(
										OrderDetailActivity.this,
										response.body().ErrorMsg);
							}
						}
						progressDialog.stopProgressDialog();
					}

					@Override
					public void onFailure(Call<OrderDetailResponse> call,
							Throwable t) {
						LogUtils.i("onFailure");
						ToastUtil.getToast(OrderDetailActivity.this,
								R.string.request_fail);
						progressDialog.stopProgressDialog();
					}
				});
	}

	// 取消订单
	private void cancelOrder(String orderCode) {
		// ResponseCallBack is given the activity and only onSuccess is overridden here; its
		// handling of errors and failures is its own.
		PersonalDataSource pds = new PersonalDataSource();
		pds.cancelOrder(orderCode).enqueue(
				new ResponseCallBack<StringResponse>(this) {

					@Override
					public void onSuccess(Response<StringResponse> response) {
						// The "CLOSE_TREAMENT" broadcast is sent before finishing, for any other
						// screen that listens for that action.
						Intent intent = new Intent();
						intent.setAction("CLOSE_TREAMENT");
						OrderDetailActivity.this.sendBroadcast(intent);
						OrderDetailActivity.this.finish();
						ToastUtil.getNormalToast(OrderDetailActivity.this,
								"取消成功");
					}
				});
	}

	// 评价
	private void addEvaluation(Evaluation evaluation) {
		PersonalDataSource pds = new PersonalDataSource();
		// The evaluation is wrapped in an EvaluationBody for the request. On success the screen
		// shows a toast and closes.
		pds.addEvaluation(new EvaluationBody(evaluation)).enqueue(
				new ResponseCallBack<BooleanResponde>(this) {

					@Override
					public void onSuccess(Response<BooleanResponde> response) {
						ToastUtil.getNormalToast(OrderDetailActivity.this,
								"评价成功");
						OrderDetailActivity.this.finish();
					}
				});
	}

	/**
	 * The blue background marks the chosen button of a group; changeBg1 below puts the white one
	 * back on the others.
	 */
	private void changeBg(RadioButton radioButton) {
		radioButton.setBackgroundResource(R.drawable.button_blue_bg);

	}

	private void changeBg1(RadioButton radioButton) {
		radioButton.setBackgroundResource(R.drawable.button_write_bg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the address screen, started with request code 0, is handled. Its result must carry
		// a Serializable "address" extra. The four address parts are joined with no separator.
		if (Activity.RESULT_OK == resultCode && requestCode == 0) {
			Address address = (Address) data.getSerializableExtra("address");
			textName.setText(address.getUserName());
			textPhone.setText(address.getMobileNumber());
			textAddress.setText(address.getUserProvinceName()
					+ address.getUserCityName() + address.getUserAreaName()
					+ address.getAddressDetail());
			// The logistics fee is shown exactly as the address screen sent it, without the float
			// formatting and "元" that the fetch applies.
			textLogisticPrice.setText(data.getStringExtra("logisticsFee"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This undoes the registration made in the first onStart.
		unregisterReceiver(mReceiver);
	}

	/**
	 * Tracing starts after the framework's onCreate, which is also where BaseActivity's own setup
	 * runs.
	 */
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

	/**
	 * Matches the activityStarted call in onStart, so the tracing agent sees each start and stop.
	 */
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}

/*
 * Lets the user pay for a service package order with Alipay or WeChat Pay through the Pay helper.
 * initView binds the views and registers with EventBus. initData reads the order and member
 * details from the launching intent and prepares the payment objects. The pay button then hands
 * the order code to Pay for the selected method. On a FINISH_ACTIVITY broadcast the screen posts a
 * payMemberService event and closes, and onDestroy releases both the receiver and the EventBus
 * registration.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.event.MessageEvent;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.pay.Pay;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackagePayActivity extends BaseActivity {
    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.order_name)
    TextView mOrderName;
    @BindView(R.id.order_money)
    TextView mOrderMoney;
    @BindView(R.id.radio_alipay)
    RadioButton mRadioAlipay;
    @BindView(R.id.radio_wexinpay)
    RadioButton mRadioWexinpay;
    @BindView(R.id.radio_group_pay)
    RadioGroup mRadioGroupPay;
    @BindView(R.id.button_pay)
    Button mButtonPay;
    private String mMemberId;
    private String mOrderCode;
    private IWXAPI api;
    private Pay pay;
    private CustomProgressDialog progressDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package_pay);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mButtonLeft.setText("套餐支付");
    }

    /**
     * On FINISH_ACTIVITY it posts a MessageEvent tagged payMemberService and then closes this
     * screen; the filter built in onStart admits only this action.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FINISH_ACTIVITY")) {
                EventBus.getDefault().post(new MessageEvent("payMemberService"));
                finish();
            }
        }
    };

    /**
     * Keeps onStart from registering the receiver again when the activity is restarted, since the
     * single unregister call happens in onDestroy.
     */
    private boolean receiverRegistered = false;
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("FINISH_ACTIVITY");
        // The receiver is registered on the first onStart only and unregistered in onDestroy.
        if (!receiverRegistered) {
            registerReceiver(mReceiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void initData() {
        pay = new Pay(this);
        // The same app id is used both to create the WeChat API and to register the app with it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        progressDialog = new CustomProgressDialog(this);
        mMemberId = getIntent().getStringExtra("memberId");
        String memberName = getIntent().getStringExtra("memberName");
        String memberMoney = getIntent().getStringExtra("memberMoney");
        // The order code may be missing here; the pay button checks it before any payment starts.
        mOrderCode = getIntent().getStringExtra("orderCode");
        mOrderName.setText(memberName);
        // The amount is shown as the intent's string with a yuan sign prefixed, without any number
        // formatting.
        mOrderMoney.setText("￥" + memberMoney);
    }


    @OnClick({R.id.button_pay, R.id.button_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_pay:
                // An empty or null order code stops here with a toast, so Pay is never called
                // without one.
                if(TextUtils.isEmpty(mOrderCode)){
                    ToastUtil.getNormalToast(this, "订单号为空");
                }else {
                    payType();
                }
                break;
            case R.id.button_left:
                finish();
                break;
        }
    }

    void payType() {
        // If no radio button is checked, the id matches neither case and nothing happens.
        int checkid = mRadioGroupPay.getCheckedRadioButtonId();
        switch (checkid) {
            case R.id.radio_alipay:
                // Alipay starts straight away with the progress dialog and the order code; the
                // remaining fixed arguments are passed to Pay as they are.
                pay.aliPay(progressDialog, mOrderCode, "0", "0", null, "0", null);
                break;
            case R.id.radio_wexinpay:
                // WeChat Pay needs the WeChat app on the device; without it a toast is shown and
                // the progress dialog is stopped.
                if (api.isWXAppInstalled()) {
                    pay.weiXinPay(api, progressDialog, mOrderCode, "0", "0", null, "0", null);
                } else {
                    ToastUtil.getNormalToast(this, "未安装微信或版本过低");
                    progressDialog.stopProgressDialog();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in onStart.
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }
}

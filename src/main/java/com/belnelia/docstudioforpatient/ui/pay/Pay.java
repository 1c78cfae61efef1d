/*
 * Pays for an order through either WeChat or Alipay. Each pay method asks the backend, through
 * PayDataSource, for the payment parameters of the order. It then hands those parameters to the
 * matching SDK. Both flows send the request with Retrofit's async enqueue. They show the server's
 * ErrorMsg or a generic toast on failure and stop the progress dialog once any response or failure
 * arrives. The Alipay flow runs PayTask on a new thread and posts the raw result string to
 * mHandler, which parses it, toasts the outcome and broadcasts FINISH_ACTIVITY on success. The
 * WeChat flow only sends the request here.
 */
package com.belnelia.docstudioforpatient.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.PayDataSource;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.WeiXinPayResponse;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.Constants;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 封装去支付(整合了支付宝,微信)
 */
public class Pay {

    /**
     * 支付宝支付结果消息的标识
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Used for dialogs, toasts and broadcasts; aliPay also casts it to Activity, so the Alipay
     * flow needs an Activity here.
     */
    public Context context;

    public Pay(Context context) {
        this.context = context;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the raw string returned by PayTask.pay; PayResult splits it into
                    // a status code and a result body.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.getNormalToast(context, "支付成功");
                        Intent intent = new Intent();
                        intent.setAction(Constants.FINISH_ACTIVITY);
                        // Only the "9000" branch sends this broadcast; the pending and failure
                        // branches just toast.
                        context.sendBroadcast(intent);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.getNormalToast(context, "支付结果确认中");

                        } else {
                            ToastUtil.getNormalToast(context, "支付失败");

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     *
     * @param api           API微信
     * @param type          0 初始支付，1，立即支付
     * @param orderCode     订单号
     * @param needDaiJian   是否需要代煎
     * @param daiJianFee    代煎费用
     * @param needInvoice   是否需要发票，0 不需要，1需要
     * @param invoiceRemark 发票抬头（公司名或个人名称）
     */
    public void weiXinPay(final IWXAPI api, final CustomProgressDialog progressDialog, String orderCode, String type, String needDaiJian, String daiJianFee, String needInvoice, String invoiceRemark) {
        // type is dereferenced, so a null type throws before any request is made; only "0" opens
        // the dialog, but stopProgressDialog runs on every callback path either way.
        if (type.equals("0")) {
            progressDialog.createDialog(context);
        }
        PayDataSource payDataSource = new PayDataSource();
        Call<WeiXinPayResponse> call = payDataSource.
                weiXinPay(
                        orderCode,
                        needDaiJian,
                        daiJianFee,
                        needInvoice,
                        invoiceRemark);
        // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on the
        // main thread, so the toasts and dialog calls below run there.
        call.enqueue(new Callback<WeiXinPayResponse>() {
            @Override
            public void onResponse(Call<WeiXinPayResponse> call, Response<WeiXinPayResponse> response) {
                LogUtils.i("success");
                // The body is null for non-2xx responses or an empty body, which lands in the
                // generic purchase-failed toast rather than the server message.
                if (response.body() != null) {
                    if (response.body().IsSuccess) {

                        // Every signed field comes from the server's Data; packageValue and
                        // extData are fixed here rather than taken from the response.
                        PayReq req = new PayReq();
                        req.appId = response.body().Data.getAppid();
                        req.partnerId = response.body().Data.getPartnerid();
                        req.prepayId = response.body().Data.getPrepayid();
                        req.nonceStr = response.body().Data.getNoncestr();
                        req.timeStamp = response.body().Data.getTimestamp();
                        req.packageValue = "Sign=WXPay";
                        req.sign = response.body().Data.getSign();
                        req.extData = "app data"; // optional
                        // sendReq only hands the request to the WeChat client; the payment outcome
                        // does not come back through this callback.
                        api.sendReq(req);
                    } else {
                        ToastUtil.getNormalToast(context, response.body().ErrorMsg);
                    }
                } else {
                    ToastUtil.getNormalToast(context, "购买失败");

                }
                // The dialog stops on the success, server-error and empty-body paths alike.
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<WeiXinPayResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                ToastUtil.getToast(context, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param type          0 初始支付，1，立即支付
     * @param orderCode     订单号
     * @param needDaiJian   是否需要代煎
     * @param daiJianFee    代煎费用
     * @param needInvoice   是否需要发票，0 不需要，1需要
     * @param invoiceRemark 发票抬头（公司名或个人名称）
     */
    public void aliPay(final CustomProgressDialog progressDialog, String orderCode, String type, String needDaiJian, String daiJianFee, String needInvoice, String invoiceRemark) {
        // Same dialog rule as weiXinPay: only type "0" opens it, and a null type throws.
        if (type.equals("0")) {
            progressDialog.createDialog(context);
        }
        PayDataSource payDataSource = new PayDataSource();
        Call<StringResponse> call = payDataSource.
                aliPay(
                        orderCode,
                        needDaiJian,
                        daiJianFee,
                        needInvoice,
                        invoiceRemark);
        call.enqueue(new Callback<StringResponse>() {
            @Override
            public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // 订单信息
                        final String payInfo = response.body().Data;

                        // 构造PayTask 对象
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // PayTask.pay blocks until the user finishes paying, which is why
                                // it runs on its own thread and reports back through mHandler
                                // instead of returning.
                                PayTask alipay = new PayTask((Activity) context);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(payInfo, true);

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // Sending through mHandler moves the result from the pay thread to
                                // the thread that owns the handler.
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 在子线程中调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.getNormalToast(context, response.body().ErrorMsg);
                    }
                } else {
                    ToastUtil.getNormalToast(context, "购买失败");

                }
                // The dialog stops as soon as the pay thread starts, not when the payment
                // finishes.
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<StringResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                ToastUtil.getToast(context, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }
}

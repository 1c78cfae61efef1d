/* Stand-in for the Alipay SDK's PayTask (the Alipay app can't be had here): every payment ends unpaid, as if the user cancelled, unless a test has set it to paid. */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Only tests call this: whether the payments that follow go through. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    /** Returns the result string resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        if (TextUtils.isEmpty(orderInfo)) {
            return "resultStatus={4000};memo={订单信息为空};result={}";
        }
        // Returns at once with no payment screen; the SDK's call blocks until the user finishes
        // paying.
        if (!paid) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }
}

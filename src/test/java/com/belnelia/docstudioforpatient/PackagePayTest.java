/*
 * Checks the membership package payment screen. Each test first buys package M002 through
 * AppointmentDataSource to get an order code the server knows. It then opens PackagePayActivity
 * with that code and the package extras, chooses a payment method and taps pay. The paid answer of
 * PayTask is switched on for one test and put back after every test. Success is seen as the
 * FINISH_ACTIVITY broadcast plus the screen finishing, and the failure cases as toasts and the
 * requests made.
 */
package com.belnelia.docstudioforpatient;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.ui.PackagePayActivity;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying for a membership package (PackagePayActivity, as PayMemberActivity opens it) through Pay, with the Alipay
 * stand-in answering unpaid unless the test says otherwise and WeChat not installed.
 */
public class PackagePayTest extends ClinicTestBase {

    /** The order that buying the package made. */
    private String order;

    @After
    public void unpaid() {
        // The paid flag is set through a static call, so it outlives the test unless it is put
        // back here.
        PayTask.setPaidForTest(false);
    }

    private PackagePayActivity open() throws Exception {
        // The purchase runs synchronously with execute(), and its Data is the order code the pay
        // screen and the prepay request must use.
        order = new AppointmentDataSource().buyMemberPackage("M002").execute().body().Data;
        Intent intent = new Intent(BaseApplication.getApp(), PackagePayActivity.class);
        intent.putExtra("memberId", "M002");
        intent.putExtra("memberName", "银级会员");
        intent.putExtra("memberMoney", "1288.0");
        intent.putExtra("orderCode", order);
        return start(PackagePayActivity.class, intent);
    }

    /**
     * Looks through broadcasts sent via the application context for the FINISH_ACTIVITY action
     * that the success path sends.
     */
    private static boolean finishBroadcast() {
        return shadowOf(BaseApplication.getApp()).getBroadcastIntents().stream()
                .anyMatch(sent -> "FINISH_ACTIVITY".equals(sent.getAction()));
    }

    @Test
    public void unpaidAlipayFailsAndStays() throws Exception {
        PackagePayActivity activity = open();
        click(activity, R.id.radio_alipay);
        click(activity, R.id.button_pay);

        // The prepay request must carry the order code made in open().
        assertTrue(waitForRequest("GET", "/api/AliPay/GetOrderPrepayInfo").query.contains("orderCode=" + order));
        waitForToast("支付失败");
        assertFalse(finishBroadcast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatNotInstalledIsToldAndNothingIsAsked() throws Exception {
        PackagePayActivity activity = open();
        click(activity, R.id.radio_wexinpay);
        click(activity, R.id.button_pay);

        waitForToast("未安装微信或版本过低");
        // No request with WXPay in its path means the install check stops the payment before any
        // server call.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("WXPay")));
    }

    @Test
    public void paidAlipaySucceedsAndClosesThePayScreen() throws Exception {
        PayTask.setPaidForTest(true);
        PackagePayActivity activity = open();
        click(activity, R.id.radio_alipay);
        click(activity, R.id.button_pay);

        waitForToast("支付成功");
        waitFor(PackagePayTest::finishBroadcast);
        waitFor(activity::isFinishing);
        // Two requests in total: the package purchase in open() and the Alipay prepay-info
        // request.
        assertEquals(2, server.requests().size());
    }
}

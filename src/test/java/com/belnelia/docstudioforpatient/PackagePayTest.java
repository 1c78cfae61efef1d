package com.belnelia.docstudioforpatient;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.belnelia.docstudioforpatient.ui.PackagePayActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying for a membership package (PackagePayActivity, as PayMemberActivity opens it) through Pay, with the Alipay and
 * WeChat stand-ins answering unpaid unless the test says otherwise.
 */
public class PackagePayTest extends ClinicTestBase {

    private static final String ORDER = "TC20250612093015001";

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
        WXAPIFactory.setInstalledForTest(false);
    }

    private static PackagePayActivity open() {
        Intent intent = new Intent(BaseApplication.getApp(), PackagePayActivity.class);
        intent.putExtra("memberId", "M002");
        intent.putExtra("memberName", "银级会员");
        intent.putExtra("memberMoney", "1288.0");
        intent.putExtra("orderCode", ORDER);
        return start(PackagePayActivity.class, intent);
    }

    private static boolean finishBroadcast() {
        return shadowOf(BaseApplication.getApp()).getBroadcastIntents().stream()
                .anyMatch(sent -> "FINISH_ACTIVITY".equals(sent.getAction()));
    }

    @Test
    public void unpaidAlipayFailsAndStays() throws Exception {
        PackagePayActivity activity = open();
        click(activity, R.id.radio_alipay);
        click(activity, R.id.button_pay);

        assertTrue(waitForRequest("GET", "/api/AliPay/GetOrderPrepayInfo").query.contains("orderCode=" + ORDER));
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
        assertEquals(1, server.requests().size());
    }
}

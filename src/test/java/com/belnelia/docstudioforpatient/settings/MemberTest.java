/*
 * Tests the membership screens: the level page, the two-tier purchase pager, the unused and used
 * service lists, and the package catalogue. Each buy path either calls /Api/Member/BuyPkg for a
 * member id and then opens PackagePayActivity with that tier's name, price and a fresh order code,
 * or goes straight to PayMemberActivity. Screen descriptions are web pages whose URLs are checked
 * through the WebView shadow. Lists and service rows are read through the base helpers, and the
 * next screen is checked from the intent it was started with.
 */
package com.belnelia.docstudioforpatient.settings;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.AccompanyFormActivity;
import com.belnelia.docstudioforpatient.ui.ApplicationFormActivity;
import com.belnelia.docstudioforpatient.ui.MemberLevelActivity;
import com.belnelia.docstudioforpatient.ui.MemberServiceActivity;
import com.belnelia.docstudioforpatient.ui.MemberServiceDetailActivity;
import com.belnelia.docstudioforpatient.ui.MembershipActivity;
import com.belnelia.docstudioforpatient.ui.MoreMemberServiceActivity;
import com.belnelia.docstudioforpatient.ui.PackagePayActivity;
import com.belnelia.docstudioforpatient.ui.PayMemberActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Membership: the level page, buying a tier, my member services and their detail, the services in a package.
 */
public class MemberTest extends SettingsTestBase {

    /**
     * The order code must be "TC" followed by 17 digits, the shape of TC20260301100000013; the
     * price is compared as the string the screen put in, such as "398.0".
     */
    private static void assertPaysFor(Intent pay, String memberId, String name, String money) {
        assertEquals(memberId, pay.getStringExtra("memberId"));
        assertEquals(name, pay.getStringExtra("memberName"));
        assertEquals(money, pay.getStringExtra("memberMoney"));
        assertTrue(pay.getStringExtra("orderCode"), pay.getStringExtra("orderCode").matches("TC\\d{17}"));
    }

    @Test
    public void memberLevelPageShowsTheLevelAndRenewsThroughAnOrder() throws Exception {
        Intent intent = new Intent(BaseApplication.getApp(), MemberLevelActivity.class).putExtra("memberId", "M001");
        MemberLevelActivity level = start(MemberLevelActivity.class, intent);
        assertEquals(server.url() + "/Views/Member/MemberH5.html?id=M001",
                shadowOf((WebView) level.findViewById(R.id.webview)).getLastLoadedUrl());
        // The level page fetches the member record by id and shows a loading dialog until it
        // arrives.
        assertTrue(waitForRequest("GET", "/Api/Member/GetByID").query.contains("id=M001"));
        waitFor(() -> !latestDialog().isShowing());

        // Buying from the level page first creates the package order, and only then opens payment.
        click(level, R.id.bt_buy);
        assertTrue(waitForRequest("GET", "/Api/Member/BuyPkg").query.contains("id=M001"));
        assertPaysFor(waitForStarted(level, PackagePayActivity.class), "M001", "基础会员", "398.0");
    }

    @Test
    public void normalUserUpgradesFromTheLevelPage() throws Exception {
        Intent intent = new Intent(BaseApplication.getApp(), MemberLevelActivity.class)
                .putExtra("memberId", "M001").putExtra("normalUser", true);
        MemberLevelActivity level = start(MemberLevelActivity.class, intent);
        // For a normal user the button becomes an upgrade that opens the tier pager, with no
        // member request at all.
        assertEquals("升级会员", text(level, R.id.bt_buy));
        click(level, R.id.bt_buy);
        waitForStarted(level, PayMemberActivity.class);
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("/Api/Member/")));
    }

    @Test
    public void buySilverMembershipOpensPaymentWithItsOrder() throws Exception {
        PayMemberActivity buy = start(PayMemberActivity.class);
        View pager = buy.findViewById(R.id.viewpager);
        // Each tier is a WebView page in the pager; the first page is member M001.
        waitFor(() -> find(pager, WebView.class).size() == 2);
        assertEquals(server.url() + "/Views/Member/MemberH5.html?id=M001",
                shadowOf(find(pager, WebView.class).get(0)).getLastLoadedUrl());

        // The silver radio moves the indicator from line1 to line2 and makes bt_buy act on M002.
        click(buy, R.id.radio_vip);
        assertEquals(View.VISIBLE, buy.findViewById(R.id.line2).getVisibility());
        assertEquals(View.GONE, buy.findViewById(R.id.line1).getVisibility());
        click(buy, R.id.bt_buy);
        assertTrue(waitForRequest("GET", "/Api/Member/BuyPkg").query.contains("id=M002"));
        assertPaysFor(waitForStarted(buy, PackagePayActivity.class), "M002", "银级会员", "1288.0");
    }

    @Test
    public void myMemberServicesSplitUnusedAndUsedAndOpenTheirPages() throws Exception {
        MembershipActivity services = start(MembershipActivity.class);
        View pager = services.findViewById(R.id.viewpager);
        waitFor(() -> find(pager, ListView.class).size() == 2);
        List<ListView> tabs = find(pager, ListView.class);
        ListView unused = tabs.get(0);
        // The two tabs are filled from separate lists: 陪诊服务 appears in both because it was bought
        // more than once.
        assertEquals(Arrays.asList("就医绿通", "陪诊服务"), rowTexts(unused, R.id.tv_member_service_title));
        assertEquals(Arrays.asList("第二诊疗建议", "陪诊服务"), rowTexts(tabs.get(1), R.id.tv_member_service_title));

        // Tapping the row itself opens the product's description page, titled with the service
        // name.
        tapRow(unused, 0);
        Intent detail = waitForStarted(services, MemberServiceDetailActivity.class);
        MemberServiceDetailActivity page = start(MemberServiceDetailActivity.class, detail);
        assertEquals("就医绿通", text(page, R.id.button_left));
        assertEquals(server.url() + "/Views/Member/ProductH5.html?code=Code001",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // An unused accompany service opens its form to fill in; a used second opinion opens the form as sent
        rows(unused).get(1).findViewById(R.id.tv_find).performClick();
        Intent form = waitForStarted(services, AccompanyFormActivity.class);
        assertEquals("Code003", form.getStringExtra("productCode"));
        assertEquals("TC20260301100000013", form.getStringExtra("orderCode"));
        // The defaults passed to getBooleanExtra are the opposite of the expected values, so an
        // absent extra fails the check.
        assertFalse(form.getBooleanExtra("isFormDetail", true));
        // Row buttons on the used tab only answer after that tab is selected.
        click(services, R.id.radio_used);
        rows(tabs.get(1)).get(0).findViewById(R.id.tv_find_detail).performClick();
        form = waitForStarted(services, ApplicationFormActivity.class);
        assertEquals("Code002", form.getStringExtra("productCode"));
        assertTrue(form.getBooleanExtra("isFormDetail", false));

        click(services, R.id.button_right);
        waitForStarted(services, MoreMemberServiceActivity.class);
    }

    @Test
    public void morePackagesListTheirServicesWithDetails() throws Exception {
        MoreMemberServiceActivity more = start(MoreMemberServiceActivity.class);
        ListView packages = more.findViewById(R.id.list_member);
        waitFor(() -> rows(packages).size() == 2);
        // Package rows format the price with two decimals after two spaces, unlike the "1288.0"
        // handed to payment.
        assertEquals("银级会员  ￥1288.00", rowTexts(packages, android.R.id.text1).get(1));
        tapRow(packages, 1);
        Intent open = waitForStarted(more, MemberServiceActivity.class);
        assertEquals("M002", open.getStringExtra("memberId"));

        MemberServiceActivity service = start(MemberServiceActivity.class, open);
        ListView products = service.findViewById(R.id.list_member_service);
        // The package's services load by member id; the detail panel starts on the first service.
        waitFor(() -> rows(products).size() == 4);
        assertTrue(waitForRequest("GET", "/Api/Member/GetMemberInfo").query.contains("memberId=M002"));
        assertEquals("在线咨询", text(service, R.id.text_type));
        assertEquals("是", text(service, R.id.text_free));
        // Tapping row 2 replaces the detail panel with the third service's type, free flag, unit
        // and text.
        tapRow(products, 2);
        assertEquals("专家服务", text(service, R.id.text_type));
        assertEquals("否", text(service, R.id.text_free));
        assertEquals("次", text(service, R.id.text_unit));
        assertEquals("由多学科专家团队出具书面诊疗建议，按次收费。", text(service, R.id.text_content));

        click(more, R.id.bt_buy);
        waitForStarted(more, PayMemberActivity.class);
    }
}

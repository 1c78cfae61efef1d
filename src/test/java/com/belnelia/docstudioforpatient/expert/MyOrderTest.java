/*
 * Exercises the order screens under Robolectric against fixture orders on the test server.
 * MyOrderActivity's status tabs are reached through the pager's FragmentPagerAdapter. Rows are
 * read through each list's adapter, and header or footer views by taking the adapter's first or
 * last view. Payment goes through PayTask, which a test switches to paid with setPaidForTest; the
 * @After method turns this back off after every test. A network failure is made by pointing the
 * baseUrl preference at an unreachable local port and restoring server.url() afterwards.
 */
package com.belnelia.docstudioforpatient.expert;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.ui.ConditionProActivity;
import com.belnelia.docstudioforpatient.ui.ConsultOrderDetailActivity;
import com.belnelia.docstudioforpatient.ui.ExpertDetailActivity;
import com.belnelia.docstudioforpatient.ui.LogisticActivity;
import com.belnelia.docstudioforpatient.ui.MyOrderActivity;
import com.belnelia.docstudioforpatient.ui.OrderPayActivity;
import com.belnelia.docstudioforpatient.ui.PrescriptionDetailActivity;
import com.belnelia.docstudioforpatient.ui.SearchOrderActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders (MyOrderActivity with an OrderFragment per status tab, SearchOrderActivity) and the screens an order
 * opens: paying or cancelling an unpaid one (OrderPayActivity), the consultation order with its evaluation
 * (ConsultOrderDetailActivity) and the prescription with its delivery (PrescriptionDetailActivity).
 */
public class MyOrderTest extends ExpertTestBase {

    @After
    public void unpaid() {
        // Resets the paid switch, so a test that paid cannot make a later test's payment succeed.
        PayTask.setPaidForTest(false);
    }

    /** As the settings tab opens it. */
    private MyOrderActivity myOrders(String from) throws Exception {
        // The "from" extra decides which tab is checked first. The wait ends once radio_all no
        // longer reads plain 全部, meaning the order counts have arrived.
        signedIn();
        MyOrderActivity orders = start(MyOrderActivity.class, intent(MyOrderActivity.class).putExtra("from", from));
        waitFor(() -> !text(orders, R.id.radio_all).equals("全部"));
        return orders;
    }

    /** The view of a status tab's page. */
    private static View tab(MyOrderActivity orders, int position) {
        // A tab's page is the view of the fragment the pager's adapter returns for that position.
        ViewPager pager = orders.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static ListView list(MyOrderActivity orders, int position) {
        return tab(orders, position).findViewById(R.id.list_order);
    }

    private static void tap(ListView list, int position) {
        // Passes the position both as the item position and as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A list's header (first) or footer (last) view, as the adapter holds it. */
    private static View part(ListView list, boolean footer) {
        // When a list has header or footer views, ListView.getAdapter returns the wrapping
        // adapter. Index 0 and index getCount() − 1 are then the header and the footer.
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(footer ? adapter.getCount() - 1 : 0, null, list);
    }

    /**
     * Reads text from any view, such as a header or footer, where the inherited helper takes an
     * activity.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The expected row count includes the list's header and footer views, so it tells when the
     * whole order has been drawn.
     */
    private static OrderPayActivity payScreen(String orderCode, int rows) throws Exception {
        signedIn();
        OrderPayActivity pay = start(OrderPayActivity.class, intent(OrderPayActivity.class).putExtra("orderCode", orderCode));
        ListView list = pay.findViewById(R.id.list_order_pay);
        waitFor(() -> rows(list) == rows);
        return pay;
    }

    @Test
    public void tabsCountOrdersPageThemAndOpenEachByStatus() throws Exception {
        MyOrderActivity orders = myOrders("SettingFragment");
        // The labels carry each status's count: 13 orders in all, 3 unpaid, 3 paid, 2 awaiting
        // evaluation.
        assertEquals(Arrays.asList("全部(13)", "待支付(3)", "已支付(3)", "待评价(2)"), Arrays.asList(text(orders, R.id.radio_all),
                text(orders, R.id.radio_pay), text(orders, R.id.radio_send), text(orders, R.id.radio_evalutation)));
        ListView all = list(orders, 0);
        // The first page holds 10 orders. Clicking the footer loads the other 3, and the footer is
        // then removed because nothing is left.
        waitFor(() -> rows(all) == 10);
        assertEquals(Arrays.asList("2026-12-10 09:30:00", "待支付", "图文咨询", "咨询医生:李明华", "¥50", "支付订单"), row(all, 0));
        part(all, true).performClick();
        waitFor(() -> rows(all) == 13);
        assertEquals(0, all.getFooterViewsCount());

        click(orders, R.id.radio_send);
        // Checking a status button moves the pager to that tab, index 2 for paid.
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        ListView paid = list(orders, 2);
        waitFor(() -> rows(paid) == 3);
        // The order's type decides where a tap goes: the voice consultation opens the consultation
        // detail with four extras, and the prescription opens the prescription detail.
        tap(paid, 0);
        Intent consult = waitForStarted(orders, ConsultOrderDetailActivity.class);
        assertEquals(Arrays.asList("YY20261203140000", "1", "order-6011", "语音咨询"), Arrays.asList(consult.getStringExtra("orderCode"),
                consult.getStringExtra("orderStatus"), consult.getStringExtra("orderId"), consult.getStringExtra("productName")));
        tap(paid, 1);
        assertEquals("CF20261201100000", waitForStarted(orders, PrescriptionDetailActivity.class).getStringExtra("orderCode"));

        click(orders, R.id.radio_pay);
        ListView unpaid = list(orders, 1);
        waitFor(() -> rows(unpaid) == 3);
        // An unpaid order, whatever its type, opens the pay screen.
        tap(unpaid, 1);
        assertEquals("DD20261205154500", waitForStarted(orders, OrderPayActivity.class).getStringExtra("orderCode"));
        // The evaluation tab has loaded its two orders without being selected.
        assertEquals(2, rows(list(orders, 3)));
    }

    @Test
    public void fromAMessageOpensTheUnpaidTabAndReloadsFromTheFirstPageAfterAnError() throws Exception {
        // Coming from a message checks the unpaid tab, but the "all" tab still loads its first
        // page.
        MyOrderActivity orders = myOrders("MessageFragment");
        assertTrue(((RadioButton) orders.findViewById(R.id.radio_pay)).isChecked());
        ListView all = list(orders, 0);
        waitFor(() -> rows(all) == 10);

        // Loading more while the network is down shows the error page; reloading starts from the newest orders.
        PreferenceUtils.putString(BaseApplication.getApp(), "baseUrl", "http://127.0.0.1:1");
        // Loading more with the broken address fails and the "all" tab shows its error layout.
        part(all, true).performClick();
        waitFor(() -> tab(orders, 0).findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        PreferenceUtils.putString(BaseApplication.getApp(), "baseUrl", server.url());
        // Reloading after the address is restored starts over from the first page: 10 rows, the
        // newest order on top.
        tab(orders, 0).findViewById(R.id.btn_reload).performClick();
        waitFor(() -> tab(orders, 0).findViewById(R.id.ll_error).getVisibility() == View.GONE);
        assertEquals(10, rows(all));
        assertEquals("图文咨询", row(all, 0).get(2));
    }

    @Test
    public void searchFindsTheDoctorsOrdersAndOpensThem() throws Exception {
        signedIn();
        // With no keyword, the search screen lists the first 10 orders.
        SearchOrderActivity search = start(SearchOrderActivity.class);
        ListView list = search.findViewById(R.id.list_order);
        waitFor(() -> rows(list) == 10);
        type(search, R.id.edit_search, "李明华");
        ((TextView) search.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> rows(list) == 4);
        // The keyword is sent percent-encoded as UTF-8 in keyWord and narrows the list to 4
        // orders.
        assertTrue(waitForRequest("GET", "/api/PatientOrder/Get").query.contains("keyWord=%E6%9D%8E%E6%98%8E%E5%8D%8E"));
        assertEquals(Arrays.asList("2026-11-15 09:00:00", "已完成", "线下预约", "咨询医生:李明华", "¥300", "查看详情"), row(list, 3));
        // A completed order opens its detail. The unpaid one at row 0 opens the pay screen.
        tap(list, 2);
        assertEquals("order-6009", waitForStarted(search, ConsultOrderDetailActivity.class).getStringExtra("orderId"));
        tap(list, 0);
        assertEquals("TW20261210093000", waitForStarted(search, OrderPayActivity.class).getStringExtra("orderCode"));
    }

    @Test
    public void payingAConsultationOrderOpensTheChat() throws Exception {
        // Seven rows for a consultation order, header and footer included.
        OrderPayActivity pay = payScreen("TW20261210093000", 7);
        ListView list = pay.findViewById(R.id.list_order_pay);
        assertEquals(Arrays.asList("医生信息:", "李明华 北京协和医院肿瘤内科"), row(list, 4));
        // The doctor row leads back to the expert page by doctorId.
        tap(list, 4);
        assertEquals("DOC-1001", waitForStarted(pay, ExpertDetailActivity.class).getStringExtra("doctorId"));

        // With the switch on, PayTask reports success, so the flow after payment runs without a
        // real payment.
        PayTask.setPaidForTest(true);
        // The pay button lives in the footer and asks the server for the prepay info of this
        // order.
        part(list, true).findViewById(R.id.button_pay).performClick();
        assertTrue(waitForRequest("GET", "/api/AliPay/GetOrderPrepayInfo").query.contains("orderCode=TW20261210093000"));
        // After payment a chat with the doctor opens, and the last message put into that
        // conversation is the condition report card.
        assertEquals("doc_liminghua", waitForStarted(pay, ChatActivity.class).getStringExtra("userId"));
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("doc_liminghua").getAllMessages();
        assertEquals("病情自述", EaseCommonUtils.getMessageDigest(sent.get(sent.size() - 1), pay));
        // That message is also saved on the server, with the order code as DATA and the report id
        // as CONDITION_ID.
        String saved = waitForRequest("POST", "/API/HuanxinMsgHis/ImportByStr").body;
        assertTrue(saved, saved.contains("\"DATA\":\"TW20261210093000\"") && saved.contains("\"CONDITION_ID\":\"DD-20261210-0003\""));
        assertTrue(pay.isFinishing());
        assertTrue(broadcast("CLOSE_TREAMENT"));
    }

    @Test
    public void drugOrderTakesDecoctionOnlyInGuangdongAndCanBeCancelled() throws Exception {
        // A drug order draws ten rows: more items than the consultation order above.
        OrderPayActivity pay = payScreen("DD20261205154500", 10);
        ListView list = pay.findViewById(R.id.list_order_pay);
        View footer = part(list, true);
        assertEquals("收货地址: 北京市北京市海淀区学院路1号", text(footer, R.id.text_address));
        // Ticking decoction updates the recipe on the server with NeedDaijian true. The fee is
        // then shown as 2.5 × 7 doses = 17.50, and the order amount becomes 335.50.
        footer.findViewById(R.id.cb_choose).performClick();
        assertTrue(waitForRequest("POST", "/API/RecipeFiles/UpdateRecipeInfo").body.contains("\"NeedDaijian\":true"));
        waitFor(() -> text(footer, R.id.tv_decoction).equals("17.50 (2.5*7剂)"));
        assertEquals(Arrays.asList("订单金额:", "335.50元"), row(list, 10));
        // The address is in Beijing, so with decoction chosen the payment is refused with a toast.
        footer.findViewById(R.id.button_pay).performClick();
        assertEquals("代煎服务仅支持广东省!", ShadowToast.getTextOfLatestToast());

        // Cancelling needs a confirm alert, then sends CancelOrder for this code and closes the
        // screen.
        click(pay, R.id.button_right);
        assertEquals("是否取消该订单?", alertShown());
        confirm();
        waitForToast("取消成功");
        assertTrue(waitForRequest("GET", "/api/PatientOrder/CancelOrder").query.contains("orderCode=DD20261205154500"));
        assertTrue(pay.isFinishing());
        // A fresh order list shows one unpaid order fewer, down from 3 to 2.
        assertEquals("待支付(2)", text(myOrders("SettingFragment"), R.id.radio_pay));
    }

    @Test
    public void completedConsultationIsEvaluatedOnce() throws Exception {
        // The detail screen gets its order from these four extras, as the order list passes them;
        // status "2" shows as completed.
        Intent open = intent(ConsultOrderDetailActivity.class).putExtra("orderCode", "TW20261128160000")
                .putExtra("orderStatus", "2").putExtra("orderId", "order-6009").putExtra("productName", "图文咨询");
        ConsultOrderDetailActivity detail = start(ConsultOrderDetailActivity.class, open);
        waitFor(() -> text(detail, R.id.text_code).equals("TW20261128160000"));
        assertEquals("王小明 男45岁", text(detail, R.id.text_patient_info));
        assertEquals("已完成", text(detail, R.id.text_order_status));
        click(detail, R.id.ll_doc_info);
        assertEquals("DOC-1001", waitForStarted(detail, ExpertDetailActivity.class).getStringExtra("doctorId"));
        assertEquals("病情自述", text(detail, R.id.button_right));
        // For a consultation order, the right button opens the condition report by its id.
        click(detail, R.id.button_right);
        assertEquals("DD-20261128-0002", waitForStarted(detail, ConditionProActivity.class).getStringExtra("conditionId"));

        ((RatingBar) detail.findViewById(R.id.ratingbar)).setRating(4);
        ((RatingBar) detail.findViewById(R.id.rb_speed)).setRating(3);
        type(detail, R.id.edit_feed_back, "李主任回复很及时，建议也很具体。");
        ((CheckBox) detail.findViewById(R.id.cb_choose)).setChecked(false);
        // Unchecking cb_choose sends IsPublic 0. The overall rating 4 goes out as EvaluationLeve
        // 4, and the speed bar set to 3 is expected as AnswerSpeed 2.
        click(detail, R.id.button_commit);
        String evaluation = waitForRequest("POST", "/api/PatientOrder/AddProductEvaluation").body;
        assertTrue(evaluation, evaluation.contains("\"OrderId\":\"order-6009\"") && evaluation.contains("\"EvaluationLeve\":4")
                && evaluation.contains("\"AnswerSpeed\":2") && evaluation.contains("\"ServiceAttitude\":1") && evaluation.contains("\"IsPublic\":0"));
        waitForToast("评价成功");
        // Success shows a toast, broadcasts EVALUATION_ORDER and closes the screen. The evaluation
        // event is then closed by order code, and CLOSE_TREAMENT is waited for because it comes
        // after.
        assertTrue(broadcast("EVALUATION_ORDER") && detail.isFinishing());
        assertTrue(waitForRequest("GET", "/API/PatientOrder/CloseEvalutationEvent").query.contains("orderCode=TW20261128160000"));
        waitFor(() -> broadcast("CLOSE_TREAMENT"));

        // Reopening the same order shows the saved evaluation read-only: no commit button, the
        // rating and the text restored.
        ConsultOrderDetailActivity again = start(ConsultOrderDetailActivity.class, open);
        waitFor(() -> again.findViewById(R.id.button_commit).getVisibility() == View.GONE);
        assertEquals(4, ((RatingBar) again.findViewById(R.id.ratingbar)).getRating(), 0);
        assertEquals("李主任回复很及时，建议也很具体。", text(again, R.id.edit_feed_back));
    }

    @Test
    public void prescriptionShowsItsDrugsAndDelivery() throws Exception {
        PrescriptionDetailActivity detail = start(PrescriptionDetailActivity.class,
                intent(PrescriptionDetailActivity.class).putExtra("orderCode", "DD20261025120000"));
        ListView list = detail.findViewById(R.id.list_prescription_detail);
        // Four rows: a header, two drug rows between them, and a footer.
        waitFor(() -> rows(list) == 4);
        View header = part(list, false), footer = part(list, true);
        assertEquals("药品服务", text(header, R.id.text_type));
        // The header gives the dose count. The footer gives the decoction fee and the total.
        assertEquals("数量:  14剂", text(header, R.id.text_dosage));
        assertEquals("35.00元", text(footer, R.id.tv_decoction));
        assertEquals("632.00元", text(footer, R.id.text_total_fee));
        // The loading spinner must be gone once the order is on screen.
        assertFalse("the spinner goes once the order is shown", spinnerShowing());
        header.findViewById(R.id.ll_doc_info).performClick();
        assertEquals("DOC-1011", waitForStarted(detail, ExpertDetailActivity.class).getStringExtra("doctorId"));
        // The right button opens delivery tracking for this order.
        click(detail, R.id.button_right);
        assertEquals("DD20261025120000", waitForStarted(detail, LogisticActivity.class).getStringExtra("orderCode"));

        // A prescription without drugs has nothing to deliver.
        PrescriptionDetailActivity recipe = start(PrescriptionDetailActivity.class,
                intent(PrescriptionDetailActivity.class).putExtra("orderCode", "CF20261201100000"));
        ListView recipeList = recipe.findViewById(R.id.list_prescription_detail);
        // A prescription without drugs has one row fewer. It hides both the delivery button and
        // the footer's drug section.
        waitFor(() -> rows(recipeList) == 3);
        assertEquals(View.GONE, recipe.findViewById(R.id.button_right).getVisibility());
        assertEquals(View.GONE, part(recipeList, true).findViewById(R.id.linear_drug).getVisibility());
    }
}

/*
 * Tests the suggestion, order detail and logistics screens, each started directly with its ids in
 * the intent extras. A suggestion lists priced products; buying one opens its order, and
 * cancelling that order or closing the suggestion sends a request and broadcasts the
 * CLOSE_TREAMENT action. The broadcast helper reads every intent broadcast through the application
 * during the test. The logistics screen shows the courier and its trace rows.
 */
package com.belnelia.docstudioforpatient.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.LogisticActivity;
import com.belnelia.docstudioforpatient.ui.OrderDetailActivity;
import com.belnelia.docstudioforpatient.ui.SuggestActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doctor's suggestion with its products, the order detail opened from one, and the shipment trace.
 */
public class OrderTest extends SettingsTestBase {

    /**
     * Matches any broadcast sent so far with the action, whoever sent it.
     */
    private static boolean broadcast(String action) {
        return shadowOf(BaseApplication.getApp()).getBroadcastIntents().stream().anyMatch(sent -> action.equals(sent.getAction()));
    }

    @Test
    public void suggestionProductOpensItsOrderWhichCanBeCancelled() throws Exception {
        Intent intent = new Intent(BaseApplication.getApp(), SuggestActivity.class)
                .putExtra("applyId", "UA20260301001").putExtra("eventId", "event-3001");
        SuggestActivity suggest = start(SuggestActivity.class, intent);
        ListView products = suggest.findViewById(R.id.list_product);
        // The product rows appear only after the suggestion for the applyId is fetched.
        waitFor(() -> rows(products).size() == 2);
        assertTrue(waitForRequest("GET", "/api/GuideLine/GetDoctorSuggest").query.contains("applyId=UA20260301001"));
        assertTrue(text(suggest, R.id.text_suggest).startsWith("术后恢复良好"));
        // Prices are shown with two decimals.
        assertEquals(Arrays.asList("486.00", "560.00"), rowTexts(products, R.id.text_price));

        rows(products).get(0).findViewById(R.id.button_buy).performClick();
        Intent open = waitForStarted(suggest, OrderDetailActivity.class);
        OrderDetailActivity order = start(OrderDetailActivity.class, open);
        waitFor(() -> text(order, R.id.text_price).equals("486.00元"));
        assertEquals("P20260512001", text(order, R.id.text_code));
        // The address row is hidden on this order's detail screen.
        assertEquals(View.GONE, order.findViewById(R.id.linear_address).getVisibility());

        // The right title button asks to cancel; only the positive answer sends CancelOrder.
        click(order, R.id.button_right);
        assertEquals("是否取消该订单?", alertMessage());
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        waitForToast("取消成功");
        assertTrue(waitForRequest("GET", "/api/PatientOrder/CancelOrder").query.contains("orderCode=P20260512001"));
        assertTrue(order.isFinishing());
        assertTrue(broadcast("CLOSE_TREAMENT"));
    }

    @Test
    public void closingTheSuggestionClosesItsEvent() throws Exception {
        SuggestActivity suggest = start(SuggestActivity.class, new Intent(BaseApplication.getApp(), SuggestActivity.class)
                .putExtra("applyId", "UA20260301001").putExtra("eventId", "event-3001"));
        click(suggest, R.id.button_right);
        // Closing is a POST but carries the event id in the query string, not the body.
        assertTrue(waitForRequest("POST", "/Api/DoTreatment/CloseEvent").query.contains("id=event-3001"));
        waitFor(suggest::isFinishing);
        assertTrue(broadcast("CLOSE_TREAMENT"));
    }

    @Test
    public void logisticsShowsTheCourierAndTheTraceNewestFirst() throws Exception {
        LogisticActivity logistic = start(LogisticActivity.class,
                new Intent(BaseApplication.getApp(), LogisticActivity.class).putExtra("orderCode", "DD20261025120000"));
        ListView trace = logistic.findViewById(R.id.list_logistic);
        waitFor(() -> rows(trace).size() == 3);
        assertTrue(waitForRequest("GET", "/API/RecipeFiles/GetZHYFOrderInfo").query.contains("orderCode=DD20261025120000"));
        assertEquals("顺丰速运", text(logistic, R.id.text_company));
        assertEquals("ZHYF20261025001", text(logistic, R.id.text_order_code));
        // Row 0 is the latest event, the signature at 2026-10-28 09:12:00, so the trace is shown
        // newest first.
        assertEquals("【北京海淀】快件已由本人签收", rowTexts(trace, R.id.text_content).get(0));
        assertEquals("2026-10-28 09:12:00", rowTexts(trace, R.id.text_time).get(0));
    }
}

/*
 * Tests paying for an online consultation and the screens that follow it. Each test first buys a
 * doctor service through consult(), so the pay screen gets an order code the server knows.
 * PayTask.setPaidForTest makes the pay button succeed without a real payment. The consultation
 * type decides what happens next: an image-text one opens the chat and sends the condition report,
 * while a voice one opens the call-back queue. That queue locks cancelling for half an hour,
 * counted from the start time the server keeps.
 */
package com.belnelia.docstudioforpatient;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.Apply;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.ui.ApplyActivity;
import com.belnelia.docstudioforpatient.ui.ConsultActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.server.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying for an online consultation (ConsultActivity through Pay) and what follows: a chat with the doctor for an
 * image-text consultation, the call-back queue (ApplyActivity) for a voice one, with its half-hour lock on cancelling.
 */
public class ConsultTest extends DoctorsTestBase {

    @After
    public void unpaid() {
        // The paid flag is set through a static call and outlives the test, so it is cleared after
        // each one.
        PayTask.setPaidForTest(false);
    }

    /** As ExpertDetailActivity and AddConditionProActivity open it, with the order that buying the service gave. */
    private Intent consult(String type, DoctorConsult doctor, String serviceId) throws Exception {
        // execute() makes the purchase call synchronously on the test thread; an error response
        // leaves body() null, so the test fails here.
        String orderCode = new AppointmentDataSource().buyDoctorService(serviceId).execute().body().Data.getId();
        return intent(ConsultActivity.class).putExtra("cousultType", type).putExtra("doctorConsult", doctor)
                .putExtra("doctorServiceID", serviceId).putExtra("orderCode", orderCode);
    }

    @Test
    public void paidImageTextConsultationOpensTheChatWithTheConditionReport() throws Exception {
        // Only the image-text path signs the patient in, because the chat it opens uses the cached
        // user.
        signedIn();
        PayTask.setPaidForTest(true);
        ActivityController<ConsultActivity> screen = launch(ConsultActivity.class, consult("图文咨询", doctor("李明华"), "S-1001-TW")
                .putExtra("conditionId", "DD-20261212-0009"));
        // the patient leaves the screen and comes back before paying
        screen.pause().stop().restart().start().resume();
        ConsultActivity pay = screen.get();
        click(pay, R.id.button_pay);

        Intent chat = waitForStarted(pay, ChatActivity.class);
        assertEquals("doc_liminghua", chat.getStringExtra("userId"));
        assertEquals("S-1001-TW", ((DoctorConsult) chat.getSerializableExtra("doctorConsult")).getTWDoctorServiceId());
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("doc_liminghua").getAllMessages();
        // The condition report must be the last message in the conversation with the doctor.
        assertEquals("病情自述", EaseCommonUtils.getMessageDigest(sent.get(sent.size() - 1), pay));
        // the doctor gets the condition report once
        assertEquals(1, sent.stream().filter(message -> "病情自述".equals(EaseCommonUtils.getMessageDigest(message, pay))).count());
        ClinicServer.Recorded saved = waitForRequest("POST", "/API/HuanxinMsgHis/ImportByStr");
        // The chat history is also imported on the server, with the condition id and the flag that
        // the screen sends.
        assertTrue(saved.body, saved.body.contains("\"CONDITION_ID\":\"DD-20261212-0009\"") && saved.body.contains("\"FLAG\":315"));
        // The pay screen finishes once it has handed over to the chat.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paidVoiceConsultationQueuesAndLocksCancellingForHalfAnHour() throws Exception {
        PayTask.setPaidForTest(true);
        ConsultActivity pay = start(ConsultActivity.class, consult("语音咨询", doctor("李明华"), "S-1001-YY"));
        click(pay, R.id.button_pay);
        Intent open = waitForStarted(pay, ApplyActivity.class);
        // The queue screen receives an Apply built from the voice service that was bought.
        assertEquals("S-1001-YY", ((Apply) open.getSerializableExtra("apply")).getDoctorServiceID());

        // The doctor's queue of voice requests: two patients wait.
        ApplyActivity queue = start(ApplyActivity.class, open);
        ListView list = queue.findViewById(R.id.list_apply);
        // Two patients are already waiting, and the second row shows queue number 2.
        waitFor(() -> rows(list) == 2);
        assertTrue(row(list, 1).contains("排队号 2"));
        // The button shows the start-apply label only after the queue state has loaded.
        waitFor(() -> "发起申请".equals(text(queue, R.id.button_start_apply)));

        click(queue, R.id.button_start_apply);
        waitFor(() -> shadowOf(BaseApplication.getApp()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(BaseApplication.getApp()).getLatestPopupWindow();
        // The popup reports the new queue number, 3, and the two patients ahead of it.
        assertEquals("申请成功,排队号:3", ((TextView) popup.getContentView().findViewById(R.id.text_position)).getText().toString());
        assertEquals("您前面还有2位,请耐心等待专家回拨", ((TextView) popup.getContentView().findViewById(R.id.text_number)).getText().toString());
        // Right after applying, the label counts down the minutes left of the lock and the button
        // cannot be tapped.
        waitFor(() -> text(queue, R.id.button_start_apply).equals("取消申请29分钟"));
        assertFalse(queue.findViewById(R.id.button_start_apply).isClickable());
        // The list reloads to take in the new request, giving three rows.
        waitFor(() -> rows(list) == 3);

        // Back on the screen a moment later, the server's start time keeps cancelling locked.
        ApplyActivity again = start(ApplyActivity.class, open);
        // A new screen works out the lock from the server's start time, so cancelling stays locked
        // after leaving and coming back.
        waitFor(() -> text(again, R.id.button_start_apply).equals("取消申请30分钟"));
        assertFalse(again.findViewById(R.id.button_start_apply).isClickable());
    }

    @Test
    public void requestOlderThanHalfAnHourIsCancelled() throws Exception {
        // The patient has waited since two weeks ago for a voice call-back from 陈志强.
        PayTask.setPaidForTest(true);
        ConsultActivity pay = start(ConsultActivity.class, consult("语音咨询", doctor("陈志强"), "S-1003-YY"));
        click(pay, R.id.button_pay);
        ApplyActivity queue = start(ApplyActivity.class, waitForStarted(pay, ApplyActivity.class));
        // The lock has long run out for this request, so the button offers cancelling as soon as
        // the screen loads.
        waitFor(() -> "取消申请".equals(text(queue, R.id.button_start_apply)));

        click(queue, R.id.button_start_apply);
        // Cancelling deletes the request by its record id, sent in the query.
        assertEquals("requestRecordID=REQ-0004", waitForRequest("POST", "/api/SupRequestRecord/Delete").query);
        waitFor(() -> "发起申请".equals(text(queue, R.id.button_start_apply)));
        ListView list = queue.findViewById(R.id.list_apply);
        // After the delete, the queue holds only the one other patient and the button offers a new
        // application.
        assertEquals(1, rows(list));
        assertTrue(row(list, 0).contains("赵**"));
    }
}

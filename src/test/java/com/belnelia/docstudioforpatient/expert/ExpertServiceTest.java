/*
 * Walks a patient through the forms around a consultation under Robolectric and checks both the
 * screens and the bodies the test server recorded. Robolectric records a launch without running
 * it, so a screen started by the code is taken from its recorded intent and started by hand.
 * Picking photos is simulated in three steps: click the grid's first cell, catch the activity
 * started for result, and answer with a select_result list of paths made by picture(). Tests that
 * compare upload size with file size run in native graphics mode, so bitmaps are really decoded
 * and re-encoded. The chat history tests page and filter against fixture messages of one doctor.
 */
package com.belnelia.docstudioforpatient.expert;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.ui.AddConditionProActivity;
import com.belnelia.docstudioforpatient.ui.ChatHistoryActivity;
import com.belnelia.docstudioforpatient.ui.CompleteSickInfoActivity;
import com.belnelia.docstudioforpatient.ui.ConditionProActivity;
import com.belnelia.docstudioforpatient.ui.ConsultActivity;
import com.belnelia.docstudioforpatient.ui.ExclusiveServiceActivity;
import com.belnelia.docstudioforpatient.ui.ExpertDetailActivity;
import com.belnelia.docstudioforpatient.ui.OrderPayActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a patient sends around a consultation: the condition report with photos before paying (AddConditionProActivity),
 * the message to platform support and the completed sick info (ExclusiveServiceActivity, CompleteSickInfoActivity),
 * and the chat history with a doctor (ChatHistoryActivity), paged and filtered by date or keyword.
 */
public class ExpertServiceTest extends ExpertTestBase {

    /**
     * Native graphics are needed because the test compares the sent photo's size with the file on
     * disk.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void conditionReportWithPhotosIsSentBeforePaying() throws Exception {
        // 王建国 has no order yet: buying one asks for the condition report first.
        signedIn();
        // DOC-1006 has no order yet, so buying goes to the condition report rather than to
        // payment.
        ExpertDetailActivity page = start(ExpertDetailActivity.class, intent(ExpertDetailActivity.class).putExtra("doctorId", "DOC-1006"));
        waitFor(() -> page.findViewById(R.id.ll_detail).getVisibility() == View.VISIBLE);
        click(page, R.id.button_image_text);
        // The report form is started from the intent the detail page recorded. Its opening alert
        // about the 48-hour validity must be confirmed before the form can be used.
        AddConditionProActivity form = start(AddConditionProActivity.class, waitForStarted(page, AddConditionProActivity.class));
        assertTrue(alertShown().startsWith("图文咨询自支付起48小时内有效"));
        confirm();

        // Submitting with an empty help field is stopped by a toast before any request is sent.
        click(form, R.id.button_right);
        assertEquals("帮助信息不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_help, "想请医生判断复查发现的结节是否需要处理");
        // These two choices reappear in the report body as DeseaseDuration "2" and IsVisitdoctor
        // "0".
        click(form, R.id.rb_time_c);
        click(form, R.id.rb_hos_no);
        type(form, R.id.et_condition, "右肺腺癌术后一年，复查CT右肺下叶新发6毫米结节，偶有干咳。");
        // One large and one small picture, so the upload size check below means something.
        String big = picture("report_ct", 1200), small = picture("report_blood", 60);
        GridView grid = form.findViewById(R.id.gridview);
        // The first cell opens the picker for a result. The paths sent back are what the form then
        // shows and uploads.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(big, small))));
        // Two photos give three cells, so the grid keeps one cell beyond the pictures.
        assertEquals(3, grid.getAdapter().getCount());

        click(form, R.id.button_right);
        // A confirm alert comes between the tap and the submission.
        assertEquals("是否提交病情自述?", alertShown());
        confirm();
        // After confirming, a new TW order is created. ConsultActivity receives both its code and
        // the id of the stored report.
        Intent consult = waitForStarted(form, ConsultActivity.class);
        String orderCode = consult.getStringExtra("orderCode"), conditionId = consult.getStringExtra("conditionId");
        assertTrue(orderCode, orderCode.startsWith("TW"));
        // The report body carries the same order code that ConsultActivity received, which ties
        // the report to the order.
        String report = waitForRequest("POST", "/API/DeseaseDescript/Add").body;
        assertTrue(report, report.contains("\"DeseaseDuration\":\"2\"") && report.contains("\"IsVisitdoctor\":\"0\"")
                && report.contains("\"OrderCode\":\"" + orderCode + "\""));
        // The photos are uploaded against the report's id.
        String upload = waitForRequest("POST", "/Api/UserUpload/Post").body;
        assertTrue(upload.contains(conditionId));
        // Counts the file parts: a body with two filename="case occurrences splits into three
        // pieces, and 3 − 1 = 2, one per photo.
        assertEquals(2, upload.split("filename=\"case").length - 1);
        // The whole multipart body is smaller than the large file alone, which only holds if that
        // photo was compressed.
        assertTrue("the large photo is sent compressed", upload.length() < new File(big).length());
        assertEquals("成功提交病情自述", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void supportMessageAndCompletedSickInfo() throws Exception {
        signedIn();
        // The event id given here is the one closed after the sick info is completed.
        ExclusiveServiceActivity service = start(ExclusiveServiceActivity.class,
                intent(ExclusiveServiceActivity.class).putExtra("eventId", "event-4101"));
        type(service, R.id.et_input, "术后可以配合中医调理吗？");
        // The typed text is not posted from this screen. It goes to ChatActivity as sendTxt with
        // the support id st001.
        click(service, R.id.bt_send);
        Intent chat = waitForStarted(service, ChatActivity.class);
        assertEquals("st001", chat.getStringExtra("userId"));
        assertEquals("术后可以配合中医调理吗？", chat.getStringExtra("sendTxt"));
        // The right button opens a popup of phone numbers, and picking the first one starts a tel:
        // dial intent.
        click(service, R.id.btn_right);
        PopupWindow phones = shadowOf(BaseApplication.getApp()).getLatestPopupWindow();
        phones.getContentView().findViewById(R.id.text_phone1).performClick();
        assertEquals("tel:400 555 0100", shadowOf(service).getNextStartedActivity().getData().toString());

        click(service, R.id.tv_complete_info);
        // This intent is kept so its result can be delivered back to the service screen at the end
        // of the test.
        Intent open = shadowOf(service).getNextStartedActivityForResult().intent;
        CompleteSickInfoActivity form = start(CompleteSickInfoActivity.class, open);
        type(form, R.id.et_question1, "术后辅助化疗第三周期");
        type(form, R.id.et_question2, "希望专家评估是否需要继续化疗");
        type(form, R.id.et_question3, "右肺腺癌术后，化疗后白细胞偏低，乏力明显。");
        // Three of four answers filled is not enough: the form refuses with a toast.
        click(form, R.id.button_right);
        assertEquals("every answer is required", "必填项不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_question4, "培美曲塞联合顺铂");
        String scan = picture("blood_report", 1200);
        GridView photos = form.findViewById(R.id.gridview);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(scan))));

        click(form, R.id.button_right);
        // The answer typed into the fourth question is sent as DrugUsage.
        assertTrue(waitForRequest("POST", "/Api/DiseaseInfo").body.contains("\"DrugUsage\":\"培美曲塞联合顺铂\""));
        String upload = waitForRequest("POST", "/Api/UserUpload/Post").body;
        // The (?s) flag lets . span the multipart body's line breaks. The upload must name a sick
        // info id shaped like SI, eight digits, four digits, then -1.
        assertTrue(upload, upload.matches("(?s).*SI-\\d{8}-\\d{4}-1.*") && upload.contains("filename=\"case"));
        assertTrue("the photo is sent compressed", upload.length() < new File(scan).length());
        // Saving also closes the event the service screen was opened for.
        assertTrue(waitForRequest("POST", "/Api/DoTreatment/CloseEvent").query.endsWith("id=event-4101"));
        waitFor(form::isFinishing);
        assertTrue(broadcast("CLOSE_TREAMENT"));
        // Handing RESULT_OK back to the service screen makes it finish as well.
        shadowOf(service).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(service.isFinishing());
    }

    @Test
    public void savedSickInfoOpensReadOnly() throws Exception {
        // As the health archive opens a record.
        CompleteSickInfoActivity info = start(CompleteSickInfoActivity.class,
                intent(CompleteSickInfoActivity.class).putExtra("sickInfoId", "SI-20261101-0001"));
        // A record opened by sickInfoId loads its answers without signing in, and its fields are
        // disabled.
        waitFor(() -> text(info, R.id.et_question1).equals("术后辅助化疗第二周期"));
        assertFalse(info.findViewById(R.id.et_question3).isEnabled());
        GridView photos = info.findViewById(R.id.gridview);
        // The saved photos show, but there is no medicine grid and no submit button, so the record
        // cannot be changed.
        waitFor(() -> photos.getAdapter().getCount() == 2 && info.findViewById(R.id.gw_medicine).getVisibility() == View.GONE);
        assertEquals(View.GONE, info.findViewById(R.id.button_right).getVisibility());
    }

    @Test
    public void chatHistoryShowsEachKindOfMessageAndOpensItsOrder() throws Exception {
        signedIn();
        ChatHistoryActivity history = start(ChatHistoryActivity.class, intent(ChatHistoryActivity.class).putExtra("doctorInfo", doctor("李明华")));
        ListView list = history.findViewById(R.id.lv_chat_history);
        waitFor(() -> rows(list) == 10);
        // The query names both ends of the conversation: sender=13800138000 and the doctor's login
        // name.
        assertTrue(waitForRequest("GET", "/API/HuanxinMsgHis/GetMsgHistory").query.contains("sender=13800138000&receive=doc_liminghua"));
        // The newest ten, oldest first, each day's first message under its date.
        assertEquals(Arrays.asList("2026-12-02", "王小明", "08:55:12", "李医生，复查CT的结果出来了，右肺下叶有个6毫米的结节。"), row(list, 0));
        // Row 1 is on the same day as row 0, so it has no date line.
        assertEquals(Arrays.asList("李明华", "09:10:40", "6毫米的结节多数是良性的，先别紧张，把CT报告发我看看。"), row(list, 1));
        // Row 4 is an image message and carries an iv_icon view.
        assertTrue(list.getAdapter().getView(4, null, list).findViewById(R.id.iv_icon) != null);
        assertEquals(Arrays.asList("李明华", "15:45:30", "处方单", "查看订单"), row(list, 7));

        // The prescription card opens its unpaid order for payment.
        list.getAdapter().getView(7, null, list).findViewById(R.id.ll_message).performClick();
        // The prescription card's order is unpaid, so tapping it opens the pay screen.
        assertEquals("DD20261205154500", waitForStarted(history, OrderPayActivity.class).getStringExtra("orderCode"));

        click(history, R.id.iv_search);
        type(history, R.id.et_search, "结节");
        ((TextView) history.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> rows(list) == 2);
        // The keyword arrives percent-encoded as UTF-8 in the content parameter and narrows the
        // list to two rows.
        assertTrue(waitForRequest("GET", "/API/HuanxinMsgHis/GetMsgHistory").query.contains("content=%E7%BB%93%E8%8A%82"));
    }

    @Test
    public void chatHistoryFilteredByDatePagesBackToTheConditionReport() throws Exception {
        signedIn();
        ChatHistoryActivity history = start(ChatHistoryActivity.class, intent(ChatHistoryActivity.class).putExtra("doctorInfo", doctor("李明华")));
        ListView list = history.findViewById(R.id.lv_chat_history);
        waitFor(() -> rows(list) == 10);

        // pickDate takes months from 0: 10 and 11 become November and December, which gives
        // dtFrom=2026-11-28 and dtTo=2026-12-02.
        click(history, R.id.iv_calendar);
        Dialog range = latestDialog();
        pickDate(range, R.id.rl_start_time, 2026, 10, 28);
        pickDate(range, R.id.rl_end_time, 2026, 11, 2);
        click(range, R.id.btn_confirm);
        // Waits until the list has been reloaded for the chosen range.
        waitFor(() -> row(list, 0).contains("16:26:02"));
        assertTrue(waitForRequest("GET", "/API/HuanxinMsgHis/GetMsgHistory").query.contains("dtFrom=2026-11-28&dtTo=2026-12-02"));
        assertEquals("查询日期: 2026-11-28 - 2026-12-02", text(history, R.id.tv_time));
        // A voice message shows as the placeholder text [语音消息].
        assertEquals("[语音消息]", row(list, 3).get(2));

        // Pulling down puts the day's two older messages on top: the condition report opens its record.
        pull(history.findViewById(R.id.swipe_layout));
        // Pulling down loads older messages from the same range and puts them on top: 10 rows
        // become 12.
        waitFor(() -> rows(list) == 12);
        assertEquals(Arrays.asList("2026-11-28", "王小明", "16:05:10", "病情自述", "查看病情自述"), row(list, 0));
        // The condition report card opens ConditionProActivity with the report id and its order
        // code.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_message).performClick();
        Intent report = waitForStarted(history, ConditionProActivity.class);
        assertEquals("DD-20261128-0002", report.getStringExtra("conditionId"));
        assertEquals("TW20261128160000", report.getStringExtra("orderCode"));

        // A second pull finds nothing older and only shows a toast.
        pull(history.findViewById(R.id.swipe_layout));
        assertEquals("无更多历史记录", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the date picker of the range dialog's row and sets the date (month from 0). */
    private static void pickDate(Dialog range, int row, int year, int month, int day) {
        // Clicking the row opens a DatePickerDialog, which becomes the latest dialog.
        click(range, row);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(year, month, day);
        // Idling the main looper lets the dialog's date listener run before the next row is
        // picked.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn down the list from its top. */
    private static void pull(View swipeLayout) {
        // All three events share the same down time, which makes them one gesture. The finger
        // moves from y=10 to y=500 over 100 ms.
        long down = SystemClock.uptimeMillis();
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, 500, 0));
    }
}

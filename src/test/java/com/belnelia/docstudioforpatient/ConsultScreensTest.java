/*
 * Drives the remaining consultation and doctor screens under Robolectric against the clinic test
 * server, using the start, wait and request helpers inherited through DoctorsTestBase. Each test
 * starts its own activity, waits until the screen's asynchronous load has filled its views, and
 * checks three things: what it shows, the request it sent and the intent it fires next. Lists are
 * measured with rows() and read with row(), so header and footer views never count as data.
 */
package com.belnelia.docstudioforpatient;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.ui.ConditionProActivity;
import com.belnelia.docstudioforpatient.ui.DoctorRecordActivity;
import com.belnelia.docstudioforpatient.ui.GridImagePagerActivity;
import com.belnelia.docstudioforpatient.ui.HealthOffLineConsultActivity;
import com.belnelia.docstudioforpatient.ui.JiaNanTestActivity;
import com.belnelia.docstudioforpatient.ui.QAActivity;
import com.belnelia.docstudioforpatient.ui.QAnwserActivity;
import com.belnelia.docstudioforpatient.ui.QuickConsultationActivity;
import com.belnelia.docstudioforpatient.ui.SearchDocActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other consultation and doctor screens: a condition report read back, the exam packages, offline questions,
 * quick consultation with the FAQ, a doctor's log entry and doctor search by name.
 */
public class ConsultScreensTest extends DoctorsTestBase {

    @Test
    public void conditionReportShowsTheAnswersAndPhotos() throws Exception {
        // As ConsultOrderDetailActivity opens it.
        ConditionProActivity report = start(ConditionProActivity.class, intent(ConditionProActivity.class)
                .putExtra("orderCode", "TW20261205101500").putExtra("conditionId", "DD-20261205-0007"));
        // The views fill only after the server answers, so the test waits on the free-text field
        // before reading the others.
        waitFor(() -> text(report, R.id.et_help).startsWith("想请医生看看复查CT"));
        assertEquals("3、是否去医院就诊过？", text(report, R.id.text_question3));
        assertTrue(((RadioButton) report.findViewById(R.id.rb_time_c)).isChecked());
        assertTrue(((RadioButton) report.findViewById(R.id.rb_hos_yes)).isChecked());
        assertEquals("吉非替尼 250mg 每日一次", text(report, R.id.et_durg));
        // The photos come from a second request, keyed by the condition id passed in the intent
        // rather than by the order code.
        assertTrue(waitForRequest("GET", "/api/Upload/GetImgList").query.contains("FormID=DD-20261205-0007"));

        GridView photos = report.findViewById(R.id.gridview);
        // The adapter is null until the image list arrives, so the wait checks for null before
        // counting the three photos.
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 3);
        // The tapped index goes to the pager, but the whole list is passed with it. Checking entry
        // 2 while position 1 was tapped shows the list was not cut to the tapped photo.
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        Intent pager = waitForStarted(report, GridImagePagerActivity.class);
        assertEquals(1, pager.getIntExtra("POSITION", -1));
        assertEquals("blood_20261203.jpg", ((List<Attachment>) pager.getSerializableExtra("IMAGELIST")).get(2).getFileName());
    }

    @Test
    public void examPackagesAndSupportChat() throws Exception {
        JiaNanTestActivity clinic = start(JiaNanTestActivity.class);
        ListView packages = clinic.findViewById(R.id.lv_jianan_test);
        // The package list is filled without waiting, so its four rows can be checked at once.
        assertEquals(4, rows(packages));
        assertTrue(row(packages, 1).contains("优化筛查套餐"));

        // The description tab swaps the package list for a scroll view, and both visibilities are
        // checked because the two must not show together.
        click(clinic, R.id.tv_desc);
        assertEquals(View.VISIBLE, clinic.findViewById(R.id.sv_desc).getVisibility());
        assertEquals(View.GONE, packages.getVisibility());

        click(clinic, R.id.btn_chat);
        // Support chat opens with a fixed user id and display name rather than a doctor's.
        Intent chat = waitForStarted(clinic, ChatActivity.class);
        assertEquals("st001", chat.getStringExtra("userId"));
        assertEquals("平台客服", chat.getStringExtra("userName"));
    }

    @Test
    public void offlineQuestionIsSentAndListedOnReturn() throws Exception {
        HealthOffLineConsultActivity ask = start(HealthOffLineConsultActivity.class);
        ListView history = ask.findViewById(R.id.list_history);
        // The history is loaded first, with three earlier questions, so the later count of four
        // shows exactly one was added.
        waitFor(() -> rows(history) == 3);
        // Sending with an empty field only shows a toast; the next send is the first one that
        // reaches the server.
        click(ask, R.id.button_send);
        assertEquals("请输入要咨询的问题", ShadowToast.getTextOfLatestToast());

        type(ask, R.id.edit_content, "放疗结束一个月了，嗓子还是很干，正常吗？");
        click(ask, R.id.button_send);
        waitForToast("发送成功");
        assertTrue(waitForRequest("POST", "/Api/MyQuestion").body.contains("\"ObjectUserID\":\"B3C87E3B-8B98-412D-844F-FDEB31D34A8E\""));

        // A fresh screen reloads the history from the server, which lists the new question first,
        // at row 0.
        HealthOffLineConsultActivity again = start(HealthOffLineConsultActivity.class);
        ListView list = again.findViewById(R.id.list_history);
        waitFor(() -> rows(list) == 4);
        assertEquals("放疗结束一个月了，嗓子还是很干，正常吗？", row(list, 0).get(0));
    }

    @Test
    public void quickConsultationChatsAndSearchesTheFaq() throws Exception {
        QuickConsultationActivity quick = start(QuickConsultationActivity.class);
        click(quick, R.id.btn_health_adviser);
        Intent chat = waitForStarted(quick, ChatActivity.class);
        assertEquals("doc", chat.getStringExtra("userId"));
        assertEquals("肿瘤专家", chat.getStringExtra("userName"));

        click(quick, R.id.ll_question);
        QAActivity faq = start(QAActivity.class, waitForStarted(quick, QAActivity.class));
        ListView list = faq.findViewById(R.id.list_qa);
        // The first page holds 10 questions; the footer's load-more adds a page of 2, so the total
        // is 12 and the last question sits at index 11.
        waitFor(() -> rows(list) == 10);
        // A list with a footer wraps its adapter in HeaderViewListAdapter, whose last position is
        // the footer itself.
        HeaderViewListAdapter withFooter = (HeaderViewListAdapter) list.getAdapter();
        withFooter.getView(withFooter.getCount() - 1, null, list).performClick();
        waitFor(() -> rows(list) == 12);
        assertEquals("Q12 如何开具发票？", row(list, 11).get(0));

        // A search starts again from the first page.
        type(faq, R.id.edit_search, "化疗");
        ((TextView) faq.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // One row rather than 13 shows the search replaced the 12 loaded rows instead of appending
        // to them.
        waitFor(() -> rows(list) == 1);
        assertEquals("Q1 化疗期间可以接种疫苗吗？", row(list, 0).get(0));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        QAnwserActivity answer = start(QAnwserActivity.class, waitForStarted(faq, QAnwserActivity.class));
        waitFor(() -> text(answer, R.id.text_answer).startsWith("化疗期间免疫力较低"));
        // The answer screen shows the question without the numbered prefix that the FAQ row
        // carries.
        assertEquals("化疗期间可以接种疫苗吗？", text(answer, R.id.text_question));
    }

    @Test
    public void doctorLogShowsTheRemark() throws Exception {
        // As MyArchivesActivity opens a doctor's log entry.
        DoctorRecordActivity log = start(DoctorRecordActivity.class, intent(DoctorRecordActivity.class).putExtra("recordId", "track-8"));
        waitFor(() -> text(log, R.id.tv_name).equals("李明华"));
        assertEquals("2026-12-03 16:45:21", text(log, R.id.tv_time));
        assertTrue(text(log, R.id.tv_content).startsWith("本次复查肿瘤标志物较前下降"));
        // The query must equal the id passed as the "recordId" extra exactly, with no other
        // parameters.
        assertEquals("trackingID=track-8", waitForRequest("GET", "/API/UserRecordRemark/Get").query);
    }

    @Test
    public void searchDoctorsByName() throws Exception {
        // As DoctorFragment's search icon opens it.
        SearchDocActivity search = start(SearchDocActivity.class, intent(SearchDocActivity.class).putExtra("searchResult", ""));
        ListView list = search.findViewById(R.id.list_doc);
        // An empty "searchResult" extra lists the first page of 10 doctors.
        waitFor(() -> rows(list) == 10);
        assertTrue(row(list, 0).containsAll(java.util.Arrays.asList("李明华", "主任医师", "北京协和医院肿瘤内科", "在线")));

        type(search, R.id.edit_search, "王");
        ((TextView) search.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching narrows the list to 2 doctors, and the second match is the one tapped below.
        waitFor(() -> rows(list) == 2);
        assertEquals("王建国", row(list, 1).get(0));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The next intent is read straight from the shadow, and its target is matched by class
        // name.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("com.belnelia.docstudioforpatient.ui.ExpertDetailActivity", detail.getComponent().getClassName());
        assertEquals("DOC-1006", detail.getStringExtra("doctorId"));

        type(search, R.id.edit_search, "欧阳");
        ((TextView) search.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Zero rows replaces the list with the no-data view.
        waitFor(() -> rows(list) == 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_nodata).getVisibility());
    }
}

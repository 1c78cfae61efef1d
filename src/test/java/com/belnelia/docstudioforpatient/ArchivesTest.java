/*
 * Checks the patient archive screens against the data the clinic server holds for one signed-in
 * user: the archive list with its paging, type spinner and date range; the trend chart WebView;
 * the screen each kind of record opens; the attachment screens with review status and remarks; and
 * the care-plan events. Every test starts from the state the @Before method writes, which is the
 * user id in preferences and the profile cached in ACache. Lists are read through their adapters
 * by small helpers: count looks past the load-more footer, row and rows read a TextView from
 * freshly built row views, and tap and loadMore click such views. Date fields are compared with
 * dates computed back from today, as the screen fills its range from today too.
 */
package com.belnelia.docstudioforpatient;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.ui.AlarmActivity;
import com.belnelia.docstudioforpatient.ui.AttachmentImageActivity;
import com.belnelia.docstudioforpatient.ui.CheckSymptomFeekbackActivity;
import com.belnelia.docstudioforpatient.ui.CompleteSickInfoActivity;
import com.belnelia.docstudioforpatient.ui.ConditionProActivity;
import com.belnelia.docstudioforpatient.ui.DoctorRecordActivity;
import com.belnelia.docstudioforpatient.ui.FollowAlarmActivity;
import com.belnelia.docstudioforpatient.ui.FollowResultActivity;
import com.belnelia.docstudioforpatient.ui.ImagePagerActivity;
import com.belnelia.docstudioforpatient.ui.InspectionActivity;
import com.belnelia.docstudioforpatient.ui.KnowledgeDetailActivity;
import com.belnelia.docstudioforpatient.ui.LookAttachMentImageActivity;
import com.belnelia.docstudioforpatient.ui.MyArchivesActivity;
import com.belnelia.docstudioforpatient.ui.MyAttachmentActivity;
import com.belnelia.docstudioforpatient.ui.ShowBigImageActivity;
import com.belnelia.docstudioforpatient.ui.StartFollowQuestionActivity;
import com.belnelia.docstudioforpatient.ui.TrackRevisitActivity;
import com.belnelia.docstudioforpatient.ui.TrackRevisitDetailActivity;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import standin.server.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's archive (records filtered by type and date, the trend chart, each record's screen), the uploaded
 * attachments with their images, and the care plans with their events.
 */
public class ArchivesTest extends ClinicTestBase {

    /**
     * Put into preferences before each test and expected back in the archive query and in the
     * chart URL.
     */
    private static final String USER_ID = "8a1f5c2e-0001-4b7e-9c3d-5e6f7a8b9c01";

    @Before
    public void signIn() throws Exception {
        // As signing in leaves it: the user id and the cached profile.
        PreferenceUtils.putString(BaseApplication.getApp(), "userId", USER_ID);
        // Gson turns the server's user JSON for that phone number into the UserInfo cached under
        // userInfo.
        ACache.get(BaseApplication.getApp()).put("userInfo", new Gson().fromJson(server.user("13800138000"), UserInfo.class));
    }

    @Test
    public void archiveFiltersRecordsByTypeAndDateRange() throws Exception {
        MyArchivesActivity archive = start(MyArchivesActivity.class);
        ListView list = archive.findViewById(R.id.lv_archives);
        // The first page shows 10 records; count reads the wrapped adapter, so the footer does not
        // count as a row.
        waitFor(() -> count(list) == 10);
        assertEquals("疾病类型 :  肺癌  疗后随访", text(archive, R.id.tv_disease_type));
        // The past year up to today.
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(yearAgo.getTime());
        // By default the range runs from the same day a year back up to today, both written
        // yyyy-MM-dd.
        assertEquals(Arrays.asList(start, daysAgo(0)), Arrays.asList(text(archive, R.id.tv_start_time), text(archive, R.id.tv_end_time)));
        String query = waitForRequest("GET", "/API/medicalrecord/GetDetail").query;
        // type=-1 is the all-types query; pages start at 1 and hold 10 records.
        assertTrue(query, query.contains("type=-1&currentPage=1&pageSize=10&dtStart=" + start + "&dtEnd=" + daysAgo(0)));
        // It holds 25 records: pages of 10, 10 and 5.
        loadMore(list);
        waitFor(() -> count(list) == 20);
        loadMore(list);
        waitFor(() -> count(list) == 25);
        // Once the short last page has arrived the load-more footer is gone.
        assertEquals(0, list.getFooterViewsCount());

        // Position 1 queries type=0 and starts again from page 1; all 9 rows it returns are
        // symptom feedback.
        select(archive, 1); // 症状反馈
        waitFor(() -> count(list) == 9);
        assertTrue(last("/API/medicalrecord/GetDetail").startsWith("userID=" + USER_ID + "&type=0&currentPage=1&"));
        assertEquals(9, rows(list, R.id.text_name).stream().filter("症状反馈"::equals).count());
        // Moving the end back to 255 days ago drops one record, leaving 8; a start at 269 days ago
        // then narrows the range to 3.
        pickDate(archive, R.id.tv_end_time, daysAgo(255));
        waitFor(() -> count(list) == 8);
        pickDate(archive, R.id.tv_start_time, daysAgo(269));
        // Both days are included.
        waitFor(() -> count(list) == 3);
        // Rows show only month and day, so substring(5) drops the "yyyy-" prefix; the newest
        // record, 255 days back, comes first and the oldest, 269 back, last.
        assertEquals(daysAgo(255).substring(5), row(list, 0, R.id.text_time));
        assertEquals(daysAgo(269).substring(5), row(list, 2, R.id.text_time));

        // A start after the end is refused; the start shown and the one asked for become the end.
        pickDate(archive, R.id.tv_start_time, daysAgo(251));
        assertEquals("起始时间不能大于结束时间!", ShadowToast.getTextOfLatestToast());
        // The refused pick also leaves the list empty.
        assertEquals(0, count(list));
        assertEquals(daysAgo(255), text(archive, R.id.tv_start_time));
        // Choosing all types again queries a range that starts and ends on the same day, 255 days
        // back, and the one record of that day is a symptom feedback.
        select(archive, 0); // 全部
        waitFor(() -> count(list) == 1);
        assertTrue(last("/API/medicalrecord/GetDetail").contains("dtStart=" + daysAgo(255) + "&dtEnd=" + daysAgo(255)));
        assertEquals("症状反馈", row(list, 0, R.id.text_name));
    }

    @Test
    public void archiveTrendTabShowsThePatientsChartPage() throws Exception {
        MyArchivesActivity archive = start(MyArchivesActivity.class);
        WebView chart = archive.findViewById(R.id.webwiew);
        // The chart page is loaded when the screen is created, while the WebView is still hidden;
        // its URL carries only the user id.
        String url = shadowOf(chart).getLastLoadedUrl();
        assertEquals(server.url() + "/ExamineChart.html?userId=" + USER_ID, url);
        assertEquals(View.GONE, chart.getVisibility());
        click(archive, R.id.rb_trend);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, archive.findViewById(R.id.ll_archvies).getVisibility());
        // The page is fetched straight from the server, because Robolectric's WebView does not
        // render what it loads; the \A delimiter makes Scanner return the whole stream as one
        // token.
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains("<h3>白细胞 (×10⁹/L)</h3><table><tr><td>2026-03-22</td><td>3.6</td></tr>"));
        }
        // Switching back to the archive tab shows the record list again.
        click(archive, R.id.rb_arvhives);
        assertEquals(View.VISIBLE, archive.findViewById(R.id.ll_archvies).getVisibility());
    }

    @Test
    public void eachRecordTypeOpensItsScreen() throws Exception {
        MyArchivesActivity archive = start(MyArchivesActivity.class);
        ListView list = archive.findViewById(R.id.lv_archives);
        waitFor(() -> count(list) == 10);
        // The first page's record types, in the order the server returns them; each tap below
        // checks the screen one type opens and the extras it gets.
        assertEquals(Arrays.asList("病情自述", "医生日志", "病历资料", "诊疗建议", "病情说明", "诊疗建议", "随访问卷", "随访问卷", "随访问卷", "症状反馈"),
                rows(list, R.id.text_name));
        assertEquals("待审核", row(list, 2, R.id.tv_status));

        tap(list, 0);
        Intent condition = waitForStarted(archive, ConditionProActivity.class);
        assertEquals("TW20261205101500", condition.getStringExtra("orderCode"));
        assertEquals("DD-20261205-0007", condition.getStringExtra("conditionId"));
        tap(list, 1);
        assertEquals("track-8", waitForStarted(archive, DoctorRecordActivity.class).getStringExtra("recordId"));
        tap(list, 2);
        // A medical-records row first fetches its files from GetAttachFile for its form id, then
        // hands them on as a serializable list; item 1 is the second file.
        List<?> files = (List<?>) waitForStarted(archive, ImagePagerActivity.class).getSerializableExtra("attachmentList");
        assertEquals("FU20261120002", ((Attachment) files.get(1)).getFileUploadid());
        assertEquals("formId=EV20261120002&type=0", last("/Api/PatientFile/GetAttachFile"));
        tap(list, 3); // 诊疗建议 has no screen
        // The earlier waits took the started intents, so null here means tapping the treatment
        // advice started nothing.
        assertNull(shadowOf(archive).getNextStartedActivity());
        tap(list, 4);
        assertEquals("SI-20261101-0001", waitForStarted(archive, CompleteSickInfoActivity.class).getStringExtra("sickInfoId"));
        tap(list, 6);
        Intent result = waitForStarted(archive, FollowResultActivity.class);
        assertEquals(Arrays.asList("1", "肺癌术后康复随访问卷", "QA20260512001"), Arrays.asList(result.getStringExtra("score"),
                result.getStringExtra("followName"), result.getStringExtra("resultId")));
        tap(list, 9);
        assertEquals("SF20260120", waitForStarted(archive, CheckSymptomFeekbackActivity.class).getStringExtra("symptomId"));

        // The second page brings alarm rows: row 10 opens AlarmActivity with an empty eventId, and
        // row 12 opens FollowAlarmActivity with a result id and an empty eventId.
        loadMore(list);
        waitFor(() -> count(list) == 20);
        assertEquals("告警记录", row(list, 10, R.id.text_name));
        tap(list, 10);
        Intent alarm = waitForStarted(archive, AlarmActivity.class);
        assertEquals(Arrays.asList("", "AL20260405001"), Arrays.asList(alarm.getStringExtra("eventId"), alarm.getStringExtra("alarmId")));
        tap(list, 12);
        Intent followAlarm = waitForStarted(archive, FollowAlarmActivity.class);
        assertEquals(Arrays.asList("AL20260327001", ""), Arrays.asList(followAlarm.getStringExtra("resultId"), followAlarm.getStringExtra("eventId")));

        // Adding a record: the upload screen, then the list again from page 1.
        click(archive, R.id.button_right);
        // The upload screen is opened for a result with an empty formId, meaning a new record.
        Intent add = shadowOf(archive).getNextStartedActivityForResult().intent;
        assertEquals(AttachmentImageActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("", add.getStringExtra("formId"));
        // Returning RESULT_OK with no data makes the archive reload from page 1, so the count
        // falls from 20 back to 10.
        shadowOf(archive).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> count(list) == 10);
    }

    @Test
    public void attachmentsOpenTheirImagesAndTheBigImageWithRemarks() throws Exception {
        // As the personal centre opens it.
        MyAttachmentActivity attachments = start(MyAttachmentActivity.class);
        ListView list = attachments.findViewById(R.id.list_my_attachment);
        waitFor(() -> count(list) == 4);
        assertEquals(Arrays.asList("术后复查胸部CT报告", "出院小结（胸外科住院）", "术后病理报告", "术前胸部CT及肺功能检查"), rows(list, R.id.text_name));
        assertEquals("待审核", row(list, 0, R.id.text_status));
        assertEquals("2026-03-15 10:21:36", row(list, 1, R.id.text_time));

        // It is the file button inside row 1, not the row itself, that opens the list of images.
        list.getAdapter().getView(1, null, list).findViewById(R.id.button_file).performClick();
        Intent files = waitForStarted(attachments, LookAttachMentImageActivity.class);
        assertEquals(Arrays.asList("EV20260315001", "MyAttachmentActivity"), Arrays.asList(files.getStringExtra("formId"), files.getStringExtra("from")));
        LookAttachMentImageActivity images = start(LookAttachMentImageActivity.class, files);
        ListView imageList = images.findViewById(R.id.list_attachment_image);
        waitFor(() -> count(imageList) == 2);
        // Each image has its own review status, and a failed one shows the remark saying why.
        assertEquals(Arrays.asList("审核通过", "审核失败"), rows(imageList, R.id.text_status));
        assertEquals("第2页拍摄模糊，请重新拍摄上传。", row(imageList, 1, R.id.text_remark));

        // Tapping image 1 opens it at full size from the server's uploads path, together with its
        // file id.
        tap(imageList, 1);
        Intent big = waitForStarted(images, ShowBigImageActivity.class);
        assertEquals(server.url() + "/uploads/seed-discharge-2.png", big.getStringExtra("url"));
        assertEquals("FU20260315002", big.getStringExtra("recordId"));
        ShowBigImageActivity image = start(ShowBigImageActivity.class, big);
        // tv_number reaches 3 after the screen has queried UserRecordRemark with that file id.
        waitFor(() -> "3".equals(text(image, R.id.tv_number)));
        assertTrue(last("/API/UserRecordRemark/GetList").startsWith("fileID=FU20260315002&"));
    }

    @Test
    public void carePlanEventsOpenTheQuestionnaireTheExaminationUploadAndTheArchive() throws Exception {
        TrackRevisitActivity plans = start(TrackRevisitActivity.class);
        ListView list = plans.findViewById(R.id.lv_track_revisit);
        waitFor(() -> count(list) == 2);
        // The header shows the patient's name, sex, age and diagnosis from the cached profile's
        // user.
        assertEquals(Arrays.asList("王小明", "男", "45", "肺癌"), Arrays.asList(text(plans, R.id.tv_name),
                text(plans, R.id.tv_sex), text(plans, R.id.tv_age), text(plans, R.id.tv_result)));
        assertEquals(Arrays.asList("肺癌术后随访指南", "高血压随访管理指南"), rows(list, R.id.text_name));
        // The plan's date: year under text_year, month-day under text_time, as the archive rows have them.
        assertEquals(Arrays.asList("2026", "03-01", "3"), Arrays.asList(row(list, 0, R.id.text_year),
                row(list, 0, R.id.text_time), row(list, 0, R.id.tv_count)));

        tap(list, 0);
        Intent open = waitForStarted(plans, TrackRevisitDetailActivity.class);
        assertEquals("UA20260301001", open.getStringExtra("applyID"));
        TrackRevisitDetailActivity plan = start(TrackRevisitDetailActivity.class, open);
        ListView events = plan.findViewById(R.id.listView);
        // Six events, two of each kind, with pending and finished statuses mixed.
        waitFor(() -> count(events) == 6);
        assertEquals(Arrays.asList("用户随访问卷", "用户随访问卷", "检查检验", "检查检验", "知识推送", "知识推送"), rows(events, R.id.tv_name));
        assertEquals(Arrays.asList("待提交", "已完成", "已完成", "待提交", "已完成", "待提交"), rows(events, R.id.tv_status));
        assertEquals(Arrays.asList("2026", "05-20"), Arrays.asList(row(events, 0, R.id.text_year), row(events, 0, R.id.text_time)));

        tap(events, 0);
        Intent questionnaire = waitForStarted(plan, StartFollowQuestionActivity.class);
        // A pending questionnaire opens the questionnaire screen with its result id and event id.
        assertEquals(Arrays.asList("QA20260520001", "EV20260520003"),
                Arrays.asList(questionnaire.getStringExtra("resultId"), questionnaire.getStringExtra("eventId")));
        tap(events, 3);
        Intent inspection = waitForStarted(plan, InspectionActivity.class);
        // A pending examination opens InspectionActivity with the action text, the model id and
        // the event id.
        assertEquals(Arrays.asList("请上传胸部增强CT报告", "FT001", "EV20260318001"), Arrays.asList(inspection.getStringExtra("actionInfo"),
                inspection.getStringExtra("modelId"), inspection.getStringExtra("eventId")));
        tap(events, 2); // a finished examination: its results are in the archive
        // The archive the finished examination opens is started for real to check that it still
        // lists its first 10 records.
        MyArchivesActivity archive = start(MyArchivesActivity.class, waitForStarted(plan, MyArchivesActivity.class));
        waitFor(() -> count(archive.findViewById(R.id.lv_archives)) == 10);
        tap(events, 5);
        // A pending knowledge push opens the article by its model id.
        assertEquals("663a1f0c2e5b700001000005", waitForStarted(plan, KnowledgeDetailActivity.class).getStringExtra("modelId"));
    }

    /**
     * Returns the query of the last request to path in server.requests(), or null if there is
     * none, since each later match overwrites the one before.
     */
    private String last(String path) {
        String query = null;
        for (ClinicServer.Recorded request : server.requests()) {
            query = request.path.equals(path) ? request.query : query;
        }
        return query;
    }

    /** The date n days before today, as the app writes dates. */
    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        // Same pattern and locale as the date fields show; for example 0 gives today, which is the
        // default end date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    /** Taps a date field and picks the date in the picker it opens. */
    private static void pickDate(Activity activity, int field, String date) {
        click(activity, field);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        String[] parts = date.split("-");
        // DatePickerDialog counts months from 0, so a month part of 03 is passed as 2.
        picker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the OK click posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks a record type. Robolectric's shadow of setSelection(int) tells the listener at once with no selected view;
     * setSelection(int, boolean) lays the spinner out first, as the dropdown's choice does on a device.
     */
    private static void select(Activity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position, false);
        // Runs the selection listener's posted work before the caller goes on to wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void loadMore(ListView list) {
        // The footer is the last item of the HeaderViewListAdapter, so clicking a freshly built
        // view of it asks for the next page; the cast fails on a list that has no header or
        // footer.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static int count(ListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Reports 0 for a list with no adapter or one that is not VISIBLE, otherwise the number of
        // data rows.
        return adapter == null || list.getVisibility() != View.VISIBLE ? 0 : adapter.getCount();
    }

    private static String row(ListView list, int position, int id) {
        // Builds the row's view anew and reads one TextView from it, so rows never need to be on
        // screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        // Stops at count, so the footer row is never read.
        for (int i = 0; i < count(list); i++) {
            texts.add(row(list, i, id));
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

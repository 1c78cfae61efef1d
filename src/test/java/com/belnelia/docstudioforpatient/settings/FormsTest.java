/*
 * Tests the accompany and green-channel application forms in their two modes, chosen by the
 * "isFormDetail" extra. False means a blank form that validates and posts to
 * /Api/ODApplicationForm; true means a read-only form that loads what was sent. Sub-screens such
 * as the medical-history editor and the image selector are not run by the system here, so each
 * one's result is delivered back to the form with receiveResult. The last test goes through the
 * membership list to show a submitted form moving its service from the unused tab to the used tab.
 */
package com.belnelia.docstudioforpatient.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.AccompanyFormActivity;
import com.belnelia.docstudioforpatient.ui.ApplicationFormActivity;
import com.belnelia.docstudioforpatient.ui.MedicalHistoryActivity;
import com.belnelia.docstudioforpatient.ui.MembershipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import standin.server.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member-service forms, opened as MemberServiceAdapter opens them: accompany and green-channel applications.
 */
public class FormsTest extends SettingsTestBase {

    /**
     * Product code and order code identify which purchased service the form belongs to.
     */
    private static Intent form(Class<?> screen, String productCode, String orderCode, boolean detail) {
        return new Intent(BaseApplication.getApp(), screen).putExtra("productCode", productCode)
                .putExtra("orderCode", orderCode).putExtra("isFormDetail", detail);
    }

    /**
     * Fills the fields both application forms share; the history and the photos are left to each
     * test.
     */
    private static void fillIn(ApplicationFormActivity form) {
        type(form, R.id.tv_name, "王小明");
        type(form, R.id.et_age, "45");
        type(form, R.id.et_phone, "13800138000");
        type(form, R.id.et_diagnose_name, "右肺上叶腺癌");
        type(form, R.id.et_stage, "术后辅助化疗");
    }

    /** Adds photos through the form's add tile, as the image selector hands them back. */
    private static void addPhotos(ApplicationFormActivity form, String... names) throws Exception {
        GridView grid = form.findViewById(R.id.gridview);
        // Position 0 of the photo grid is the add tile, which starts the image selector.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent pick = waitForStarted(form, MultiImageSelectorActivity.class);
        ArrayList<String> photos = new ArrayList<>();
        for (String name : names) {
            photos.add(picture(name, 40));
        }
        // Result code -1 is Activity.RESULT_OK; the paths are returned under the selector's
        // "select_result" key.
        shadowOf(form).receiveResult(pick, -1, new Intent().putStringArrayListExtra("select_result", photos));
    }

    /** The 未使用 and 已使用 lists of 会员服务, once loaded. */
    private static List<ListView> serviceLists(MembershipActivity services) throws Exception {
        View pager = services.findViewById(R.id.viewpager);
        // The pager builds its two pages asynchronously, so the lists are only returned once both
        // exist; index 0 is the unused tab and index 1 the used tab.
        waitFor(() -> find(pager, ListView.class).size() == 2);
        return find(pager, ListView.class);
    }

    @Test
    public void accompanyFormIsCheckedThenSubmitted() throws Exception {
        signedIn();
        AccompanyFormActivity form = start(AccompanyFormActivity.class,
                form(AccompanyFormActivity.class, "Code003", "TC20260301100000013", false));
        // An empty form stops at the first check, the patient name, without any request.
        click(form, R.id.button_submit);
        waitForToast("请填写患者姓名");

        type(form, R.id.tv_name, "王小明");
        type(form, R.id.et_age, "45");
        type(form, R.id.et_phone, "13800138000");
        // Choosing agency appointment hides the hospital row, and cancelling the ticket
        // reservation hides the ticket row.
        click(form, R.id.rb_agency_appointment);
        assertEquals(View.GONE, form.findViewById(R.id.ll_hospital).getVisibility());
        click(form, R.id.rb_reserve_cancel);
        assertEquals(View.GONE, form.findViewById(R.id.ll_ticket).getVisibility());
        click(form, R.id.button_submit);
        // With those choices the next missing field is the visit time.
        waitForToast("请填写就医时间");

        click(form, R.id.et_time);
        AlertDialog dateDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dateDialog.findViewById(R.id.date_picker)).updateDate(2026, 6, 15);
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        assertEquals("2026-07-15", text(form, R.id.et_time));
        click(form, R.id.button_submit);

        waitForToast("提交成功");
        String body = waitForRequest("POST", "/Api/ODApplicationForm").body;
        // The body is matched by substring, so both value types and the compact JSON spelling
        // count: age and NeedDoct are numbers, the other flags are strings, NeedHotel stays "1"
        // because its radio was never touched, and FormType "1" marks an accompany form.
        for (String field : Arrays.asList("\"OrderID\":\"TC20260301100000013\"", "\"FormType\":\"1\"", "\"UserAge\":45",
                "\"VisitTime\":\"2026-07-15\"", "\"NeedDoct\":0", "\"ReserveTicket\":\"0\"", "\"NeedHotel\":\"1\"", "\"UserID\":\"" + USER_ID + "\"")) {
            assertTrue(body, body.contains(field));
        }
        assertTrue(form.isFinishing());
        // Opened again, the form reads back as it was sent.
        AccompanyFormActivity sent = start(AccompanyFormActivity.class,
                form(AccompanyFormActivity.class, "Code003", "TC20260301100000013", true));
        // The detail-mode form fetches the stored answers, so its time shows once that fetch
        // returns.
        waitFor(() -> text(sent, R.id.et_time).equals("2026-07-15"));
    }

    @Test
    public void sentAccompanyFormIsShownReadOnly() throws Exception {
        signedIn();
        AccompanyFormActivity form = start(AccompanyFormActivity.class,
                form(AccompanyFormActivity.class, "Code004", "TC20251220100000014", true));
        // Detail mode asks for the form by order id instead of showing a blank form.
        assertTrue(waitForRequest("GET", "/Api/ODApplicationForm/GetByOrderID").query.contains("orderID=TC20251220100000014"));
        waitFor(() -> text(form, R.id.et_hospital).equals("北京协和医院"));
        assertEquals("2026-01-08", text(form, R.id.et_time));
        assertTrue(((RadioButton) form.findViewById(R.id.rb_hotel_cancel)).isChecked());
        // In read-only mode the submit button is hidden and the fields cannot take focus.
        assertEquals(View.GONE, form.findViewById(R.id.button_submit).getVisibility());
        assertFalse(form.findViewById(R.id.tv_name).isFocusable());
    }

    @Test
    public void greenChannelApplicationNeedsHistoryAndARecordPhoto() throws Exception {
        signedIn();
        ApplicationFormActivity form = start(ApplicationFormActivity.class,
                form(ApplicationFormActivity.class, "Code001", "TC20260301100000011", false));
        assertEquals("就医绿通使用申请表", text(form, R.id.button_left));
        fillIn(form);

        // Tapping the history field opens a separate editor; its result is handed back to the form
        // by hand.
        click(form, R.id.et_sketch);
        Intent ask = waitForStarted(form, MedicalHistoryActivity.class);
        MedicalHistoryActivity history = start(MedicalHistoryActivity.class, ask);
        type(history, R.id.edit_content, "2025年体检发现右肺结节，胸腔镜切除，病理为腺癌。");
        click(history, R.id.button_right);
        shadowOf(form).receiveResult(ask, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertEquals("2025年体检发现右肺结节，胸腔镜切除，病理为腺癌。", text(form, R.id.et_sketch));
        click(form, R.id.button_submit);
        // With history filled but no photo, the submit is refused and nothing is posted.
        waitForToast("请添加病历相关资料");

        addPhotos(form, "record-1");
        // One photo plus the add tile makes two grid cells.
        assertEquals(2, ((GridView) form.findViewById(R.id.gridview)).getAdapter().getCount());
        click(form, R.id.button_submit);

        waitForToast("提交成功");
        String body = waitForRequest("POST", "/Api/ODApplicationForm").body;
        assertTrue(body, body.contains("\"FormType\":\"3\"") && body.contains("\"DiagnosticName\":\"右肺上叶腺癌\""));
        // Photos go in a separate multipart upload tagged with the order code, with file names
        // starting "case".
        ClinicServer.Recorded upload = waitForRequest("POST", "/Api/UserUpload/Post");
        assertTrue(upload.body.contains("TC20260301100000011") && upload.body.contains("filename=\"case"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void sentApplicationFormMovesItsServiceToUsedAndReadsBackWithItsPhotos() throws Exception {
        signedIn();
        MembershipActivity services = start(MembershipActivity.class);
        // The first unused service's fill-in button opens the green-channel form for that order.
        rows(serviceLists(services).get(0)).get(0).findViewById(R.id.tv_find).performClick();
        ApplicationFormActivity form = start(ApplicationFormActivity.class, waitForStarted(services, ApplicationFormActivity.class));
        fillIn(form);
        type(form, R.id.et_sketch, "胸腔镜右肺上叶切除术后，病理为腺癌。");
        addPhotos(form, "record-1", "record-2");
        click(form, R.id.button_submit);
        waitForToast("提交成功");

        // 会员服务 opened again lists it under 已使用; its 申请详情 shows the form as sent, with both photos
        MembershipActivity again = start(MembershipActivity.class);
        ListView used = serviceLists(again).get(1);
        // The used tab is selected before its rows are read; 就医绿通 now comes first, ahead of the
        // two services already used.
        click(again, R.id.radio_used);
        assertEquals(Arrays.asList("就医绿通", "第二诊疗建议", "陪诊服务"), rowTexts(used, R.id.tv_member_service_title));
        rows(used).get(0).findViewById(R.id.tv_find_detail).performClick();
        ApplicationFormActivity sent = start(ApplicationFormActivity.class, waitForStarted(again, ApplicationFormActivity.class));
        GridView photos = sent.findViewById(R.id.gridview);
        waitFor(() -> text(sent, R.id.et_diagnose_name).equals("右肺上叶腺癌") && photos.getAdapter() != null);
        assertEquals("胸腔镜右肺上叶切除术后，病理为腺癌。", text(sent, R.id.et_sketch));
        assertEquals("13800138000", text(sent, R.id.et_phone));
        // Two photos and two cells: the read-only grid has no add tile.
        assertEquals(2, photos.getAdapter().getCount());
    }
}

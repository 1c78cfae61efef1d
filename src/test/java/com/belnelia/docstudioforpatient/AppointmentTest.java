/*
 * Drives two booking flows through Robolectric and checks them against the requests the clinic
 * server records: choosing an offline clinic slot and paying for it, and filing a green-channel
 * request with photos. The offline test takes the intent OffLineAppointmentActivity asked to start
 * and passes it to start(), so AppointmentPayActivity gets exactly the extras the slot list put in
 * it, the DoctorSchedule included. PayTask's paid flag is static state shared between tests: the
 * first test sets it before paying, and the @After method clears it again.
 */
package com.belnelia.docstudioforpatient;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alipay.sdk.app.PayTask;
import com.belnelia.docstudioforpatient.model.entities.DoctorSchedule;
import com.belnelia.docstudioforpatient.ui.AppointmentDoctorActivity;
import com.belnelia.docstudioforpatient.ui.AppointmentPayActivity;
import com.belnelia.docstudioforpatient.ui.OffLineAppointmentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import standin.server.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking a doctor: an offline clinic slot paid for (OffLineAppointmentActivity, then AppointmentPayActivity), and a
 * green-channel request with photos (AppointmentDoctorActivity), the big photo compressed before the upload.
 */
public class AppointmentTest extends DoctorsTestBase {

    /**
     * Runs after every test, passed or failed, so the paid flag set while paying never carries
     * into the next test.
     */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void bookAnOfflineSlotAndPay() throws Exception {
        // As ExpertDetailActivity opens it.
        OffLineAppointmentActivity slots = start(OffLineAppointmentActivity.class, intent(OffLineAppointmentActivity.class)
                .putExtra("doctorServiceID", "S-1001-YYFW").putExtra("doctorConsult", doctor("李明华")));
        ListView list = slots.findViewById(R.id.list_appiontment);
        // The schedule list fills once the server answers, so the test waits for all four rows
        // before reading any of them.
        waitFor(() -> rows(list) == 4);
        // Row 2 is the slot that can be booked; containsAll checks its date, place and fee without
        // tying them to the order the row shows them in.
        assertTrue(row(list, 2).containsAll(Arrays.asList("5/20", "北京市北京市东城区帅府园1号 门诊楼三层肿瘤内科诊区", "300元/次")));

        // Rows 0 and 1 answer with a toast: the first asks for booking a day ahead, the second
        // says no bookings are left; only row 2 leads to payment.
        tap(list, 0);
        assertEquals("请提前一天预约", ShadowToast.getTextOfLatestToast());
        tap(list, 1);
        assertEquals("无剩余预约次数", ShadowToast.getTextOfLatestToast());
        tap(list, 2);
        // The intent for the pay screen is captured here and reused below to start that screen
        // with the chosen schedule.
        Intent open = waitForStarted(slots, AppointmentPayActivity.class);
        assertEquals("SCH-1001-03", ((DoctorSchedule) open.getSerializableExtra("doctorSchedule")).getID());

        // Marks payment as succeeding for the rest of this test; unpaid() resets it afterwards.
        PayTask.setPaidForTest(true);
        AppointmentPayActivity pay = start(AppointmentPayActivity.class, open);
        assertEquals("300元", text(pay, R.id.text_price));
        assertEquals("15", text(pay, R.id.text_number));
        assertTrue(text(pay, R.id.text_time).endsWith("08:30 - 11:30"));
        click(pay, R.id.button_pay);

        // Paying sends the registration with the schedule id, an empty regInfo and the service id,
        // and asks for Alipay prepay info for an order code that starts with GH.
        ClinicServer.Recorded register = waitForRequest("POST", "/api/SupOpdRegister");
        assertEquals("scheduleID=SCH-1001-03&regInfo=&doctorServiceID=S-1001-YYFW", register.query);
        assertTrue(waitForRequest("GET", "/api/AliPay/GetOrderPrepayInfo").query.startsWith("orderCode=GH"));
        waitForToast("支付成功");
        // The pay screen closes itself after the success toast.
        waitFor(pay::isFinishing);
    }

    /**
     * Native graphics mode makes Robolectric really decode and encode bitmaps, which the size
     * check on the compressed photo depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void greenChannelRequestWithPhotos() throws Exception {
        signedIn();
        AppointmentDoctorActivity form = start(AppointmentDoctorActivity.class,
                intent(AppointmentDoctorActivity.class).putExtra("doctorConsult", doctor("李明华")));
        assertEquals("李明华", text(form, R.id.tv_name));
        Spinner service = form.findViewById(R.id.sp_service);
        // Position 3 is the "other" service: choosing it shows the et_service field, and the order
        // later carries OrderService 9 with that field's text as OtherService.
        service.setSelection(3);
        waitFor(() -> form.findViewById(R.id.et_service).getVisibility() == View.VISIBLE);
        type(form, R.id.et_desc, "肺腺癌术后一年，复查发现新结节，想请专家面诊并评估是否需要再次手术。");
        // Submitting while the other-service field is still empty is refused with a toast asking
        // for the details.
        click(form, R.id.btn_commit);
        assertEquals("其他期望服务时请填写具体", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_service, "希望安排胸外科和肿瘤内科联合门诊");

        // Two photos picked: a large scan (compressed first) and a small one.
        String big = picture("ct_scan", 1200), small = picture("blood", 60);
        GridView grid = form.findViewById(R.id.gridview);
        // Cell 0 opens the image picker for a result; the two paths are then handed back under
        // select_result, the way MultiImageSelectorActivity returns them.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(big, small))));
        // Two picked photos plus one more cell make 3.
        assertEquals(3, grid.getAdapter().getCount());

        click(form, R.id.btn_commit);
        String order = waitForRequest("POST", "/Api/GreenChannelOrder").body;
        assertTrue(order, order.contains("\"OrderService\":9") && order.contains("\"OtherService\":\"希望安排胸外科和肿瘤内科联合门诊\""));
        String upload = waitForRequest("POST", "/Api/UserUpload/Post").body;
        // The photos go with the request's code: the day's first green-channel request
        assertTrue(upload.contains("GC-" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "-0001"));
        // Splitting on the filename prefix gives one piece more than there are matches, so 2 means
        // both photos went out, each named starting with case.
        assertEquals(2, upload.split("filename=\"case").length - 1);
        // The whole multipart body, with both photos, is shorter than the big picture's file on
        // its own, which can only hold if that photo was shrunk.
        assertTrue("the large photo is sent compressed", upload.length() < new File(big).length());

        // Success is shown in an alert dialog; its positive button closes the form.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(form::isFinishing);
    }

    /**
     * Stands in for a row tap by building the row's view from the adapter and passing it to
     * performItemClick, with the position used as both position and id.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}

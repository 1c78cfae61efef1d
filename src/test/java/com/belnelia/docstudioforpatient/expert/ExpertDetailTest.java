/*
 * Drives ExpertDetailActivity under Robolectric and checks the screen, the extras of each activity
 * it starts, and the requests the test server recorded. Each test opens the page for one fixture
 * doctor through open(), then taps buttons and reads what was launched with waitForStarted. The
 * doctor id picks the case: DOC-1002 is offline with no green channel, DOC-1001 has an unpaid
 * image-text order, and DOC-1003 has services already bought. Following is checked across two page
 * instances, so the follow state has to outlast the first activity.
 */
package com.belnelia.docstudioforpatient.expert;

import android.content.Intent;
import android.view.View;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.Apply;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.ui.AddConditionProActivity;
import com.belnelia.docstudioforpatient.ui.AppointmentDoctorActivity;
import com.belnelia.docstudioforpatient.ui.ApplyActivity;
import com.belnelia.docstudioforpatient.ui.ChatHistoryActivity;
import com.belnelia.docstudioforpatient.ui.ConsultActivity;
import com.belnelia.docstudioforpatient.ui.ExpertDetailActivity;
import com.belnelia.docstudioforpatient.ui.OffLineAppointmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The expert's page (ExpertDetailActivity, opened with a doctorId as the doctor lists open it): profile and prices,
 * following, buying a consultation or starting a bought one, the offline appointment, the green channel with its
 * support sheet, and the chat history.
 */
public class ExpertDetailTest extends ExpertTestBase {

    /**
     * Signs in first, then starts the page with the doctorId extra the doctor lists use. It waits
     * until ll_detail is visible, and every test reads the page's text only after that point.
     */
    private ExpertDetailActivity open(String doctorId) throws Exception {
        signedIn();
        ExpertDetailActivity page = start(ExpertDetailActivity.class, intent(ExpertDetailActivity.class).putExtra("doctorId", doctorId));
        waitFor(() -> page.findViewById(R.id.ll_detail).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void pageShowsTheDoctorAndFollowingToggles() throws Exception {
        ExpertDetailActivity page = open("DOC-1002");
        // The id from the extra goes to the server unchanged, as the doctorId query of the doctor
        // info request.
        assertEquals("doctorId=DOC-1002", waitForRequest("GET", "/API/SupDoctor/GetDoctorInfoNew").query);
        assertEquals("王芳", text(page, R.id.text_name));
        assertEquals("离线", text(page, R.id.text_status));
        assertEquals("40.00元", text(page, R.id.text_price1));
        assertEquals("200.00元", text(page, R.id.text_price4));
        // The green channel button stays disabled for a doctor without that service, so tapping it
        // would do nothing here.
        assertFalse("no green channel", page.findViewById(R.id.btn_blue).isEnabled());
        // For an offline doctor the voice button only shows a toast and starts no activity.
        click(page, R.id.button_speech);
        assertEquals("该医生不在线,尚不提供语音咨询服务", ShadowToast.getTextOfLatestToast());

        assertEquals("关注", text(page, R.id.button_focus));
        // The label flips only after the tap. The AddRelation query names the parameter doctorID,
        // with a different case from the doctorId of the info request.
        click(page, R.id.button_focus);
        waitFor(() -> text(page, R.id.button_focus).equals("取消关注"));
        assertEquals("doctorID=DOC-1002", waitForRequest("POST", "/Api/DoctorService/AddRelation").query);
        // A successful follow is also announced with a FOCUS_DOCTOR broadcast.
        assertTrue(broadcast("FOCUS_DOCTOR"));
        // A fresh page for the same doctor already shows the unfollow label, so the follow
        // outlives the activity that made it.
        ExpertDetailActivity again = open("DOC-1002");
        assertEquals("取消关注", text(again, R.id.button_focus));

        // Unfollowing uses DeleteRelation with the same doctorID query and turns the label back.
        click(again, R.id.button_focus);
        waitFor(() -> text(again, R.id.button_focus).equals("关注"));
        assertEquals("doctorID=DOC-1002", waitForRequest("POST", "/Api/DoctorService/DeleteRelation").query);
    }

    @Test
    public void buyingGoesToPaymentOrToTheConditionReport() throws Exception {
        // 李明华's image-text consultation has an unpaid order already: it opens for payment.
        ExpertDetailActivity page = open("DOC-1001");
        assertEquals("50.00元", text(page, R.id.text_price1));
        assertEquals("购买", text(page, R.id.button_image_text));
        // Because an unpaid order exists, the buy button skips the condition report and opens
        // ConsultActivity with that order's code and service id.
        click(page, R.id.button_image_text);
        Intent pay = waitForStarted(page, ConsultActivity.class);
        assertEquals("TW20261210093000", pay.getStringExtra("orderCode"));
        assertEquals("S-1001-TW", pay.getStringExtra("doctorServiceID"));

        // A voice consultation is described first.
        click(page, R.id.button_speech);
        Intent describe = waitForStarted(page, AddConditionProActivity.class);
        assertEquals("语音咨询", describe.getStringExtra("cousultType"));
        assertEquals("S-1001-YY", describe.getStringExtra("doctorServiceID"));
        assertEquals("李明华", ((DoctorConsult) describe.getSerializableExtra("doctorConsult")).getDocName());

        // The offline appointment carries its own service id, distinct from the image-text and
        // voice ones.
        click(page, R.id.button_appointment);
        Intent book = waitForStarted(page, OffLineAppointmentActivity.class);
        assertEquals("S-1001-YYFW", book.getStringExtra("doctorServiceID"));
    }

    @Test
    public void boughtServicesStartTheChatOrTheCallBackQueue() throws Exception {
        // Once services are bought, both buttons read 开始咨询 in place of the buy label.
        ExpertDetailActivity page = open("DOC-1003");
        assertEquals("开始咨询", text(page, R.id.button_image_text));
        click(page, R.id.button_image_text);
        Intent chat = waitForStarted(page, ChatActivity.class);
        // Before the chat opens, the page checks for a valid product with the service id and the
        // doctor's login name. That same login name becomes the chat's userId.
        assertEquals("doctorServiceId=S-1003-TW&doctorLoginName=doc_chenzhiqiang",
                waitForRequest("GET", "/API/MyProduct/CheckIsHaveValidProduct").query);
        assertEquals("doc_chenzhiqiang", chat.getStringExtra("userId"));
        assertEquals("S-1003-TW", ((DoctorConsult) chat.getSerializableExtra("doctorConsult")).getTWDoctorServiceId());

        assertEquals("开始咨询", text(page, R.id.button_speech));
        // A bought voice consultation opens the call-back queue instead of a chat. The Apply
        // passed along has request type "2", and applyList comes from the fixture with two
        // entries.
        click(page, R.id.button_speech);
        Intent queue = waitForStarted(page, ApplyActivity.class);
        Apply apply = (Apply) queue.getSerializableExtra("apply");
        assertEquals("2", apply.getRequestType());
        assertEquals("S-1003-YY", apply.getDoctorServiceID());
        assertEquals("doc_chenzhiqiang", queue.getStringExtra("docLoginName"));
        assertEquals(2, ((List<?>) queue.getSerializableExtra("applyList")).size());
    }

    @Test
    public void greenChannelSupportAndChatHistory() throws Exception {
        ExpertDetailActivity page = open("DOC-1001");
        // The green channel opens a sheet. Its btn_order goes to the appointment screen with the
        // doctor.
        click(page, R.id.btn_blue);
        click(latestDialog(), R.id.btn_order);
        assertEquals("李明华", ((DoctorConsult) waitForStarted(page, AppointmentDoctorActivity.class)
                .getSerializableExtra("doctorConsult")).getDocName());

        click(page, R.id.btn_blue);
        // The sheet's consult entry chats with st001, the same id the support message in
        // ExpertServiceTest reaches.
        click(latestDialog(), R.id.tv_consult);
        assertEquals("st001", waitForStarted(page, ChatActivity.class).getStringExtra("userId"));

        // The title bar's right button opens the chat history. The doctor goes along as
        // doctorInfo, whose login name the history queries with.
        click(page, R.id.button_right);
        Intent history = waitForStarted(page, ChatHistoryActivity.class);
        assertEquals("doc_liminghua", ((DoctorConsult) history.getSerializableExtra("doctorInfo")).getLoginName());
    }
}

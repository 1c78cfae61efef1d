/*
 * Exercises the patient app from sign-in onward with Robolectric. The intent the login screen
 * starts is launched as the main screen, whose radio-button tabs show fragments in one content
 * frame. Each test checks a tab's views and the intents that its rows and entries start.
 * signInScreen returns the activity controller, so a test can recreate the main screen, or pause
 * and resume it around a chat opened on top of it. The message-tab tests depend on the order in
 * which the server seeds events and chats, as listed in EVENTS, and on the server's request log to
 * see read marks and closed events.
 */
package com.belnelia.docstudioforpatient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.ui.AddSymptomFeekbackActivity;
import com.belnelia.docstudioforpatient.ui.AlarmActivity;
import com.belnelia.docstudioforpatient.ui.DiseaseActivity;
import com.belnelia.docstudioforpatient.ui.ExclusiveServiceActivity;
import com.belnelia.docstudioforpatient.ui.ExpertDetailActivity;
import com.belnelia.docstudioforpatient.ui.HealthOffLineConsultActivity;
import com.belnelia.docstudioforpatient.ui.InspectionActivity;
import com.belnelia.docstudioforpatient.ui.InvoiceActivity;
import com.belnelia.docstudioforpatient.ui.KnowledgeActivity;
import com.belnelia.docstudioforpatient.ui.KnowledgeDetailActivity;
import com.belnelia.docstudioforpatient.ui.MainActivity;
import com.belnelia.docstudioforpatient.ui.MembershipActivity;
import com.belnelia.docstudioforpatient.ui.MyAccountActivity;
import com.belnelia.docstudioforpatient.ui.MyAttachmentActivity;
import com.belnelia.docstudioforpatient.ui.MyOrderActivity;
import com.belnelia.docstudioforpatient.ui.QuickConsultationActivity;
import com.belnelia.docstudioforpatient.ui.SearchExpertsActivity;
import com.belnelia.docstudioforpatient.ui.StartFollowQuestionActivity;
import com.belnelia.docstudioforpatient.ui.SuggestActivity;
import com.belnelia.docstudioforpatient.ui.TrackRevisitActivity;
import com.belnelia.docstudioforpatient.ui.UploadCaseActivity;
import com.belnelia.docstudioforpatient.ui.UploadCaseImageActivity;
import com.belnelia.docstudioforpatient.ui.entry.LoginActivity;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start: sign in, then the main screen's tabs.
 */
public class MainTabsTest extends ClinicTestBase {

    /**
     * For tests that never pause, stop or recreate the main screen, the activity alone is enough.
     */
    private static MainActivity signIn() throws Exception {
        return signInScreen().get();
    }

    private static ActivityController<MainActivity> signInScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_phone, "13800138000");
        type(login, R.id.edit_password, "123456");
        click(login, R.id.button_login);
        // Robolectric only records the activity that login starts, so the main screen is launched
        // here from that recorded intent.
        Intent main = waitForStarted(login, MainActivity.class);
        // the main screen's tabs read the profile from the cache, so it is there when they open
        assertNotNull(ACache.get(login).getAsObject("userInfo"));
        // Returning the controller rather than the activity lets callers recreate the screen or
        // drive its pause, stop, restart and resume.
        return launch(MainActivity.class, main);
    }

    @Test
    public void myDoctorsTabThenMeShowsTheProfileAndOpensMyOrders() throws Exception {
        MainActivity main = signIn();
        click(main, R.id.rb_doctor);
        // A tab's views exist only once its fragment is attached, so the null check must come
        // before isShown.
        waitFor(() -> main.findViewById(R.id.radiogroup) != null && main.findViewById(R.id.radiogroup).isShown());

        click(main, R.id.rb_setting);
        waitFor(() -> main.findViewById(R.id.relative_userinfo) != null && main.findViewById(R.id.relative_userinfo).isShown());
        assertEquals("王小明", ((TextView) main.findViewById(R.id.relative_userinfo).findViewById(R.id.text_name)).getText().toString());
        assertEquals("基础会员", ((TextView) main.findViewById(R.id.tv_member_level)).getText().toString());

        ListView rows = main.findViewById(R.id.list_setting);
        // The first settings row opens the order list, and its intent carries from=SettingFragment
        // so the order screen knows its caller.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals("SettingFragment", waitForStarted(main, MyOrderActivity.class).getStringExtra("from"));

        click(main, R.id.rb_group);
        waitFor(() -> main.findViewById(R.id.magic_indicator) != null && main.findViewById(R.id.magic_indicator).isShown());
    }

    @Test
    public void theMainScreenMadeAgainShowsOnlyTheChosenTab() throws Exception {
        ActivityController<MainActivity> screen = signInScreen();
        click(screen.get(), R.id.rb_setting);
        // as after a rotation: the system makes the screen again and brings back the tabs it had
        screen.recreate();
        MainActivity main = screen.get();
        waitFor(() -> main.findViewById(R.id.relative_userinfo) != null && main.findViewById(R.id.relative_userinfo).isShown());
        ViewGroup content = main.findViewById(R.id.fl_content);
        // Counting the visible children of the tab frame catches restored tabs showing on top of
        // the chosen one; exactly one may be visible.
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void personalTabOpensMyOrdersAndSetsTheChiefDisease() throws Exception {
        MainActivity main = signIn();
        click(main, R.id.rb_personal);
        waitFor(() -> main.findViewById(R.id.list_personal) != null && main.findViewById(R.id.list_personal).isShown());
        ListView rows = main.findViewById(R.id.list_personal);

        // Row 2 of the personal list opens the order list; the row exists because the list was
        // waited on until shown.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        // the order list tells where it was opened from; without it the screen fails to open
        start(MyOrderActivity.class, waitForStarted(main, MyOrderActivity.class));

        // Row 0 opens the disease chooser for a result; Robolectric records it rather than running
        // it, so the reply is fed back by hand.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DiseaseActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser's reply carries the chosen name under the disease extra, and the first row
        // is expected to show that name once the result is handled.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("disease", "肺结节"));
        // The row is rebuilt from the adapter on each poll, so the check follows the adapter's
        // data and not a stale on-screen view.
        waitFor(() -> textsOf(rows.getAdapter().getView(0, null, rows)).contains("肺结节"));
    }

    /** The events the clinic server stand-in seeds, in its order: id, the screen the event opens, one extra it gets. */
    private static final Object[][] EVENTS = {
            {"EV20260612001", ChatActivity.class, "userId", "doc_liminghua"},
            {"event-3001", SuggestActivity.class, "applyId", "UA20260301001"},
            {"EV20260610001", MyOrderActivity.class, "from", "MessageFragment"},
            {"EV20260520003", StartFollowQuestionActivity.class, "resultId", "QA20260520001"},
            {"EV20260405002", AlarmActivity.class, "alarmId", "AL20260405001"},
            {"EV20260320003", UploadCaseActivity.class, "modelId", "UU20260320001"},
            {"EV20260318001", InspectionActivity.class, "modelId", "FT001"},
            {"EV20260302001", KnowledgeDetailActivity.class, "modelId", "663a1f0c2e5b700001000005"},
            {"EV20261120002", UploadCaseImageActivity.class, "aActionStatus", "1"},
            {"EV20260225001", ExclusiveServiceActivity.class, "eventId", "EV20260225001"},
    };

    @Test
    public void messageTabOpensEntriesEventsAndChatsAndDropsAClosedEvent() throws Exception {
        MainActivity main = signIn();
        // 消息 is the first tab; its guide shows the first time
        ListView events = main.findViewById(R.id.list_treatment);
        // Before tv_more is tapped only three events are listed, so a count of 3 marks the end of
        // the first load.
        waitFor(() -> events.isShown() && events.getAdapter().getCount() == 3);
        // The first-time guide is a dialog with a next button, and showing it stores true under
        // the attachmentGuide preference.
        assertTrue(latestDialog().isShowing() && latestDialog().findViewById(R.id.btn_next) != null);
        assertTrue(PreferenceUtils.getBoolean(main, "attachmentGuide", false));
        // The guide is dismissed so it does not sit over the entry clicks that follow.
        latestDialog().dismiss();

        // entries and screens are parallel arrays: the entry at index i must start the screen at
        // index i.
        int[] entries = {R.id.tv_attachment, R.id.tv_doctor, R.id.tv_symptom, R.id.tv_knowledge, R.id.tv_follow,
                R.id.tv_question, R.id.tv_quick, R.id.tv_member, R.id.tv_account, R.id.tv_invoice};
        Class<?>[] screens = {MyAttachmentActivity.class, SearchExpertsActivity.class, AddSymptomFeekbackActivity.class,
                KnowledgeActivity.class, TrackRevisitActivity.class, HealthOffLineConsultActivity.class,
                QuickConsultationActivity.class, MembershipActivity.class, MyAccountActivity.class, InvoiceActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            // Each click only records an intent, so the main screen stays in front for the next
            // entry.
            waitForStarted(main, screens[i]);
        }

        click(main, R.id.tv_more);
        // tv_more expands the list to ten events, which line up with the rows of EVENTS in order.
        assertEquals(10, events.getAdapter().getCount());
        Intent[] opened = new Intent[EVENTS.length];
        for (int i = 0; i < EVENTS.length; i++) {
            String id = (String) EVENTS[i][0];
            // The item click passes a null view, so it relies only on the position and id.
            events.performItemClick(null, i, i);
            opened[i] = waitForStarted(main, (Class<?>) EVENTS[i][1]);
            assertEquals(id, opened[i].getStringExtra("eventId"));
            assertEquals(EVENTS[i][3], opened[i].getStringExtra((String) EVENTS[i][2]));
            // Opening an event is expected to mark it read with a request whose whole query is
            // eventId=<id>.
            waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/API/DoTreatment/ChangeIsRead") && r.query.equals("eventId=" + id)));
        }

        // the advice screen closes its event; the list reloads without it and the next page's event moves up
        SuggestActivity suggest = start(SuggestActivity.class, opened[1]);
        click(suggest, R.id.button_right);
        // After the reload the list still shows ten rows, so the last position now holds the event
        // from the next page, moved up.
        waitFor(() -> textsOf(events.getAdapter().getView(9, null, events)).contains("您已预约李明华医生"));
        assertTrue(server.records().closedEvents().contains("event-3001"));
        // Position 1 held the closed event before the reload; its text must no longer appear
        // there.
        assertFalse(textsOf(events.getAdapter().getView(1, null, events)).contains("复诊建议"));
    }

    @Test
    public void messageTabListsTheTwoNewestChatsAndTheRestUnderMore() throws Exception {
        ActivityController<MainActivity> screen = signInScreen();
        MainActivity main = screen.get();
        ListView events = main.findViewById(R.id.list_treatment);
        waitFor(() -> events.isShown() && events.getAdapter().getCount() == 3);
        // The first-time guide appears in this test as well and is dismissed before the tab is
        // used.
        latestDialog().dismiss();

        // 快速咨询 → 平台客服, then the doctor's chat event, then 我的医生 → 陈志强 → 开始咨询
        click(main, R.id.tv_quick);
        // The three chats come from three routes: the quick-consult customer-service button, the
        // first event, and a doctor's detail page.
        QuickConsultationActivity quick = start(QuickConsultationActivity.class, waitForStarted(main, QuickConsultationActivity.class));
        click(quick, R.id.btn_sustomer);
        chat(screen, waitForStarted(quick, ChatActivity.class));
        events.performItemClick(null, 0, 0);
        chat(screen, waitForStarted(main, ChatActivity.class));
        click(main, R.id.rb_doctor);
        // Idling the main looper lets the tab switch's fragment transaction run before the
        // fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The doctor tab is found as the fragment whose view holds the ViewPager, since the test
        // knows no tag for it.
        android.app.Fragment doctorTab = main.getFragmentManager().getFragments().stream()
                .filter(tab -> tab.getView() != null && tab.getView().findViewById(R.id.viewpager) != null).findFirst().get();
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this tag
        // fetches the pager's second page, which holds the consult list.
        ListView doctors = doctorTab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1")
                .getView().findViewById(R.id.list_consult);
        // The consult list holds two doctors, and position 1 is the one whose detail page is
        // opened next.
        waitFor(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 2);
        doctors.performItemClick(null, 1, 1);
        ExpertDetailActivity doctor = start(ExpertDetailActivity.class, waitForStarted(main, ExpertDetailActivity.class));
        // The detail section shows only after the doctor's data has loaded, so the consult button
        // is not clicked before that.
        waitFor(() -> doctor.findViewById(R.id.ll_detail).isShown());
        click(doctor, R.id.button_image_text);
        chat(screen, waitForStarted(doctor, ChatActivity.class));

        // back on the main screen, the 消息 tab shows the two newest chats, newest first
        click(main, R.id.rb_message);
        ListView chats = main.findViewById(R.id.list_message);
        // Chats are listed newest first: the doctor chatted with last is row 0 and the event's
        // doctor row 1, while the oldest, the customer-service chat, stays hidden.
        waitFor(() -> chats.getAdapter().getCount() == 2 && textsOf(chats.getAdapter().getView(0, null, chats)).contains("陈志强")
                && textsOf(chats.getAdapter().getView(1, null, chats)).contains("李明华"));
        // More shows all three chats and hides its own button.
        click(main, R.id.tv_more_message);
        assertEquals(3, chats.getAdapter().getCount());
        assertTrue(textsOf(chats.getAdapter().getView(2, null, chats)).contains("平台客服"));
        assertFalse(main.findViewById(R.id.tv_more_message).isShown());
        chats.performItemClick(null, 2, 2);
        // Row 2 is the customer-service chat, whose partner id st001 goes into the chat intent.
        assertEquals("st001", waitForStarted(main, ChatActivity.class).getStringExtra("userId"));
    }

    /** The chat the app opened comes to the front, sends a message and closes; the main screen is in front again. */
    private static void chat(ActivityController<MainActivity> main, Intent opened) {
        // Pausing and stopping the main screen matches it going behind the chat. Restarting and
        // resuming it afterwards lets any refresh the tab does on return pick up the new message.
        main.pause().stop();
        ChatActivity chat = start(ChatActivity.class, opened);
        type(chat, R.id.edit_message, "您好");
        click(chat, R.id.button_send);
        chat.finish();
        main.restart().resume();
    }

    private static String textsOf(android.view.View row) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // The strings that StartAppTest.collectTexts puts into the list are joined in list form,
        // so a contains check can match any of them.
        StartAppTest.collectTexts(row, texts);
        return texts.toString();
    }
}

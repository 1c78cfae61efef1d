/*
 * Opens MainActivity on its doctor tab, whose pager holds a followed-departments page (0) and a
 * followed-doctors page (1), each a list inside a SwipeRefreshLayout. doctorTab stores the
 * activity controller in screen and the tab's platform fragment in tab. page and list find pages
 * through that fragment's child fragment manager, so each test calls doctorTab first. The scan
 * helpers open the capture screen for a result, type a code into it and hand its result back to
 * MainActivity, which then looks the doctor up on the server. Tests check lists, toasts, started
 * intents and the requests the server recorded.
 */
package com.belnelia.docstudioforpatient.doctortab;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.DoctorGroupDetailActivity;
import com.belnelia.docstudioforpatient.ui.DoctorInfoActivity;
import com.belnelia.docstudioforpatient.ui.ExpertDetailActivity;
import com.belnelia.docstudioforpatient.ui.MainActivity;
import com.belnelia.docstudioforpatient.ui.ScanQRCodeActivity;
import com.belnelia.docstudioforpatient.ui.SearchDocActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "我的医生" tab (DoctorFragment, MainActivity's second tab): followed departments and followed doctors on two
 * pages, their reloading, opening a doctor or group, doctor search, and scanning a doctor's QR code.
 */
public class MyDoctorsTest extends DoctorTabTestBase {

    /**
     * Prefix of a doctor's QR code, with the doctor id appended; a code from another host, or one
     * without a docId, is refused, as the scan tests show.
     */
    private static final String CODE = "http://www.patient-portal.example/m/UserRegister?from=qr&docId=";

    /** The platform fragment that carries the tab. */
    private android.app.Fragment tab;

    /** The main screen that holds the tab, as the system holds it. */
    private ActivityController<MainActivity> screen;

    @Test
    public void pagesByRadioOrSwipeAndTapsOpenTheDoctorOrGroup() throws Exception {
        MainActivity main = doctorTab();
        assertEquals("我的医生", ((android.widget.TextView) tab.getView().findViewById(R.id.text_title)).getText().toString());
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        // Both pages load on their own when the tab opens, so the wait covers both lists before
        // any row is read.
        waitFor(() -> rows(list(0)) == 1 && rows(list(1)) == 2);
        assertEquals(Arrays.asList("乳腺癌协作组"), names(list(0)));
        assertEquals(Arrays.asList("李明华", "陈志强"), names(list(1)));

        // The doctor radio moves the pager to page 1, and swiping back to page 0 checks the other
        // radio, so radios and pager stay in step both ways.
        click(main, R.id.radio_focus_doctor);
        assertEquals(1, pager.getCurrentItem());
        swipe(pager, 1);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_my_doctor)).isChecked());

        // Followed doctors open their expert page and followed departments their group page, each
        // passing its id under its own extra key.
        list(1).performItemClick(null, 1, 1);
        assertEquals("DOC-1003", waitForStarted(main, ExpertDetailActivity.class).getStringExtra("doctorId"));
        list(0).performItemClick(null, 0, 0);
        assertEquals("GRP-02", waitForStarted(main, DoctorGroupDetailActivity.class).getStringExtra("deptId"));

        click(main, R.id.iv_search);
        // The search icon passes an empty searchResult rather than leaving the extra out.
        assertEquals("", waitForStarted(main, SearchDocActivity.class).getStringExtra("searchResult"));
    }

    @Test
    public void listsReloadAfterFollowingAndOnPull() throws Exception {
        MainActivity main = doctorTab();
        waitFor(() -> rows(list(0)) == 1 && rows(list(1)) == 2);

        // Following 王芳 on her page tells the tab, which reloads.
        signedIn();
        // Following needs the user set up just above; this expert page is opened apart from the
        // main screen, with the tab left untouched.
        ExpertDetailActivity expert = start(ExpertDetailActivity.class, intent(ExpertDetailActivity.class).putExtra("doctorId", "DOC-1002"));
        waitFor(() -> "关注".equals(text(expert, R.id.button_focus)));
        click(expert, R.id.button_focus);
        // The tab's doctor list grows from two to three, so the follow made on the separate screen
        // reaches it.
        waitFor(() -> rows(list(1)) == 3);
        // The new doctor lands in the middle, so the list keeps the server's order instead of
        // appending.
        assertEquals(Arrays.asList("李明华", "王芳", "陈志强"), names(list(1)));

        // A group followed elsewhere shows after pulling the departments page down.
        try (InputStream in = new URL(server.url() + "/API/DoctorService/FollowDoctorGroup?doctorGroupId=GRP-01&doctorGroupName=x").openStream()) {
            // Reading one byte waits for the server's answer; the group is followed straight on
            // the test server, so the app hears nothing and only a pull reloads.
            in.read();
        }
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page(0);
        View spinner = swipe.getChildAt(1);
        pullDown(swipe);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The wait needs both the second group in the list and the spinner view hidden again, so
        // the refresh has finished.
        waitFor(() -> rows(list(0)) == 2 && spinner.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("肺癌多学科协作组", "乳腺癌协作组"), names(list(0)));
    }

    @Test
    public void scanningADoctorCodeOpensItsCardOrItsPage() throws Exception {
        // This user id is what AddMyPatient later sends as PatientId.
        PreferenceUtils.putString(BaseApplication.getApp(), "userId", "8a1f5c2e-0001-4b7e-9c3d-5e6f7a8b9c01");
        MainActivity main = doctorTab();
        scan(main, CODE + "DOC-1002");
        // A doctor not yet followed opens as a card marked from=scan rather than on the expert
        // page.
        Intent card = waitForStarted(main, DoctorInfoActivity.class);
        assertEquals("scan", card.getStringExtra("from"));
        // Robolectric records the started intent without starting the activity, so the card is
        // started here from that intent.
        DoctorInfoActivity info = start(DoctorInfoActivity.class, card);
        assertEquals("王芳", text(info, R.id.text_name));
        assertEquals("复旦大学附属肿瘤医院乳腺外科", text(info, R.id.text_hos));

        assertEquals("关注", text(info, R.id.button_focus));
        // Follow and unfollow each flip the button, leaving the doctor unfollowed before he is
        // added.
        click(info, R.id.button_focus);
        waitFor(() -> "取消关注".equals(text(info, R.id.button_focus)));
        click(info, R.id.button_focus);
        waitFor(() -> "关注".equals(text(info, R.id.button_focus)));

        // Adding him as my expert follows him too, and his page replaces the card.
        click(info, R.id.button_add);
        waitForToast("添加成功");
        assertEquals("DoctorId=DOC-1002&PatientId=8a1f5c2e-0001-4b7e-9c3d-5e6f7a8b9c01",
                waitForRequest("GET", "/API/DoctorService/AddMyPatient").query);
        assertEquals("DOC-1002", waitForStarted(info, ExpertDetailActivity.class).getStringExtra("doctorId"));
        // The card finishes itself once the expert page is started.
        assertTrue(info.isFinishing());
        // The follow that comes with adding reaches the tab, whose doctor list grows to three.
        waitFor(() -> rows(list(1)) == 3);

        // A doctor already followed opens on his page.
        scan(main, CODE + "DOC-1002");
        assertEquals("DOC-1002", waitForStarted(main, ExpertDetailActivity.class).getStringExtra("doctorId"));
    }

    @Test
    public void scanningSomethingElseSaysSo() throws Exception {
        MainActivity main = doctorTab();
        // A code from another host is refused at once with no lookup, so the toast is there
        // without waiting.
        scan(main, "http://www.example.com/m/UserRegister?docId=DOC-1002");
        assertEquals("请扫描医生二维码", ShadowToast.getTextOfLatestToast());
        // Cleared so the next wait can only match a toast from the following scan.
        ShadowToast.reset();
        // No such doctor: the server answers without one.
        scan(main, CODE + "DOC-9999");
        waitForToast("请扫描医生二维码");
        // The right host without a doctor id gets the scan-failed toast instead of the doctor-code
        // one.
        scan(main, "http://www.patient-portal.example/m/UserRegister");
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        click(main, R.id.iv_qcode);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled capture screen with no result intent also gives the scan-failed toast.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
        // Of the scans above only the unknown doctor reached the server, so exactly one lookup was
        // recorded.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("/API/SupDoctor/GetDoctorInfoNew")).count());
    }

    @Test
    public void aServerErrorIsToldAndStopsTheSpinners() throws Exception {
        MainActivity main = doctorTab();
        waitFor(() -> rows(list(1)) == 2);
        // A second server on a free loopback port answers every path with 500 and no body, as
        // length -1 means.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            // Pointing baseUrl at it makes the app's later requests fail, while the lists already
            // loaded stay.
            PreferenceUtils.putString(BaseApplication.getApp(), "baseUrl", "http://127.0.0.1:" + failing.getAddress().getPort());
            scan(main, CODE + "DOC-1002");
            waitForToast("请求失败，请稍后再试");
            // The loading indicator shown for the lookup is hidden again after the failure.
            assertFalse(spinnerShowing());

            SwipeRefreshLayout swipe = (SwipeRefreshLayout) page(1);
            View spinner = swipe.getChildAt(1);
            pullDown(swipe);
            // A failed reload shows the no-data toast, stops its spinner and keeps the two rows
            // already shown.
            waitForToast("暂无数据");
            waitFor(() -> spinner.getVisibility() == View.GONE);
            assertEquals(2, rows(list(1)));
        } finally {
            // Stopped with no delay so the failing server does not outlive this test.
            failing.stop(0);
        }
    }

    @Test
    public void leavingWhileTheScannedDoctorLoadsOpensNothing() throws Exception {
        MainActivity main = doctorTab();
        waitFor(() -> rows(list(0)) == 1 && rows(list(1)) == 2);
        // scanUnanswered returns before the main looper runs, so the lookup is still unanswered
        // when the screen goes.
        scanUnanswered(main, CODE + "DOC-1002");
        // The main screen is taken through pause, stop and destroy while its lookup is in flight.
        screen.pause().stop().destroy();
        waitForRequest("GET", "/API/SupDoctor/GetDoctorInfoNew");
        // The server still receives the lookup, and the wait lets its answer arrive before
        // checking that it opened nothing.
        waitFor(() -> !spinnerShowing());
        // The capture screen is the only one the tab started.
        assertEquals(ScanQRCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** MainActivity on its doctor tab. */
    private MainActivity doctorTab() {
        // The controller is kept in screen so a test can drive MainActivity's lifecycle later.
        screen = launch(MainActivity.class, intent(MainActivity.class));
        MainActivity main = screen.get();
        click(main, R.id.rb_doctor);
        // Idling the main looper lets the tab switch finish before its fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab is the platform fragment whose view holds a viewpager; get() throws if none
        // does, so a tab that failed to show stops the test here.
        tab = main.getFragmentManager().getFragments().stream()
                .filter(shown -> shown.getView() != null && shown.getView().findViewById(R.id.viewpager) != null).findFirst().get();
        return main;
    }

    /** Taps the QR icon, types the code on the capture screen and brings its answer back to the tab. */
    private static void scan(MainActivity main, String code) {
        scanUnanswered(main, code);
        // Idling after the result is handed back runs the tab's handling of it before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As scan, but returns before the tab's lookup can be answered. */
    private static void scanUnanswered(MainActivity main, String code) {
        click(main, R.id.iv_qcode);
        // The tab must start the capture screen for a result; the same request intent both starts
        // it and routes its result back.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanQRCodeActivity.class.getName(), request.getComponent().getClassName());
        ScanQRCodeActivity capture = start(ScanQRCodeActivity.class, request);
        type(capture, R.id.edit_code, code);
        click(capture, R.id.button_confirm);
        // The capture screen's own result code and intent are passed on unchanged, as the system
        // would.
        shadowOf(main).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** The pager's page: 0 followed departments, 1 followed doctors. */
    private View page(int position) {
        // Uses the same pager tag form as the search test, but through the tab's child fragment
        // manager.
        return tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    private ListView list(int position) {
        // Both pages use the list id list_consult.
        return page(position).findViewById(R.id.list_consult);
    }

    /** A quick pull down from the top of the list. */
    private static void pullDown(View swipe) {
        // Touches down 10 px from the top at mid-width, moves 400 px down by 50 ms and lifts at
        // 100 ms, a drag long enough to start a refresh.
        float x = swipe.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, 410, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, 410, 0));
    }
}

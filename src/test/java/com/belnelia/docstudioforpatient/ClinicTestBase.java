package com.belnelia.docstudioforpatient;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.graphics.Bitmap;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.dao.DBHelper;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.http.rest.UserDataSource;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.ui.MyArchivesActivity;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Random;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.server.ClinicServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the clinic server stand-in, which the baseUrl preference points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ClinicTestBase {

    /**
     * Screens started in this test, newest first, so teardown takes them down in the reverse of
     * the order they were started. The list is static, so it is emptied after every test.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    protected ClinicServer server;

    @Before
    public void startServer() throws Exception {
        // Retrofit picks its Android platform (callbacks on the main thread, as on a device) only on Dalvik.
        String vm = System.getProperty("java.vm.name");
        // The property must hold before retrofit2.Platform is first initialized. Class.forName
        // initializes it here, and later loads reuse that result.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            // Restored even if loading fails, so the rest of the run sees the real VM name.
            System.setProperty("java.vm.name", vm);
        }
        server = new ClinicServer();
        // Written before the data sources are cleared below, so the next one made gets this
        // server's address.
        PreferenceUtils.putString(BaseApplication.getApp(), "baseUrl", server.url());
        // The shared data sources keep the address they were made with; this test's server has a new one.
        // DBHelper keeps the database it opened for the test before, in that test's Application.
        for (Class<?> source : new Class<?>[]{AppointmentDataSource.class, PersonalDataSource.class, UserDataSource.class,
                DBHelper.class}) {
            // Each listed class must have a static field named "instance". A missing name, or
            // set(null, ...) on an instance field, throws and fails the test before it starts.
            Field instance = source.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The chat client keeps its conversations for the process; this test's device starts without them.
        Field conversations = EMChatManager.class.getDeclaredField("mConversations");
        conversations.setAccessible(true);
        ((Map<?, ?>) conversations.get(EMClient.getInstance().chatManager())).clear();
    }

    @After
    public void stopServer() {
        // Screens left open would stay subscribed to the app's broadcasts and events in the next test.
        for (ActivityController<?> screen : STARTED) {
            try {
                // Taken down in lifecycle order. A screen the app already finished can throw here,
                // and that is ignored.
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        STARTED.clear();
        // The server stops only after every screen is gone.
        server.stop();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(BaseApplication.getApp(), activity));
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return launch(activity, intent).get();
    }

    /** The started screen as the system holds it, to take it through its lifecycle. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views exist when this
        // returns.
        ActivityController<T> screen = Robolectric.buildActivity(activity, intent).setup();
        // Put at the front so STARTED stays newest first.
        STARTED.add(0, screen);
        return screen;
    }

    /** Runs the main looper until the condition holds, while the app's requests go on in the background. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for at most 10 seconds, every 20 ms. Each pass first runs what is queued on the
        // main looper, so callbacks posted from background work run before the condition is read.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        // The last toast is often the app's own error message, and is null when no toast was
        // shown.
        fail("condition not met in time; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    protected static void waitForToast(String text) throws Exception {
        // Only the newest toast counts. A toast with the same text from before this wait passes at
        // once, so callers reset toasts where that matters.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected ClinicServer.Recorded waitForRequest(String method, String path) throws Exception {
        // An array, as the lambda cannot assign a local. The whole log is scanned on each pass,
        // and the last matching request is kept. The path is compared exactly, without its query.
        ClinicServer.Recorded[] found = new ClinicServer.Recorded[1];
        waitFor(() -> {
            for (ClinicServer.Recorded request : server.requests()) {
                if (request.method.equals(method) && request.path.equals(path)) {
                    found[0] = request;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static Intent waitForStarted(Activity from, Class<?> target) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Each call takes one intent off the queue, so intents for other screens seen while
            // waiting are dropped. Every intent taken here must name a component.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(target.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** What the captcha picture in the app's WebView shows: the page at the address the WebView loaded. */
    protected static String captchaShownIn(Dialog dialog) throws Exception {
        // The test fetches this page again itself, outside the WebView.
        String url = shadowOf((android.webkit.WebView) dialog.findViewById(R.id.web_view)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // "\\A" makes the whole body one token, and only its digits are kept. An empty body
            // throws NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("\\D", "");
        }
    }

    /** The kind of the newest record in the patient's archive, as MyArchivesActivity lists it for the signed-in patient. */
    protected String newestInArchive() throws Exception {
        ACache.get(BaseApplication.getApp()).put("userInfo", new Gson().fromJson(server.user("13800138000"), UserInfo.class));
        ListView list = start(MyArchivesActivity.class).findViewById(R.id.lv_archives);
        // Waits for at least two rows, then reads row 0 as the newest.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // A null convertView makes the adapter build a fresh row.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_name)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
    }

    /** A finger drawn two thirds across the pager (-1 to the left, 1 to the right), then the pages settle. */
    protected static void swipe(ViewGroup pager, int direction) {
        float y = pager.getHeight() / 2f;
        // For width 1000 and direction -1: starts at 800, steps of -60, ends at 200, which is 60%
        // of the width. Other directions scale the step, and 0 gives a press without travel.
        float from = pager.getWidth() * (direction < 0 ? 0.8f : 0.2f);
        float step = direction * pager.getWidth() * 0.6f / 10;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves are 10 ms apart. The up comes at +110 ms, where the last move ended.
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from + i * step, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, from + 10 * step, y, 0));
        // One second of looper time lets the pager finish settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A noisy PNG of that width (a wide one is well over half a megabyte), as a camera leaves it. */
    protected static String picture(String name, int width) throws Exception {
        // Height is three quarters of width, so 1600 gives 1600 x 1200.
        Bitmap bitmap = Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same picture every run. Random pixels leave PNG little to
        // compress, which keeps the file large.
        Random random = new Random(7);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            // nextInt(0xffffff) yields 0 to 0xfffffe, and alpha is forced opaque.
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The same name overwrites the earlier file.
        File file = new File(BaseApplication.getApp().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}

package com.belnelia.docstudioforpatient.doctortab;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.expert.ExpertTestBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.ClinicServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the doctor tab and expert search tests: the names a list shows, a swipe to the page before, the query
 * the server last got on a path.
 */
abstract class DoctorTabTestBase extends ExpertTestBase {

    /** The names (text_name) of the list's rows, as its adapter draws them. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_name)).getText().toString());
        }
        return names;
    }

    /** A finger drawn from left to right across the pager, then the pages settle. */
    static void swipeToThePageBefore(ViewGroup pager) {
        float y = pager.getHeight() / 2f, from = pager.getWidth() * 0.2f, step = pager.getWidth() * 0.06f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from + i * step, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, from + 10 * step, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    String lastQuery(String path) {
        String query = null;
        for (ClinicServer.Recorded request : server.requests()) {
            if (request.path.equals(path)) {
                query = request.query;
            }
        }
        return query;
    }
}

/*
 * Drives the symptom report, symptom dictionary, report history and read-only report screens,
 * checking both their views and the requests the test server recorded. Activities do not hand
 * intents to each other here: the test takes the intent one screen started, starts the next screen
 * with it, and hands any result back with receiveResult. Rows are found by their symptom text
 * among the RecyclerView's attached children, so scrollTo drags the list until a row is fully laid
 * out in view before it is tapped. Conditions are waited for rather than asserted at once, because
 * the screens fill in their data after they start.
 */
package com.belnelia.docstudioforpatient;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.model.entities.Symptom;
import com.belnelia.docstudioforpatient.ui.AddSymptomFeekbackActivity;
import com.belnelia.docstudioforpatient.ui.CheckSymptomFeekbackActivity;
import com.belnelia.docstudioforpatient.ui.SymptomDictionaryActivity;
import com.belnelia.docstudioforpatient.ui.SymptomFeekbackActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.server.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The symptom diary: report how bad each symptom is, with symptoms picked from the dictionary, and read the
 * reports back.
 */
public class RecordsSymptomTest extends ClinicTestBase {

    @Test
    public void reportSymptomLevelsWithSymptomsFromTheDictionary() throws Exception {
        // No screen in the app opens it yet; it reads no extras.
        AddSymptomFeekbackActivity report = start(AddSymptomFeekbackActivity.class);
        // Each row holds a symptom name and a seek bar whose progress is the level, from 0 to 3.
        RecyclerView levels = report.findViewById(R.id.list_symptom_level);
        // The rows arrive after the screen loads, so the fever row is waited for before anything
        // reads it.
        waitFor(() -> row(levels, "发热") != null);
        // A symptom starts at level 0 until the patient moves its bar.
        assertEquals(0, ((SeekBar) row(levels, "发热").findViewById(R.id.seek_bar)).getProgress());

        click(report, R.id.linear_add);
        Intent open = shadowOf(report).getNextStartedActivityForResult().intent;
        // The report hands the dictionary the 13 symptoms it currently lists, while the dictionary
        // itself shows 18 tags.
        assertEquals(13, ((List<?>) open.getSerializableExtra("dictionaryList")).size());
        SymptomDictionaryActivity dictionary = start(SymptomDictionaryActivity.class, open);
        TagFlowLayout tags = dictionary.findViewById(R.id.taglayout);
        waitFor(() -> tags.getChildCount() == 18);
        // Tapping a tag toggles it. Fever was already listed, so this tap removes it, and the
        // insomnia tap adds that symptom; the result therefore drops the fever row and brings in
        // an insomnia row.
        tag(tags, "发热").performClick();
        tag(tags, "失眠").performClick();
        click(dictionary, R.id.button_right);
        Intent chosen = shadowOf(dictionary).getResultIntent();
        // The result is delivered by hand, using the same intent the report started, so the
        // report's result handler sees its own request.
        shadowOf(report).receiveResult(open, android.app.Activity.RESULT_OK, chosen);

        waitFor(() -> row(levels, "咳嗽") != null);
        assertNull(row(levels, "发热"));
        // Levels 2 and 3 come back in the saved summary as the labels in parentheses, in this
        // order: cough (level 2) then insomnia (level 3).
        tapLevel(row(levels, "咳嗽"), 2);
        // Insomnia is added at the end of the list, so it is scrolled into view before its bar is
        // tapped.
        tapLevel(scrollTo(levels, "失眠"), 3);

        // The history, opened from this screen, shows the new report once it is saved.
        click(report, R.id.button_right);
        // The history stays open while the report is saved, so the save must refresh a screen that
        // is already showing.
        SymptomFeekbackActivity history = start(SymptomFeekbackActivity.class, waitForStarted(report, SymptomFeekbackActivity.class));
        ListView list = history.findViewById(R.id.list_symptom);
        // The first page holds 10 reports.
        waitFor(() -> feedback(list).size() == 10);
        // The save button sits in the list's last item, which scrollTo finds when it is given
        // null.
        scrollTo(levels, null).findViewById(R.id.btn_save).performClick();
        waitForToast("添加成功");
        assertTrue(report.isFinishing());
        // The new report becomes the history's first item, with its symptoms joined and each level
        // shown as a label.
        waitFor(() -> "咳嗽(中等)、失眠(严重)".equals(feedback(list).get(0).getSymptomName()));
        assertEquals("症状反馈", newestInArchive());
    }

    @Test
    public void eachReportNamesThePatientAndTheDictionarySymptom() throws Exception {
        // The stored userId is expected back as UserId in every posted symptom.
        PreferenceUtils.putString(BaseApplication.getApp(), "userId", "U0001");
        // The first report starts from the dictionary; the next one from the symptoms the app kept after it.
        for (int report = 1; report <= 2; report++) {
            AddSymptomFeekbackActivity screen = start(AddSymptomFeekbackActivity.class);
            RecyclerView levels = screen.findViewById(R.id.list_symptom_level);
            waitFor(() -> row(levels, "发热") != null);
            tapLevel(row(levels, "发热"), 1);
            scrollTo(levels, null).findViewById(R.id.btn_save).performClick();
            // The lambda needs an effectively final copy of the loop counter.
            int sent = report;
            // Each save posts once, so after report n the server holds n symptom posts.
            waitFor(() -> posted().size() == sent);
            JsonObject fever = null;
            // Only the body of this round's post is searched; its Data array holds one object per
            // symptom.
            for (JsonElement symptom : posted().get(report - 1).getAsJsonArray("Data")) {
                if ("发热".equals(symptom.getAsJsonObject().get("SymptomName").getAsString())) {
                    fever = symptom.getAsJsonObject();
                }
            }
            assertEquals("U0001", fever.get("UserId").getAsString());
            // Both rounds must carry the fever symptom's dictionary id, including the second
            // round, which starts from the kept symptoms rather than from the dictionary.
            assertEquals("SYM003", fever.get("DictsymptomId").getAsString());
            // The screen must close before the next round starts a new one.
            waitFor(screen::isFinishing);
        }
    }

    /**
     * Collects the JSON bodies of the symptom posts in the order the server received them;
     * requests to any other path are skipped.
     */
    private List<JsonObject> posted() {
        List<JsonObject> bodies = new ArrayList<>();
        for (ClinicServer.Recorded request : server.requests()) {
            if (request.path.equals("/API/Symptom/Post")) {
                bodies.add(new JsonParser().parse(request.body).getAsJsonObject());
            }
        }
        return bodies;
    }

    @Test
    public void historyPagesAndOpensAReportReadOnly() throws Exception {
        // As the personal centre opens it.
        SymptomFeekbackActivity history = start(SymptomFeekbackActivity.class);
        ListView list = history.findViewById(R.id.list_symptom);
        // Ten reports make up the first page.
        waitFor(() -> feedback(list).size() == 10);
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_line).getVisibility());
        // The row is built straight from the adapter, so it can be read without being on screen.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("2026-04-08 20:15:32", ((TextView) first.findViewById(R.id.text_time)).getText().toString());
        assertEquals("咳嗽(中等)、疲劳(轻微)、食欲下降(轻微)", ((TextView) first.findViewById(R.id.text_name)).getText().toString());

        // The load-more footer asks for the next page (pages count from 0 here); the short last page ends paging.
        HeaderViewListAdapter withFooter = (HeaderViewListAdapter) list.getAdapter();
        // The footer is the adapter's last position, after all the report rows.
        withFooter.getView(withFooter.getCount() - 1, null, list).performClick();
        // The second page adds only 2 reports (10 + 2 = 12). Being shorter than a full page, it
        // ends paging, and the footer is removed.
        waitFor(() -> feedback(list).size() == 12);
        assertEquals(0, list.getFooterViewsCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = waitForStarted(history, CheckSymptomFeekbackActivity.class);
        // The first row's report id is passed to the detail screen as symptomId.
        assertEquals("SF20260120", open.getStringExtra("symptomId"));
        CheckSymptomFeekbackActivity detail = start(CheckSymptomFeekbackActivity.class, open);
        RecyclerView levels = detail.findViewById(R.id.list_symptom_level);
        // The detail shows one row for each of the report's 3 symptoms.
        waitFor(() -> levels.getChildCount() == 3);
        SeekBar cough = row(levels, "咳嗽").findViewById(R.id.seek_bar);
        assertEquals(2, cough.getProgress());
        // The bars show the stored levels but are disabled, so the detail cannot change them.
        assertFalse(cough.isEnabled());
        assertEquals(1, ((SeekBar) row(levels, "食欲下降").findViewById(R.id.seek_bar)).getProgress());
        // The detail hides the control for adding symptoms.
        assertEquals(View.GONE, detail.findViewById(R.id.linear_add).getVisibility());
    }

    /** The row in view that shows this symptom, or null. */
    private static View row(RecyclerView levels, String name) {
        // Only attached children are checked, so a row that has been scrolled out or not yet laid
        // out gives null.
        for (int i = 0; i < levels.getChildCount(); i++) {
            TextView text = levels.getChildAt(i).findViewById(R.id.text_symptom);
            if (text != null && name.equals(text.getText().toString())) {
                return levels.getChildAt(i);
            }
        }
        return null;
    }

    /** Scrolls down a finger's step at a time until the symptom's row (or, for null, the submit button) is in view. */
    private static View scrollTo(RecyclerView levels, String name) throws Exception {
        // Tries at most 60 drags of 120 px before failing with an AssertionError.
        for (int step = 0; step < 60; step++) {
            for (int i = 0; i < levels.getChildCount(); i++) {
                View child = levels.getChildAt(i);
                // Compares the child with the first attached row that shows this name.
                boolean found = name == null ? child.findViewById(R.id.btn_save) != null : child == row(levels, name);
                // A row counts as found only when its bottom edge lies inside the list, so a tap
                // on it cannot land outside the view.
                if (found && child.getBottom() <= levels.getHeight()) {
                    return child;
                }
            }
            // The finger moves up, which scrolls the list's content toward its end.
            drag(levels, 120);
        }
        throw new AssertionError("not in the list: " + name);
    }

    private static void drag(View view, int up) {
        long now = SystemClock.uptimeMillis();
        // The press starts at the middle of the width and 80% of the height, leaving room to move
        // up by the drag distance.
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four MOVE events, 10 ms apart, each go a quarter of the way; with up = 120 they reach y
        // - 30, y - 60, y - 90 and y - 120.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y - up * i / 4f, 0));
        }
        // The UP event lands at the final point 50 ms after the press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y - up, 0));
    }

    /** Taps the level's mark on the row's bar (0 to 3 from left to right). */
    private static void tapLevel(View row, int level) {
        SeekBar bar = row.findViewById(R.id.seek_bar);
        // Marks are spread evenly across the track inside the padding. For example, with padding
        // 10 on each side and a width of 320, the track is 300 wide, and level 2 gives x = 10 +
        // 300 * 2 / 3 = 210.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * level / 3f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // The press and release at one point must set the bar's progress to exactly this level, so
        // the bar's maximum must be 3.
        assertEquals(level, bar.getProgress());
    }

    private static View tag(ViewGroup tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Every child of the tag layout is cast to TextView, so a child of any other type
            // would throw.
            if (text.equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                return tags.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }

    private static List<Symptom> feedback(ListView list) {
        List<Symptom> shown = new ArrayList<>();
        // Items that are not Symptom, such as the load-more footer, are skipped; an unset adapter
        // gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Symptom) {
                shown.add((Symptom) list.getAdapter().getItem(i));
            }
        }
        return shown;
    }
}

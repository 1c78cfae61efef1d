/*
 * Walks the follow-up questionnaire screens under Robolectric with a fixed screen size, so that
 * option rows are laid out as child views the helpers can read and tap. The intro screen loads a
 * questionnaire into the local DBHelper database. The question screen then writes each answer
 * there and reads it back when the user moves between questions. Saving posts the answers and
 * opens the score screen. The record list, the read-only replay and the alarm screen all read
 * earlier results from the server. tap() and row() run the main looper themselves, so each check
 * after them sees the view state the tap produced.
 */
package com.belnelia.docstudioforpatient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.dao.DBHelper;
import com.belnelia.docstudioforpatient.ui.FollowAlarmActivity;
import com.belnelia.docstudioforpatient.ui.FollowQuestionActivity;
import com.belnelia.docstudioforpatient.ui.FollowRecordActivity;
import com.belnelia.docstudioforpatient.ui.FollowRecordDetailActivity;
import com.belnelia.docstudioforpatient.ui.FollowResultActivity;
import com.belnelia.docstudioforpatient.ui.ShowImageActivity;
import com.belnelia.docstudioforpatient.ui.StartFollowQuestionActivity;
import com.belnelia.docstudioforpatient.utils.ImageClick;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Follow-up questionnaires: answering one chapter by chapter with the answers kept on the device until submitted,
 * the score the server gives, the record list with a read-only replay of the answers, and a follow-up alarm.
 */
@Config(qualifiers = "w360dp-h720dp")
public class FollowUpTest extends ClinicTestBase {

    @Test
    public void answerChapterByChapterThenSubmitForTheScore() throws Exception {
        // As TrackRevisitDetailActivity starts it for a questionnaire event.
        Intent in = new Intent(BaseApplication.getApp(), StartFollowQuestionActivity.class)
                .putExtra("resultId", "QA20260520001").putExtra("eventId", "EV20260520003");
        // The intro screen fetches the questionnaire and stores it on the device before the start
        // button can be used.
        StartFollowQuestionActivity intro = start(StartFollowQuestionActivity.class, in);
        waitFor(() -> text(intro, R.id.text_follow_name).equals("肺癌术后康复随访问卷"));
        assertEquals("肺癌", text(intro, R.id.text_name));
        DBHelper db = DBHelper.getInstance(intro);
        assertEquals("QA20260520001", db.loadAllFollowQuestion().get(0).getResult_id());
        // The stored questionnaire carries the result id from the intent and four items, one for
        // each question walked through below.
        assertEquals(4, db.loadAllItem().size());

        click(intro, R.id.button_start);
        FollowQuestionActivity qa = start(FollowQuestionActivity.class, waitForStarted(intro, FollowQuestionActivity.class));
        ListView options = qa.findViewById(R.id.list_choose);
        waitFor(() -> text(qa, R.id.text_question).contains("咳嗽"));
        // On the first question there is nowhere to go back to, so the previous button is
        // disabled.
        assertFalse(qa.findViewById(R.id.button_last).isEnabled());

        tap(options, 1); // 偶有轻咳: a single choice moves on by itself
        waitFor(() -> text(qa, R.id.text_question).contains("以下症状"));
        // Moving on from a multiple choice without an answer only shows a toast, and the screen
        // stays on the question.
        click(qa, R.id.button_next);
        waitForToast("请选择答案");
        tap(options, 0); // 胸痛
        tap(options, 1); // 气短
        tap(options, 2); // 发热, then taken back
        tap(options, 2);
        // Tapping an option twice takes it back, so three answers are stored: the single choice
        // and two symptoms.
        assertEquals(3, db.loadAllAnswer("QA20260520001").size());
        click(qa, R.id.button_next);
        // Chapter 2's question carries a tappable picture, so the wait also checks for that span.
        waitFor(() -> text(qa, R.id.text_chapter_name).equals("章节2") && image(qa) != null);

        // The picture in the question opens full size.
        image(qa).onClick(qa.findViewById(R.id.text_question));
        // Tapping the picture opens the viewer with the image URL.
        Intent viewer = waitForStarted(qa, ShowImageActivity.class);
        assertEquals("https://localhost:9/followup/breathing-exercise.png", viewer.getStringExtra("url"));

        tap(options, 1); // 1～2组
        waitFor(() -> text(qa, R.id.text_question).contains("最近一次复查"));
        // The text is typed into the row's field without any button being pressed; moving back
        // must still keep it.
        edit(options).setText("4月8日复查CT，医生说恢复良好。");
        // Back and forth: the choice and the text come back from the device.
        click(qa, R.id.button_last);
        waitFor(() -> text(qa, R.id.text_question).contains("呼吸训练"));
        // Going back restores the earlier choice from the device, and coming forward restores the
        // typed text.
        assertTrue(((CompoundButton) row(options, 1)).isChecked());
        click(qa, R.id.button_next);
        waitFor(() -> text(qa, R.id.text_question).contains("最近一次复查"));
        assertEquals("4月8日复查CT，医生说恢复良好。", edit(options).getText().toString());

        click(qa, R.id.button_save);
        Intent result = waitForStarted(qa, FollowResultActivity.class);
        // Saving posts the whole questionnaire, including the free text, under its result id.
        String body = waitForRequest("POST", "/Api/UserQA").body;
        assertTrue(body, body.contains("\"ResultId\":\"QA20260520001\"") && body.contains("医生说恢复良好"));
        assertTrue(qa.isFinishing());
        // 偶有轻咳 1 + 胸痛 2 + 气短 2 + 1～2组 1
        FollowResultActivity score = start(FollowResultActivity.class, result);
        // The score screen shows the server's score with a unit appended, and its message is
        // chosen by that score.
        assertEquals("6分", text(score, R.id.text_sorce));
        assertEquals("肺癌术后康复随访问卷 评测结果", text(score, R.id.tv_name));
        assertEquals("存在一定不适，请加强呼吸训练并注意休息，一周内联系主治医生。", text(score, R.id.text_message));
        // The finished questionnaire also becomes the newest entry in the patient's archive.
        assertEquals("随访问卷", newestInArchive());
    }

    @Test
    public void unknownQuestionnaireIsToldAndCannotStart() throws Exception {
        Intent in = new Intent(BaseApplication.getApp(), StartFollowQuestionActivity.class).putExtra("resultId", "QA19990101001");
        StartFollowQuestionActivity intro = start(StartFollowQuestionActivity.class, in);
        // An unknown result id loads nothing; the start button then refuses with a second toast
        // and opens no screen.
        waitForToast("问卷不存在");
        click(intro, R.id.button_start);
        waitForToast("未获取到随访问卷数据");
        assertEquals(null, shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void recordListPagesAndReplaysTheAnswersReadOnly() throws Exception {
        FollowRecordActivity records = start(FollowRecordActivity.class);
        ListView list = records.findViewById(R.id.list_record);
        // count() reads the wrapped adapter, so the load-more footer is not counted.
        waitFor(() -> count(list) == 10);
        assertTrue(waitForRequest("GET", "/Api/UserQA").query.contains("pageIndex=0"));
        // Load more: the second page (pages count from 0) holds the last 2 records.
        HeaderViewListAdapter withFooter = (HeaderViewListAdapter) list.getAdapter();
        withFooter.getView(withFooter.getCount() - 1, null, list).performClick();
        waitFor(() -> count(list) == 12);
        // The most recent request is the load-more call, and it asks for page 1 because pages
        // count from 0.
        assertTrue(server.requests().get(server.requests().size() - 1).query.contains("pageIndex=1"));

        assertEquals("肺癌", ((TextView) row(list, 0).findViewById(R.id.text_name)).getText().toString());
        // The record time is shown with two spaces between the date and the time.
        assertEquals("2026-05-12  09:20:00", ((TextView) row(list, 0).findViewById(R.id.text_time)).getText().toString());
        // Each record row has its own detail button, which opens that record's score.
        row(list, 0).findViewById(R.id.button_detail).performClick();
        FollowResultActivity result = start(FollowResultActivity.class, waitForStarted(records, FollowResultActivity.class));
        assertEquals("1分", text(result, R.id.text_sorce));
        assertEquals("肺癌术后康复随访问卷 评测结果", text(result, R.id.tv_name));

        click(result, R.id.button_look);
        Intent open = waitForStarted(result, FollowRecordDetailActivity.class);
        assertEquals("QA20260512001", open.getStringExtra("resultId"));
        FollowRecordDetailActivity detail = start(FollowRecordDetailActivity.class, open);
        ListView options = detail.findViewById(R.id.list_choose);
        // The question text and the option list can update at different moments, so the wait
        // checks both.
        waitFor(() -> text(detail, R.id.text_question).contains("咳嗽") && count(options) == 4);
        assertTrue(((CompoundButton) row(options, 1)).isChecked());
        assertFalse(((CompoundButton) row(options, 0)).isChecked());
        // In the replay each answer is already checked from the saved result, and next moves on
        // without a new choice.
        click(detail, R.id.button_next);
        waitFor(() -> text(detail, R.id.text_question).contains("以下症状") && count(options) == 5);
        assertTrue(((CompoundButton) row(options, 4)).isChecked()); // 以上都没有
        click(detail, R.id.button_next);
        waitFor(() -> image(detail) != null);
        assertTrue(((CompoundButton) row(options, 0)).isChecked()); // 3组及以上
        click(detail, R.id.button_next);
        waitFor(() -> text(detail, R.id.text_question).contains("最近一次复查"));
        // The free text comes back in a field that cannot be edited.
        assertEquals("2026年4月8日复查胸部CT，医生说术区恢复好，无复发迹象。", edit(options).getText().toString());
        assertFalse(edit(options).isEnabled());
        // On the last question the next button is disabled, which ends the replay.
        assertFalse(detail.findViewById(R.id.button_next).isEnabled());
    }

    @Test
    public void alarmShowsTheResultAndCloses() throws Exception {
        Intent in = new Intent(BaseApplication.getApp(), FollowAlarmActivity.class)
                .putExtra("resultId", "AL20260312001").putExtra("eventId", "EV20260312007");
        FollowAlarmActivity alarm = start(FollowAlarmActivity.class, in);
        // The alarm screen shows the bare score, without the unit that the score screen adds.
        waitFor(() -> text(alarm, R.id.text_sorce).equals("9"));
        assertEquals("2026-03-12 16:45:10", text(alarm, R.id.tv_time));
        assertTrue(text(alarm, R.id.tv_suggest).startsWith("您近期经常咳嗽并伴有胸痛、气短"));
        assertEquals("肺癌术后康复随访问卷", text(alarm, R.id.tv_name));
        assertEquals("症状较明显，请尽快到胸外科门诊就诊。", text(alarm, R.id.text_message));
        click(alarm, R.id.button_look);
        assertEquals("QA20260312001", waitForStarted(alarm, FollowRecordDetailActivity.class).getStringExtra("resultId"));

        assertEquals("关闭", text(alarm, R.id.button_right));
        // Closing asks for confirmation first; confirming closes the event by its id, finishes the
        // screen and broadcasts the close action.
        click(alarm, R.id.button_right);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitForRequest("POST", "/Api/DoTreatment/CloseEvent").query.contains("id=EV20260312007"));
        waitFor(alarm::isFinishing);
        assertTrue(shadowOf(BaseApplication.getApp()).getBroadcastIntents().stream()
                .anyMatch(sent -> "CLOSE_TREAMENT".equals(sent.getAction())));
    }

    /** Taps an option row as the user does; a single choice then waits 200 ms before it moves on. */
    private static void tap(ListView list, int position) throws InterruptedException {
        // Only single-choice rows are radio buttons, so only they are spaced out; multiple-choice
        // taps are not delayed.
        if (row(list, position) instanceof RadioButton) {
            Thread.sleep(800); // taps on single choices closer than 800 ms apart are dropped
        }
        list.performItemClick(row(list, position), position, position);
        // Running the looper for 200 ms lets the delayed move to the next question take place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static android.view.View row(ListView list, int position) {
        // Pending layout runs first. getChildAt counts from the first visible row, so an option
        // scrolled out of view gives null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static EditText edit(ListView list) {
        // The free-text question keeps its field in the first row.
        return row(list, 0).findViewById(R.id.edit_content);
    }

    private static int count(ListView list) {
        Adapter adapter = list.getAdapter();
        // A list with a footer wraps its adapter, and unwrapping it leaves only the options or
        // records.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The tappable picture in the question text, if it has one. */
    private static ImageClick image(Activity activity) {
        CharSequence question = ((TextView) activity.findViewById(R.id.text_question)).getText();
        // Plain text has no spans, so only Spanned text is searched for an ImageClick; the first
        // span found is returned.
        ImageClick[] spans = question instanceof Spanned ? ((Spanned) question).getSpans(0, question.length(), ImageClick.class) : new ImageClick[0];
        return spans.length > 0 ? spans[0] : null;
    }

    /**
     * This class extends ClinicTestBase rather than DoctorsTestBase, so it keeps its own text
     * reader.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

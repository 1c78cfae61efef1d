/*
 * Exercises the disease picker and the alarm screen against the test server, checking what the
 * screens show and what the server stored or received. The disease test pages through the list
 * with the load-more footer, filters it with a search sent from the keyboard, and then picks an
 * item, first without a session and then with one. The alarm test opens one alarm twice: without
 * an event id the confirm button is hidden, and with one, confirming closes that event and sends a
 * broadcast.
 */
package com.belnelia.docstudioforpatient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.model.entities.Disease;
import com.belnelia.docstudioforpatient.ui.AlarmActivity;
import com.belnelia.docstudioforpatient.ui.DiseaseActivity;
import com.belnelia.docstudioforpatient.ui.ShowImageActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal centre's main disease and an alarm from the health archive.
 */
public class RecordsTest extends ClinicTestBase {

    /**
     * The phone number is used both to sign in and to read the stored user back from the server.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void chooseTheChiefDiseaseFromTheDictionary() throws Exception {
        // As the personal centre opens it, for a result.
        DiseaseActivity screen = start(DiseaseActivity.class);
        ListView list = screen.findViewById(R.id.list_disease);
        // Pages hold 10 diseases: the first footer click brings the list to 20, and the second
        // adds the last 5, giving 25.
        waitFor(() -> names(list).size() == 10);
        footer(list).performClick();
        waitFor(() -> names(list).size() == 20);
        footer(list).performClick();
        waitFor(() -> names(list).size() == 25);
        // After the short last page, the footer stays in place but its text says there is no more
        // data.
        assertEquals("没有更多数据了", ((TextView) footer(list)).getText().toString());

        type(screen, R.id.edit_search, "肺");
        ((TextView) screen.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> names(list).equals(Arrays.asList("肺癌", "慢性阻塞性肺疾病", "肺结节")));

        // Without a session the server refuses to set it.
        list.performItemClick(list.getChildAt(2), 2, 2);
        waitForToast("设置失败");
        assertFalse(screen.isFinishing());

        // The Cookie preference carries the session from signIn, and the same item is tapped
        // again.
        PreferenceUtils.putString(screen, "Cookie", server.signIn(PHONE));
        list.performItemClick(list.getChildAt(2), 2, 2);
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("肺结节", shadowOf(screen).getResultIntent().getStringExtra("disease"));
        // The server keeps both the code and the name of the chosen disease on the user.
        assertEquals("R91", server.user(PHONE).get("DiseaseCode").getAsString());
        assertEquals("肺结节", server.user(PHONE).get("DiseaseName").getAsString());
    }

    @Test
    public void alarmShowsAdviceAndPicturesAndClosesItsEvent() throws Exception {
        // As the health archive opens an alarm record: no event to close.
        AlarmActivity alarm = start(AlarmActivity.class, new Intent(BaseApplication.getApp(), AlarmActivity.class)
                .putExtra("eventId", "").putExtra("alarmId", "AL20260405001"));
        // The list shows the alarm's pictures, 3 of them here.
        ListView pictures = alarm.findViewById(R.id.lv_alarm);
        waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 3);
        assertEquals("2026-04-05 09:12:30", text(alarm, R.id.tv_time));
        assertTrue(text(alarm, R.id.tv_suggest).startsWith("医生建议: 您上传的血常规显示白细胞2.8×10⁹/L"));
        // With an empty eventId there is no event to close, so the confirm button is hidden.
        assertEquals(View.GONE, alarm.findViewById(R.id.btn_confirm).getVisibility());
        // Position 2 is the third picture, built straight from the adapter.
        View liver = pictures.getAdapter().getView(2, null, pictures);
        assertEquals("肝功能报告", ((TextView) liver.findViewById(R.id.text_name)).getText().toString());

        pictures.performItemClick(liver, 2, 2);
        Intent show = waitForStarted(alarm, ShowImageActivity.class);
        // The viewer gets the server's base URL followed by the picture's path.
        assertEquals(server.url() + "/uploads/seed-alarm-liver.png", show.getStringExtra("url"));

        // With an event, confirming closes it.
        AlarmActivity withEvent = start(AlarmActivity.class, new Intent(BaseApplication.getApp(), AlarmActivity.class)
                .putExtra("eventId", "EV20260405009").putExtra("alarmId", "AL20260405001"));
        ListView withEventPictures = withEvent.findViewById(R.id.lv_alarm);
        waitFor(() -> withEventPictures.getAdapter() != null && withEventPictures.getAdapter().getCount() == 3);
        click(withEvent, R.id.btn_confirm);
        waitFor(withEvent::isFinishing);
        // Confirming both records the event as closed on the server and sends a broadcast with the
        // action below.
        assertTrue(server.records().closedEvents().contains("EV20260405009"));
        assertTrue(shadowOf(BaseApplication.getApp()).getBroadcastIntents().stream()
                .anyMatch(intent -> "CLOSE_TREAMENT".equals(intent.getAction())));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Only Disease items are kept, so the footer is skipped; an unset adapter gives an empty
        // list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Disease) {
                names.add(((Disease) adapter.getItem(i)).getName());
            }
        }
        return names;
    }

    private static View footer(ListView list) {
        // The cast only succeeds while the list has a header or footer wrapping its adapter.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }
}

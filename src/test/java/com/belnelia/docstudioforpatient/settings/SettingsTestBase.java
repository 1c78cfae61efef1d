/*
 * Gives the settings tests a signed-in user and helpers to read and drive alert dialogs, text
 * views and list rows. Sign-in only writes the userId preference and the cached UserInfo that
 * these screens read; nothing is sent to the server. List rows are built by asking the adapter for
 * a fresh view at each position, so they can be read without the list being laid out on screen.
 * Alert helpers act on the dialog shown last.
 */
package com.belnelia.docstudioforpatient.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.ClinicTestBase;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the "我的" screens' tests: a signed-in user, alert answers, list rows.
 */
public abstract class SettingsTestBase extends ClinicTestBase {

    /**
     * The seeded user is looked up on the server by this phone number.
     */
    protected static final String PHONE = "13800138000";
    protected static final String USER_ID = "8a1f5c2e-0001-4b7e-9c3d-5e6f7a8b9c01";

    /** Signs the seeded user in as far as these screens look: the userId preference and the cached profile. */
    protected UserInfo signedIn() {
        PreferenceUtils.putString(BaseApplication.getApp(), "userId", USER_ID);
        // The profile comes from the server's own record for the phone, so cached fields match
        // what its endpoints return.
        UserInfo info = new Gson().fromJson(server.user(PHONE), UserInfo.class);
        ACache.get(BaseApplication.getApp()).put("userInfo", info);
        return info;
    }

    /** Taps a button of the alert dialog shown last. */
    protected static void answerAlert(int which) {
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(which).performClick();
        // Runs the main-looper work the click posted, so dismissal and follow-up calls have
        // happened before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String alertMessage() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" when no alert has been shown, so a message check fails by comparison instead
        // of throwing.
        return latest == null ? "" : String.valueOf(shadowOf(latest).getMessage());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row views a list's adapter gives, as the list would show them. */
    protected static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        // Null convertView makes the adapter inflate each row anew; a list with no adapter yet
        // gives an empty list, which lets waitFor poll it.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    protected static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // Each row must hold a TextView with that id, or this throws.
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected static void tapRow(ListView list, int position) {
        // Goes through performItemClick, so the list's click listener runs as for a real tap; the
        // position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected static void longPressRow(ListView list, int position) {
        // Calls the long-click listener directly, skipping ListView's own handling; the list must
        // have one set.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
    }

    /** Every view of a type under a group, in layout order. */
    protected static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts, and the walk is depth first, so children come in child order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}

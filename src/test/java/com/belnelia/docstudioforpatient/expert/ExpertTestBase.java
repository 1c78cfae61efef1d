package com.belnelia.docstudioforpatient.expert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.DoctorsTestBase;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the expert page, order and condition-report tests: spinners and alerts on screen, broadcasts sent,
 * pictures as the photo picker gives them back.
 */
public abstract class ExpertTestBase extends DoctorsTestBase {

    /** Whether a loading spinner is still on screen. */
    protected static boolean spinnerShowing() {
        // Every dialog ever shown stays in this list, so a spinner that was already dismissed must
        // be skipped by the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether any broadcast sent so far had this action. The list is not cleared here, so it
     * cannot tell which step sent it.
     */
    protected static boolean broadcast(String action) {
        return shadowOf(BaseApplication.getApp()).getBroadcastIntents().stream().anyMatch(sent -> action.equals(sent.getAction()));
    }

    /** The message of the alert on screen, once one shows. */
    protected static String alertShown() throws Exception {
        // The latest alert may be an older one that was already dismissed, so this waits until it
        // is actually showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Taps the alert's confirm button. */
    protected static void confirm() throws Exception {
        alertShown();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work the click posted, so the button's effects are in place before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

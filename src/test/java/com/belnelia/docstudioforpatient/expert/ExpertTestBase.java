package com.belnelia.docstudioforpatient.expert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.DoctorsTestBase;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the expert page, order and condition-report tests: spinners and alerts on screen, broadcasts sent,
 * pictures as the photo picker gives them back.
 */
public abstract class ExpertTestBase extends DoctorsTestBase {

    /** Whether a loading spinner is still on screen. */
    protected static boolean spinnerShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    protected static boolean broadcast(String action) {
        return shadowOf(BaseApplication.getApp()).getBroadcastIntents().stream().anyMatch(sent -> action.equals(sent.getAction()));
    }

    /** The message of the alert on screen, once one shows. */
    protected static String alertShown() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Taps the alert's confirm button. */
    protected static void confirm() throws Exception {
        alertShown();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A noisy PNG of that width (a wide one is well over half a megabyte), as a camera leaves it. */
    protected static String picture(String name, int width) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        File file = new File(BaseApplication.getApp().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}

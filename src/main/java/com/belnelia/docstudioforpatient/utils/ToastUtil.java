/*
 * Shows short toasts through one shared Toast, so a new message replaces the visible text instead
 * of queueing another toast.
 */
package com.belnelia.docstudioforpatient.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast mtoast;

    public static void getNormalToast(Context context, String str) {
        if (mtoast != null) {
            mtoast.setText(str);
        } else {
            // The first caller's context creates the toast, and every later call reuses it.
            mtoast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        }
        mtoast.show();
    }

    public static void getToast(Context context, int id) {
        getNormalToast(context, context.getResources().getString(id));
    }
}

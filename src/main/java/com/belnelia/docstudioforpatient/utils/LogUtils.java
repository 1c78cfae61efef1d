/*
 * Thin wrappers over android.util.Log that use the tag "patient" unless a tag is passed in.
 */
package com.belnelia.docstudioforpatient.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "patient";

    public static void i(String msg) {
        // String.valueOf logs a null message as the text "null" instead of passing null on to Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}

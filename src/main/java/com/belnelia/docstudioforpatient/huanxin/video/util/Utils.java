/*
 * Compares the running Android API level with Honeycomb and Jelly Bean so that callers can choose
 * code paths for older releases.
 */
package com.belnelia.docstudioforpatient.huanxin.video.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class Utils {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}

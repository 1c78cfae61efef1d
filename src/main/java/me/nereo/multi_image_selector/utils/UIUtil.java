/*
 * Gives the screen size in pixels from the window's default display, and converts dp to pixels.
 */
package me.nereo.multi_image_selector.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高(像素)与 dp 换算，供拍照取景框 CameraTopRectView 计算方框位置
 */
public class UIUtil {

    public static int getDisplayWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getDisplayHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static int dip2px(Context context, int dp) {
        // Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75, plus 0.5 gives 14.25, cast
        // to 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Needs an Activity rather than any Context, because the display is reached through the
        // activity's window manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}

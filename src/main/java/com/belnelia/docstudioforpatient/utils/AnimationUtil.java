/*
 * Builds vertical slide animations for pop-ups. The in animation moves from a given offset to the
 * resting place. The out animation moves away to an offset and stays there.
 */
package com.belnelia.docstudioforpatient.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 弹出框的上下滑动动画
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    public static Animation createInAnimation(Context context, int fromYDelta) {
        Animation animation = new TranslateAnimation(0, 0, fromYDelta, 0);
        animation.setDuration(DURATION);
        return animation;
    }

    public static Animation createOutAnimation(Context context, int toYDelta) {
        Animation animation = new TranslateAnimation(0, 0, 0, toYDelta);
        animation.setDuration(DURATION);
        // fillAfter keeps the view at the end offset instead of jumping back when the animation
        // ends.
        animation.setFillAfter(true);
        return animation;
    }
}

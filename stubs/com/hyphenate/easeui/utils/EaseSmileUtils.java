/* Stand-in for the EaseUI helper classes of the Hyphenate chat UI kit, which no registry serves. */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * No emoticon pictures ship with this stand-in, so text is shown as it was typed.
 */
public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}

/* Stand-in for the string helper bundled in the Alipay SDK (com.ta.utdid2), which no registry serves. */
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

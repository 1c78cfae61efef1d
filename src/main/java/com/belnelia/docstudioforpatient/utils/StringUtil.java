/*
 * String helpers: null becomes an empty string, phone and email patterns are checked, floats get
 * two decimals, and an 18-character ID number is checked, with a toast explaining any failure.
 */
package com.belnelia.docstudioforpatient.utils;

import android.content.Context;

import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 空值显示为空字符串
     */
    public static String ChangeText(String str) {
        return str == null ? "" : str;
    }

    /**
     * 大陆手机号
     */
    public static boolean isPhone(String phone) {
        // matches() needs the whole string to fit: 11 digits, starting with 1, with a second digit
        // from 3 to 9.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    public static String saveTwoPointNumber(float number) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale; 3.14159f
        // gives "3.14".
        return String.format(Locale.US, "%.2f", number);
    }

    /**
     * 校验18位身份证号（格式、出生日期、校验码），不合格时提示原因
     */
    public static boolean checkIdCard(String idNo, Context context) {
        if (idNo == null || !idNo.matches("^\\d{17}[\\dXx]$")) {
            ToastUtil.getNormalToast(context, "身份证号码应为18位");
            return false;
        }
        // Characters 7 to 14 hold the birth date; the strict parse accepts 19900520 as 1990-05-20
        // and returns 0 for an impossible day such as 19900231.
        if (TimeUtil.getLongTime(idNo.substring(6, 10) + "-" + idNo.substring(10, 12) + "-" + idNo.substring(12, 14), "yyyy-MM-dd") <= 0) {
            ToastUtil.getNormalToast(context, "身份证号码中的出生日期无效");
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight; the sum mod 11 picks the
            // expected last character from the table, and the given character is upper-cased first
            // so a lowercase x passes.
            sum += (idNo.charAt(i) - '0') * weight[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idNo.charAt(17))) {
            ToastUtil.getNormalToast(context, "身份证号码校验位不正确");
            return false;
        }
        return true;
    }
}

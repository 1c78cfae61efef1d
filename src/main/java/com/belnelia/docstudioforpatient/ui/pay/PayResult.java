/*
 * Splits a payment result string into named parts and keeps resultStatus and result; memo and
 * unknown keys are parsed but discarded. Both getters return null when the input is empty or that
 * key is absent.
 */
package com.belnelia.docstudioforpatient.ui.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的 resultStatus={..};result={..};memo={..}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // 只在下一项的名字前切开，result 里的分号不受影响
        for (String item : rawResult.split(";(?=(resultStatus|result|memo)=\\{)")) {
            if (item.startsWith("resultStatus=")) {
                resultStatus = valueOf(item);
            } else if (item.startsWith("result=")) {
                result = valueOf(item);
            }
        }
    }

    /** 取 key={value} 中花括号里的内容 */
    private static String valueOf(String item) {
        int start = item.indexOf('{');
        int end = item.lastIndexOf('}');
        // Takes the text between the first '{' and the last '}': "result={a;b}" gives "a;b"; a
        // missing or misplaced brace gives "".
        return start < 0 || end < start ? "" : item.substring(start + 1, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

/*
 * Eager singleton around the chat SDK client: init starts it with default options, and isLoggedIn
 * reports whether a login from an earlier session is still kept.
 */
package com.belnelia.docstudioforpatient.huanxin;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * 环信聊天的初始化和登录状态
 */
public class DemoHelper {

    private static final DemoHelper INSTANCE = new DemoHelper();

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        EMClient.getInstance().init(context, new EMOptions());
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }
}

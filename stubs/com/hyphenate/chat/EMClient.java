/* Stand-in for the Hyphenate chat SDK, which no registry serves: the chat cloud cannot be had, so this client keeps its state on the device. */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

/**
 * Sign-in and sign-out answer at once; the signed-in user is kept until logout.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager mChatManager = new EMChatManager();
    private final EMGroupManager mGroupManager = new EMGroupManager();
    private String mCurrentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
    }

    /**
     * Always succeeds, ignoring the password; the SDK checks both with its server.
     */
    public void login(String userName, String password, EMCallBack callback) {
        mCurrentUser = userName;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        mCurrentUser = null;
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return mCurrentUser != null;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }
}

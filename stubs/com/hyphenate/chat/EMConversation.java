/* Stand-in for the Hyphenate chat SDK, which no registry serves: the chat cloud cannot be had, so this client keeps its state on the device. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages exchanged with one user, oldest first.
 */
public class EMConversation {

    private final List<EMMessage> mMessages = new ArrayList<>();

    void appendMessage(EMMessage message) {
        mMessages.add(message);
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    public EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    /**
     * Only messages sent from this device are here, and a sent message is never unread.
     */
    public int getUnreadMsgCount() {
        return 0;
    }
}

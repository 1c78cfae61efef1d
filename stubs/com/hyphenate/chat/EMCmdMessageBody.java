/* Stand-in for the Hyphenate chat SDK, which no registry serves: the chat cloud cannot be had, so this client keeps its state on the device. */
package com.hyphenate.chat;

/**
 * A command: an action name the receiving side acts on, never shown in a conversation.
 */
public class EMCmdMessageBody extends EMMessageBody {

    private final String mAction;

    /**
     * No action() getter here, unlike the SDK.
     */
    public EMCmdMessageBody(String action) {
        mAction = action;
    }
}

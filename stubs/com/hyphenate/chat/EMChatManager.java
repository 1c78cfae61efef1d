/* Stand-in for the Hyphenate chat SDK, which no registry serves: the chat cloud cannot be had, so this client keeps its state on the device. */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Conversations are kept in memory on the device; a sent message goes into the conversation with its receiver
 * (a command message is delivered but not kept, as in the SDK), and none arrive from the other side.
 */
public class EMChatManager {

    private final Map<String, EMConversation> mConversations = new HashMap<>();

    /**
     * Empty here; the SDK loads the saved conversations from its local database.
     */
    public void loadAllConversations() {
    }

    public void sendMessage(EMMessage message) {
        if (message.getType() == EMMessage.Type.CMD) {
            return;
        }
        EMConversation conversation = mConversations.get(message.mTo);
        if (conversation == null) {
            conversation = new EMConversation();
            mConversations.put(message.mTo, conversation);
        }
        conversation.appendMessage(message);
    }

    /**
     * The conversation with that user, or null when no message has been exchanged yet.
     */
    public EMConversation getConversation(String username) {
        return mConversations.get(username);
    }

    /**
     * Every conversation kept on the device, by the other user's name.
     */
    public Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(mConversations);
    }
}

/* Stand-in for the Hyphenate chat SDK, which no registry serves: the chat cloud cannot be had, so this client keeps its state on the device. */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * One chat message: its type, receiver, body, extension attributes and the time it was made.
 */
public class EMMessage {

    public enum Type {
        TXT, VIDEO, CMD
    }

    private final Type mType;
    private final long mMsgTime = System.currentTimeMillis();
    private final Map<String, Object> mAttributes = new HashMap<>();
    private EMMessageBody mBody;
    String mTo;

    private EMMessage(Type type) {
        mType = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setReceipt(toChatUsername);
        return message;
    }

    /**
     * A video from the device, kept by its local path and length as the sender gives them.
     */
    public static EMMessage createVideoSendMessage(String videoFilePath, int timeLength, String toChatUsername) {
        EMMessage message = createSendMessage(Type.VIDEO);
        message.addBody(new EMVideoMessageBody(videoFilePath, timeLength));
        message.setReceipt(toChatUsername);
        return message;
    }

    public void setReceipt(String to) {
        mTo = to;
    }

    public void addBody(EMMessageBody body) {
        mBody = body;
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    public Type getType() {
        return mType;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    /**
     * Attributes are stored but never read here; the SDK offers getters such as getStringAttribute
     * and getIntAttribute.
     */
    public void setAttribute(String attribute, String value) {
        mAttributes.put(attribute, value);
    }

    public void setAttribute(String attribute, int value) {
        mAttributes.put(attribute, value);
    }
}

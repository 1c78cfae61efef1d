/* Stand-in for the Hyphenate chat SDK, which no registry serves: the chat cloud cannot be had, so this client keeps its state on the device. */
package com.hyphenate.chat;

/**
 * A video: the file on the device it was sent from and its length; nothing is uploaded.
 */
public class EMVideoMessageBody extends EMMessageBody {

    private final String mLocalUrl;
    private final int mDuration;

    public EMVideoMessageBody(String localUrl, int duration) {
        mLocalUrl = localUrl;
        mDuration = duration;
    }

    public String getLocalUrl() {
        return mLocalUrl;
    }

    public int getDuration() {
        return mDuration;
    }
}

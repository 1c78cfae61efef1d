/* Stand-in for the Hyphenate chat SDK, which no registry serves: the chat cloud cannot be had, so this client keeps its state on the device. */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String mMessage;

    public EMTextMessageBody(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}

/* Stand-in for the Hyphenate chat SDK, which no registry serves: the chat cloud cannot be had, so this client keeps its state on the device. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}

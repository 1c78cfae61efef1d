/* Stand-in for the Hyphenate chat SDK, which no registry serves: the chat cloud cannot be had, so this client keeps its state on the device. */
package com.hyphenate.chat;

/**
 * What a message carries; the kinds are the subclasses.
 */
public abstract class EMMessageBody {
}

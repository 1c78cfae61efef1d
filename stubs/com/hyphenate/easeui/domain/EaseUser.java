/* Stand-in for the EaseUI helper classes of the Hyphenate chat UI kit, which no registry serves. */
package com.hyphenate.easeui.domain;

/**
 * A chat user, known by user name.
 */
public class EaseUser {

    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }
}

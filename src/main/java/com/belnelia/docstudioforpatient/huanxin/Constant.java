/*
 * Extends EaseConstant with string keys used by the chat layer: four item_ names for fixed list
 * entries, markers for a conflicted or removed account, message attribute keys and two action
 * names for contact and group changes. Values are compared as exact strings, so changing one
 * breaks every sender or receiver that uses the old text.
 */
package com.belnelia.docstudioforpatient.huanxin;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
	/**
	 * 账号在别处登录
	 */
	public static final String ACCOUNT_CONFLICT ="conflict";
	
	/**
	 * 账号被移除
	 */
	public static final String ACCOUNT_REMOVED ="account_removed";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String MESSAGE_FLAG = "FLAG";
    public static final String MESSAGE_DATA = "DATA";

    /** 联系人变化 */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /** 群组变化 */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

}

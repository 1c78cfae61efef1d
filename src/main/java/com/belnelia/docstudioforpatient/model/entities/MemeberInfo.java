/*
 * Holds one user's profile summary: id, nickname and icon path, a sex code, and counts of
 * comments, replies, system messages, attentions, collections and publications. Counts and Sex are
 * ints that default to 0, so an unset count reads the same as a real zero.
 */
package com.belnelia.docstudioforpatient.model.entities;

public class MemeberInfo {

	private int CommentCount;
	private int ReplyCount;
	private int SystemMsgCount;
	private int AttentionCount;
	private int CollectionCount;
	private String IconPath;
	private int PublishCount;
	/**
	 * Sex is an int code; no mapping from its values to meanings is defined here.
	 */
	private int Sex;
	private String UserId;
	private String UserNickName;

	public int getCommentCount() {
		return CommentCount;
	}

	/**
	 * Setters accept any int, including negatives; counters are replaced, never incremented here.
	 */
	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public int getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}

	public int getSystemMsgCount() {
		return SystemMsgCount;
	}

	public void setSystemMsgCount(int systemMsgCount) {
		SystemMsgCount = systemMsgCount;
	}

	public int getAttentionCount() {
		return AttentionCount;
	}

	public void setAttentionCount(int AttentionCount) {
		this.AttentionCount = AttentionCount;
	}

	public int getCollectionCount() {
		return CollectionCount;
	}

	public void setCollectionCount(int CollectionCount) {
		this.CollectionCount = CollectionCount;
	}

	public String getIconPath() {
		return IconPath;
	}

	public void setIconPath(String IconPath) {
		this.IconPath = IconPath;
	}

	public int getPublishCount() {
		return PublishCount;
	}

	public void setPublishCount(int PublishCount) {
		this.PublishCount = PublishCount;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int Sex) {
		this.Sex = Sex;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	public String getUserNickName() {
		return UserNickName;
	}

	public void setUserNickName(String UserNickName) {
		this.UserNickName = UserNickName;
	}
}

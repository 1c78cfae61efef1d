/*
 * Holds one message sent to a user. It keeps the message id and the receiver id, the sender, the
 * type and content text, creation and edit times as Strings, and a deleted flag.
 */
package com.belnelia.docstudioforpatient.model.entities;

public class MessageBean {

	private String CreateDateTime;
	private String EditDateTime;
	/**
	 * The deleted flag is a double, not a boolean, and reads 0.0 until set, so any test on it is a
	 * numeric comparison.
	 */
	private double IsDeleted;
	private String MessageContent;
	/**
	 * MessageType is a free String; nothing here limits it to known values.
	 */
	private String MessageType;
	private String MyMessageId;
	private String ReceiveUserId;
	private String Sender;

	public String getCreateDateTime() {
		return CreateDateTime;
	}

	public void setCreateDateTime(String CreateDateTime) {
		this.CreateDateTime = CreateDateTime;
	}

	public String getEditDateTime() {
		return EditDateTime;
	}

	public void setEditDateTime(String EditDateTime) {
		this.EditDateTime = EditDateTime;
	}

	public double getIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(double IsDeleted) {
		this.IsDeleted = IsDeleted;
	}

	public String getMessageContent() {
		return MessageContent;
	}

	public void setMessageContent(String MessageContent) {
		this.MessageContent = MessageContent;
	}

	public String getMessageType() {
		return MessageType;
	}

	public void setMessageType(String MessageType) {
		this.MessageType = MessageType;
	}

	public String getMyMessageId() {
		return MyMessageId;
	}

	public void setMyMessageId(String MyMessageId) {
		this.MyMessageId = MyMessageId;
	}

	public String getReceiveUserId() {
		return ReceiveUserId;
	}

	public void setReceiveUserId(String ReceiveUserId) {
		this.ReceiveUserId = ReceiveUserId;
	}

	public String getSender() {
		return Sender;
	}

	public void setSender(String Sender) {
		this.Sender = Sender;
	}
}

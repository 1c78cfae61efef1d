/*
 * Carries one chat message as a set of string fields alongside the EMMessage object it may be
 * paired with. The strings cover the sender and receiver names, message id, time, type, text, file
 * name and URL, a duration and extension data. Getters and setters only store and return
 * references, and nothing here derives one field from another. The strings and the EMMessage
 * therefore agree only if whoever fills them in keeps them in step. The isSeparated flag is the
 * one value with a non-null default, false.
 */
package com.belnelia.docstudioforpatient.model.entities;

import com.hyphenate.chat.EMMessage;

public class ChatHistory {
    private String FileName;
    private String FileUrl;
    private String Msg;
    private String MsgId;
    private String MsgTime;
    private String MsgType;
    private String ReciverLoginName;
    private String ReciverUserName;
    private String SenderLoginName;
    private String SenderUserName;
    /**
     * TimeLength, MsgTime and dateTime are plain strings; no unit or format is enforced here.
     */
    private String TimeLength;
    private String dateTime;
    private String Ext;

    private EMMessage emMessage ; //环信的message 对象
    private String loginName;
    /**
     * The flag is public, so code may write it directly or through setSeparated; both paths change
     * the same field, and a fresh instance reports false until one of them sets it.
     */
    public boolean isSeparated= false;

    public boolean isSeparated() {
        return isSeparated;
    }

    public void setSeparated(boolean separated) {
        isSeparated = separated;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public String getMsgTime() {
        return MsgTime;
    }

    public void setMsgTime(String msgTime) {
        MsgTime = msgTime;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public String getReciverLoginName() {
        return ReciverLoginName;
    }

    public void setReciverLoginName(String reciverLoginName) {
        ReciverLoginName = reciverLoginName;
    }

    public String getReciverUserName() {
        return ReciverUserName;
    }

    public void setReciverUserName(String reciverUserName) {
        ReciverUserName = reciverUserName;
    }

    public String getSenderLoginName() {
        return SenderLoginName;
    }

    public void setSenderLoginName(String senderLoginName) {
        SenderLoginName = senderLoginName;
    }

    public String getSenderUserName() {
        return SenderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        SenderUserName = senderUserName;
    }

    public String getTimeLength() {
        return TimeLength;
    }

    public void setTimeLength(String timeLength) {
        TimeLength = timeLength;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getExt() {
        return Ext;
    }

    public void setExt(String ext) {
        Ext = ext;
    }

    /**
     * Returns the stored EMMessage reference itself, so changes made through it are seen by every
     * holder of this ChatHistory.
     */
    public EMMessage getEmMessage() {
        return emMessage;
    }

    public void setEmMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }
}

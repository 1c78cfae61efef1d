/*
 * Holds one entry that can carry workflow data (event and application ids, action type, info and
 * status, times, sender and recipient, model type and id, remarks, link) and chat data (time,
 * icon, user and login names, message text, recipient, a userId string, a read flag, a Hyphenate
 * EMMessage and a SenderUserInfo). The two groups share one object, and no method moves values
 * between them. Every setter stores its argument unchanged, and every getter returns the stored
 * value.
 */
package com.belnelia.docstudioforpatient.model.entities;

import com.hyphenate.chat.EMMessage;

/**
 * 跟踪复诊
 */

public class Treatment {

    private String EventID;//流程ID

    private String UserApplyId;//病历ID

    /**
     * ActionType is text, so tests against the values in the comment must compare strings, and
     * null means it was never set.
     */
    private String ActionType;//await代办、13.intercept失败、done完成

    private String ActionInfo;//流程描述

    private String ReceiptTime;//到达时间

    private String EndTime;//完成时间

    private String ActionStatus;

    private String FromUser;

    private String ToUser;

    private String CreateTime;

    /**
     * Here a String, while TrackRevisitDetail declares its ModelType as Object.
     */
    private String ModelType;//1.问卷 2.在线评图任务 3.系统 4.其他

    private String ModelId;

    private String Remarks;

    private String LinkUrl;

    /***************聊天*******************/
    private long time;

    //环信头像
    private String IconPath;

    //环信用户名
    private String UserName;

    //用户登录名称，时间戳+1000随机数
    private String LoginName;

    //消息
    private String message;

    //发给谁
    private String to;

    //消息类型
    private String userId; //1：消息 2：系统

    /**
     * An int flag with no initializer, so a new entry reads 0 until setIsRead runs.
     */
    private int IsRead;
    /**
     * env Sdk message
     */
    public EMMessage emMessage;
    /**
     * Null until setSenderUserInfo runs. Its IconPath and LoginName are separate from this class's
     * own fields of the same names.
     */
    private SenderUserInfo SenderUserInfo;

    public SenderUserInfo getSenderUserInfo() {
        return SenderUserInfo;
    }

    public void setSenderUserInfo(SenderUserInfo senderUserInfo) {
        SenderUserInfo = senderUserInfo;
    }

    /**
     * An inner class, not static, so each instance is bound to a Treatment and must be created as
     * outer.new SenderUserInfo(). Its constructor implicitly takes the enclosing Treatment, so it
     * has no true no-argument constructor.
     */
    public class SenderUserInfo {
        private String IconPath;
        private String LoginName;

        public String getLoginName() {
            return LoginName;
        }

        public void setLoginName(String loginName) {
            LoginName = loginName;
        }

        public String getIconPath() {
            return IconPath;
        }

        public void setIconPath(String iconPath) {
            IconPath = iconPath;
        }
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getUserApplyId() {
        return UserApplyId;
    }

    public void setUserApplyId(String userApplyId) {
        UserApplyId = userApplyId;
    }

    public String getActionType() {
        return ActionType;
    }

    public void setActionType(String actionType) {
        ActionType = actionType;
    }

    public String getActionInfo() {
        return ActionInfo;
    }

    public void setActionInfo(String actionInfo) {
        ActionInfo = actionInfo;
    }

    public String getReceiptTime() {
        return ReceiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        ReceiptTime = receiptTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getActionStatus() {
        return ActionStatus;
    }

    public void setActionStatus(String actionStatus) {
        ActionStatus = actionStatus;
    }

    public String getFromUser() {
        return FromUser;
    }

    public void setFromUser(String fromUser) {
        FromUser = fromUser;
    }

    public String getToUser() {
        return ToUser;
    }

    public void setToUser(String toUser) {
        ToUser = toUser;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getModelType() {
        return ModelType;
    }

    public void setModelType(String modelType) {
        ModelType = modelType;
    }

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String modelId) {
        ModelId = modelId;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    /**
     * Returns the public emMessage field, which callers can also read or replace directly without
     * this accessor.
     */
    public EMMessage getEmMessage() {
        return emMessage;
    }

    public void setEmMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    /**
     * A long that defaults to 0; the class does not fill it from emMessage or any other field.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public String getUserName() {
        return UserName;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Returns the userId field as set; the value is not derived from FromUser, ToUser or the
     * EMMessage.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }
}

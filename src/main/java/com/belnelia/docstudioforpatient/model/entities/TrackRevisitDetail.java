/*
 * Holds one step of a follow-up workflow: event and application ids, a model type and id, action
 * info and status, receipt time, recipient and a link. Each setter stores its argument as given.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 跟踪复诊
 */

public class TrackRevisitDetail {

    private String EventID;

    private String UserApplyId;

    /**
     * Typed as Object, so it accepts a value of any type. Readers must check its runtime type
     * before casting, whereas Treatment keeps its ModelType as a String.
     */
    private Object ModelType;

    private String ActionInfo;

    private String ActionStatus;

    private String ReceiptTime;

    private String ToUser;

    private String ModelId;

    private String LinkUrl;

    public String getEventID() {
        return EventID;
    }

    /**
     * Setter parameters share the field names, so the this. prefix is what makes each assignment
     * reach the field.
     */
    public void setEventID(String EventID) {
        this.EventID = EventID;
    }

    public String getUserApplyId() {
        return UserApplyId;
    }

    public void setUserApplyId(String UserApplyId) {
        this.UserApplyId = UserApplyId;
    }

    public Object getModelType() {
        return ModelType;
    }

    public void setModelType(Object ModelType) {
        this.ModelType = ModelType;
    }

    public String getActionInfo() {
        return ActionInfo;
    }

    public void setActionInfo(String ActionInfo) {
        this.ActionInfo = ActionInfo;
    }

    public String getActionStatus() {
        return ActionStatus;
    }

    public void setActionStatus(String ActionStatus) {
        this.ActionStatus = ActionStatus;
    }

    public String getReceiptTime() {
        return ReceiptTime;
    }

    public void setReceiptTime(String ReceiptTime) {
        this.ReceiptTime = ReceiptTime;
    }

    public String getToUser() {
        return ToUser;
    }

    public void setToUser(String ToUser) {
        this.ToUser = ToUser;
    }

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String ModelId) {
        this.ModelId = ModelId;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }
}

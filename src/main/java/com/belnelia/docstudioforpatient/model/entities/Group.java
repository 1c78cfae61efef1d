/*
 * Holds one group record as plain mutable fields, each read and written through a getter and
 * setter that does no checking, conversion or copying. Nothing ties one field to another: setting
 * the ICD code leaves the ICD name as it was, and setting the edit fields leaves the create fields
 * alone. A new instance has every reference field null, CheckStatus 0 and IsDeleted false until a
 * setter runs.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 实体-群组
 *
 */
public class Group {

    private String GroupID;   //群组ID
    private String GroupName; //群组名
    private String ICDCode;   //(疾病) ICD码
    private String ICDName;   //(疾病) ICD名
    private String GroupDesc; //群组描述
    /**
     * Kept as a bare int with no range check, so any number is accepted and an instance never set
     * reads back 0.
     */
    private int CheckStatus;
    private String CreateUserID; //群组所有者（就是医生）
    private String CreateUserName; //群组所有者（就是医生）
    /**
     * Times are stored as the strings given, with no parsing or format check; comparing two of
     * them as text only orders them correctly if both use the same layout.
     */
    private String CreateDateTime;
    private String EditUserID;
    private String EditUserName;
    private String EditTime;
    private String OwnerID;
    /**
     * Typed Object, unlike the String OwnerID, so any value is stored and a reader has to check
     * its type before casting.
     */
    private Object OwnerName;
    /**
     * Defaults to false; its getter is isIsDeleted, built from is plus the field name, and that
     * getter name is what JavaBeans-style tools see.
     */
    private boolean IsDeleted;
    /**
     * These three are Object as well, so they hold whatever was set, including numbers or strings,
     * with no conversion.
     */
    private Object OwnerCompanyId;
    private Object OwnerDeptId;
    private Object OwnerPostId;




    /***** get and set *****/

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String GroupID) {
        this.GroupID = GroupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getICDCode() {
        return ICDCode;
    }

    public void setICDCode(String ICDCode) {
        this.ICDCode = ICDCode;
    }

    public String getICDName() {
        return ICDName;
    }

    public void setICDName(String ICDName) {
        this.ICDName = ICDName;
    }

    public String getGroupDesc() {
        return GroupDesc;
    }

    public void setGroupDesc(String GroupDesc) {
        this.GroupDesc = GroupDesc;
    }

    public int getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(int CheckStatus) {
        this.CheckStatus = CheckStatus;
    }

    public String getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(String CreateUserID) {
        this.CreateUserID = CreateUserID;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String CreateDateTime) {
        this.CreateDateTime = CreateDateTime;
    }

    public String getEditUserID() {
        return EditUserID;
    }

    public void setEditUserID(String EditUserID) {
        this.EditUserID = EditUserID;
    }

    public String getEditUserName() {
        return EditUserName;
    }

    public void setEditUserName(String EditUserName) {
        this.EditUserName = EditUserName;
    }

    public String getEditTime() {
        return EditTime;
    }

    public void setEditTime(String EditTime) {
        this.EditTime = EditTime;
    }

    public String getOwnerID() {
        return OwnerID;
    }

    public void setOwnerID(String OwnerID) {
        this.OwnerID = OwnerID;
    }

    public Object getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(Object OwnerName) {
        this.OwnerName = OwnerName;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public Object getOwnerCompanyId() {
        return OwnerCompanyId;
    }

    public void setOwnerCompanyId(Object OwnerCompanyId) {
        this.OwnerCompanyId = OwnerCompanyId;
    }

    public Object getOwnerDeptId() {
        return OwnerDeptId;
    }

    public void setOwnerDeptId(Object OwnerDeptId) {
        this.OwnerDeptId = OwnerDeptId;
    }

    public Object getOwnerPostId() {
        return OwnerPostId;
    }

    public void setOwnerPostId(Object OwnerPostId) {
        this.OwnerPostId = OwnerPostId;
    }
}

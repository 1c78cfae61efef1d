/*
 * Carries one release record for an application: a version number and id, a description, a
 * download link, an update time, a system code and name, and a need-update indicator. It holds
 * data only, and every method reads or writes one field with no parsing or checks.
 */
package com.belnelia.docstudioforpatient.model.entities;

public class Versoin {

    private String DownloadUrl;
    private String ModifyBy;
    /**
     * Kept as an int with no meaning assigned in this class; a record where it was never set reads
     * 0.
     */
    private int NeedUpdate;
    private String Remark;
    private String SysCode;
    private String SysName;
    private String UpdateTime;
    private String VersionDesc;
    private String VersionId;
    /**
     * Version numbers are strings, so compareTo orders them as text: "1.10" sorts before "1.9".
     * Callers that need numeric order must split the number and parse its parts.
     */
    private String VersionNumber;

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getModifyBy() {
        return ModifyBy;
    }

    public void setModifyBy(String modifyBy) {
        ModifyBy = modifyBy;
    }

    public int getNeedUpdate() {
        return NeedUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        NeedUpdate = needUpdate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getSysCode() {
        return SysCode;
    }

    public void setSysCode(String sysCode) {
        SysCode = sysCode;
    }

    public String getSysName() {
        return SysName;
    }

    public void setSysName(String sysName) {
        SysName = sysName;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getVersionDesc() {
        return VersionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        VersionDesc = versionDesc;
    }

    public String getVersionId() {
        return VersionId;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }

    public String getVersionNumber() {
        return VersionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        VersionNumber = versionNumber;
    }
}

/*
 * Holds one archive record and turns its numeric RecordType into a display label through
 * getRecordTypeName. Every other member only stores or returns a field.
 */
package com.belnelia.docstudioforpatient.model.entities;

public class Archives {

    /**
     * CheckStatus and RecordType are ints, so they read 0 until set. A RecordType that was never
     * set therefore maps to the case-0 label below.
     */
    private int CheckStatus;
    private String RecordDate;
    private String RecordDescription;
    private String RecordID;
    private String RecordImgUrl;
    private int RecordType;

    public int getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(int CheckStatus) {
        this.CheckStatus = CheckStatus;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String RecordDate) {
        this.RecordDate = RecordDate;
    }

    public String getRecordDescription() {
        return RecordDescription;
    }

    public void setRecordDescription(String RecordDescription) {
        this.RecordDescription = RecordDescription;
    }

    public String getRecordID() {
        return RecordID;
    }

    public void setRecordID(String RecordID) {
        this.RecordID = RecordID;
    }

    public String getRecordImgUrl() {
        return RecordImgUrl;
    }

    public void setRecordImgUrl(String RecordImgUrl) {
        this.RecordImgUrl = RecordImgUrl;
    }

    public int getRecordType() {
        return RecordType;
    }

    public void setRecordType(int RecordType) {
        this.RecordType = RecordType;
    }

    /**
     * Maps RecordType 0 to 8 to a fixed label through the switch. For example, RecordType 3
     * returns 随访问卷 and 8 returns 病情说明. A negative value, or one above 8, matches no case and
     * returns the initial empty string rather than null.
     */
    public String getRecordTypeName() {
        String rn = "";
        switch (RecordType) {
            case 0:
                rn = "症状反馈";
                break;
            case 1:
                rn = "病历资料";
                break;
            case 2:
                rn = "诊疗建议";
                break;
            case 3:
                rn = "随访问卷";
                break;
            case 4:
                rn = "病情自述";
                break;
            case 5:
                rn = "告警提醒";
                break;
            case 6:
                rn = "随访告警";
                break;
            case 7:
                rn = "医生日志";
                break;
            case 8:
                rn = "病情说明";
                break;
        }
        return rn;
    }
}

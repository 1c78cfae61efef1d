/*
 * Represents one comment on a record, exposed as public fields rather than accessors.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 *  病历评论类
 */

@SuppressWarnings("all")

public class RecordRemark {

    public String ID;

    /**
     * 病例ID
     */
    public String FileID;

    //用户ID
    public String UserID;
    //用户名着
    public String UserName;

    //医生ID
    public String DoctorID;
    //医生名着
    public String DoctorName;

    /**
     * 评论类型，1：对用户；2：对医生
     */
    public int RemarkType;

    /**
     * 评论内容
     */
    public String RemarkContent;

    /**
     * 评论时间
     */
    public String CreateDateTime;

    /**
     * The only constructor takes six values. UserName, DoctorName and CreateDateTime are not among
     * them and stay null until assigned directly.
     */
    public RecordRemark(String id, String userId, String doctorId, int remarkType, String fileId, String remarkContent
    ) {

        ID = id;
        UserID = userId;
        DoctorID = doctorId;
        RemarkType = remarkType;
        FileID = fileId;
        RemarkContent = remarkContent;
    }

}

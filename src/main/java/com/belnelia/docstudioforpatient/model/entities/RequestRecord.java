/*
 * Holds one queued consultation request: record id, user id and name, doctor id, RegID, queue
 * position, request type, start and end dates and status. Every field is a String with a plain
 * getter and setter. The class implements Serializable, so an instance can be written whole, for
 * example into an Intent extra or a Bundle.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;

/**
 * 咨询申请排队记录
 */
public class RequestRecord implements Serializable {

    private String ID;
    private String UserID;
    private String UserName;
    private String DoctorID;
    private String RegID;
    /**
     * The queue position is kept as text, so comparing two records by this value orders them as
     * strings ("10" sorts before "9") unless the caller parses it first.
     */
    private String QueueIndex;
    private String RequestType;
    /**
     * Start and end dates are stored as given, with no parsing and no check that the end comes
     * after the start.
     */
    private String StartDate;
    private String EndDate;
    /**
     * Status and type are free text; this class does not limit them to any set of values.
     */
    private String RequestStatus;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        this.DoctorID = doctorID;
    }

    public String getRegID() {
        return RegID;
    }

    public void setRegID(String regID) {
        this.RegID = regID;
    }

    public String getQueueIndex() {
        return QueueIndex;
    }

    public void setQueueIndex(String queueIndex) {
        this.QueueIndex = queueIndex;
    }

    public String getRequestType() {
        return RequestType;
    }

    public void setRequestType(String requestType) {
        this.RequestType = requestType;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public String getRequestStatus() {
        return RequestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.RequestStatus = requestStatus;
    }
}

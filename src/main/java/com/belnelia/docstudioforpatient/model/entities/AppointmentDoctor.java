/*
 * Holds one appointment record as a flat set of String fields, each with a getter and a setter.
 * Nothing is computed, validated or parsed here, so dates such as OpdDate and VisitDate and codes
 * such as RegStatus stay in whatever text form the caller sets. Each field starts as null and
 * keeps that value until its setter runs.
 */
package com.belnelia.docstudioforpatient.model.entities;

// 预约结果返回
public class AppointmentDoctor {
    /**
     * Every field here is a String, including the ids and dates. Sorting by OpdDate or VisitDate
     * with String.compareTo therefore compares text, not dates.
     */
    private String ID;
    private String DoctorID;
    private String ScheduleID;
    private String UserID;
    private String OpdDate;
    private String RegNumber;
    private String ScheduleProvince;
    private String DoctorName;
    private String ScheduleCity;
    private String ScheduleArea;
    private String DetailAddress;
    /**
     * Kept as text, not a number; no set of allowed values is checked here.
     */
    private String RegStatus;
    private String VisitDate;
    private String RegInfo; //排班时间
    /**
     * Unlike the other fields this name is all lower-case, so its accessors are getDoctorserviceid
     * and setDoctorserviceid.
     */
    private String doctorserviceid;//服务包id

    public String getDoctorserviceid() {
        return doctorserviceid;
    }

    public void setDoctorserviceid(String doctorserviceid) {
        this.doctorserviceid = doctorserviceid;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    /**
     * The parameter starts lower-case, so Java's case-sensitive names keep it distinct from the
     * field DoctorID. The same holds for the setters below.
     */
    public void setDoctorID(String doctorID) {
        this.DoctorID = doctorID;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String scheduleID) {
        this.ScheduleID = scheduleID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getOpdDate() {
        return OpdDate;
    }

    public void setOpdDate(String opdDate) {
        this.OpdDate = opdDate;
    }

    public String getRegNumber() {
        return RegNumber;
    }

    public void setRegNumber(String regNumber) {
        this.RegNumber = regNumber;
    }

    public String getScheduleProvince() {
        return ScheduleProvince;
    }

    public void setScheduleProvince(String scheduleProvince) {
        this.ScheduleProvince = scheduleProvince;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        this.DoctorName = doctorName;
    }

    public String getScheduleCity() {
        return ScheduleCity;
    }

    public void setScheduleCity(String scheduleCity) {
        this.ScheduleCity = scheduleCity;
    }

    public String getScheduleArea() {
        return ScheduleArea;
    }

    public void setScheduleArea(String scheduleArea) {
        this.ScheduleArea = scheduleArea;
    }

    public String getDetailAddress() {
        return DetailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.DetailAddress = detailAddress;
    }

    public String getRegStatus() {
        return RegStatus;
    }

    public void setRegStatus(String regStatus) {
        this.RegStatus = regStatus;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        this.VisitDate = visitDate;
    }

    public String getRegInfo() {
        return RegInfo;
    }

    public void setRegInfo(String regInfo) {
        this.RegInfo = regInfo;
    }
}

/*
 * Describes one schedule entry of a doctor as plain string fields: its own ID, the DoctorID it
 * belongs to, a start and end date, a place split into province, city, area and detail address,
 * and two number fields. Nothing is parsed or validated; every getter returns whatever the
 * matching setter stored, and null by default.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;

public class DoctorSchedule implements Serializable {
    private String ID;
    private String DoctorID;
    private String StartDate;
    private String EndDate;
    private String ScheduleProvince;
    private String ScheduleCity;
    private String ScheduleArea;
    private String DetailAddress;
    /**
     * LimitNumber and RegNumber are both strings, so any numeric comparison between them needs
     * parsing first; compared as text, "10" sorts before "9".
     */
    private String LimitNumber;
    private String RegNumber;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String DoctorID) {
        this.DoctorID = DoctorID;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getScheduleProvince() {
        return ScheduleProvince;
    }

    public void setScheduleProvince(String scheduleProvince) {
        ScheduleProvince = scheduleProvince;
    }

    public String getScheduleCity() {
        return ScheduleCity;
    }

    public void setScheduleCity(String scheduleCity) {
        ScheduleCity = scheduleCity;
    }

    public String getScheduleArea() {
        return ScheduleArea;
    }

    public void setScheduleArea(String scheduleArea) {
        ScheduleArea = scheduleArea;
    }

    public String getDetailAddress() {
        return DetailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        DetailAddress = detailAddress;
    }

    public String getLimitNumber() {
        return LimitNumber;
    }

    public void setLimitNumber(String limitNumber) {
        LimitNumber = limitNumber;
    }

    public String getRegNumber() {
        return RegNumber;
    }

    public void setRegNumber(String regNumber) {
        RegNumber = regNumber;
    }

}

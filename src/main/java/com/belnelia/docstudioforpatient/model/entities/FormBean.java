/*
 * Carries one form's fields as a plain mutable bean: patient identity and contact details,
 * diagnosis, treatment stage and history, visit time, hospital, department and doctor, plus ticket
 * and route fields. No field is validated or given a default beyond Java's zero and null.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 陪诊/门诊申请单
 */
public class FormBean {

    private String OrderID;
    /**
     * FormType has a setter but no getter, so this class only ever has it written from outside.
     */
    private String FormType;
    private String UserName;
    /**
     * UserSex and UserAge are ints and read 0 when never set.
     */
    private int UserSex;
    private int UserAge;
    private String UserMobile;
    private String DiagnosticName;
    private String TreatmentStage;
    private String MedicalHistory;
    /**
     * VisitTime is plain text; no date format is enforced.
     */
    private String VisitTime;
    private String TreatHospital;
    private String ReserveDepartment;
    private String DoctorName;
    /**
     * NeedDoct is an int while NeedHotel is a String, so the two flags are set with different
     * types.
     */
    private int NeedDoct;
    /**
     * UserID and OrderID are set independently, and no link between them is checked.
     */
    private String UserID;
    private String ReserveTicket;
    private String UserFrom;
    private String UserTo;
    private String NeedHotel;

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        this.OrderID = orderID;
    }

    public void setFormType(String formType) {
        this.FormType = formType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public int getUserSex() {
        return UserSex;
    }

    public void setUserSex(int userSex) {
        this.UserSex = userSex;
    }

    public int getUserAge() {
        return UserAge;
    }

    public void setUserAge(int userAge) {
        this.UserAge = userAge;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        this.UserMobile = userMobile;
    }

    public String getDiagnosticName() {
        return DiagnosticName;
    }

    public void setDiagnosticName(String diagnosticName) {
        this.DiagnosticName = diagnosticName;
    }

    public String getTreatmentStage() {
        return TreatmentStage;
    }

    public void setTreatmentStage(String treatmentStage) {
        this.TreatmentStage = treatmentStage;
    }

    public String getMedicalHistory() {
        return MedicalHistory;
    }

    public void setMedicalHistory(String medicalHistory) {
        this.MedicalHistory = medicalHistory;
    }

    public String getVisitTime() {
        return VisitTime;
    }

    public void setVisitTime(String visitTime) {
        this.VisitTime = visitTime;
    }

    public String getTreatHospital() {
        return TreatHospital;
    }

    public void setTreatHospital(String treatHospital) {
        this.TreatHospital = treatHospital;
    }

    public String getReserveDepartment() {
        return ReserveDepartment;
    }

    public void setReserveDepartment(String reserveDepartment) {
        this.ReserveDepartment = reserveDepartment;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        this.DoctorName = doctorName;
    }

    public int getNeedDoct() {
        return NeedDoct;
    }

    public void setNeedDoct(int needDoct) {
        this.NeedDoct = needDoct;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getReserveTicket() {
        return ReserveTicket;
    }

    public void setReserveTicket(String reserveTicket) {
        this.ReserveTicket = reserveTicket;
    }

    public String getUserFrom() {
        return UserFrom;
    }

    public void setUserFrom(String userFrom) {
        this.UserFrom = userFrom;
    }

    public String getUserTo() {
        return UserTo;
    }

    public void setUserTo(String userTo) {
        this.UserTo = userTo;
    }

    public String getNeedHotel() {
        return NeedHotel;
    }

    public void setNeedHotel(String needHotel) {
        this.NeedHotel = needHotel;
    }
}

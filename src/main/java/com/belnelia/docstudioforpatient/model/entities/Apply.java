/*
 * A Serializable bean for a request to a doctor: doctor id, request type, start date and a
 * doctor-service id.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;

public class Apply implements Serializable{

    /**
     * DoctorID, RequestType and StartDate are public, so code can write them directly and skip the
     * setters. Both routes change the same field.
     */
    public String DoctorID;
    public String RequestType;
    public String StartDate;
    /**
     * DoctorServiceID is private and can only be reached through its getter and setter.
     */
    private String DoctorServiceID;
    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String DoctorID) {
        this.DoctorID = DoctorID;
    }

    public String getRequestType() {
        return RequestType;
    }

    public void setRequestType(String RequestType) {
        this.RequestType = RequestType;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getDoctorServiceID() {
        return DoctorServiceID;
    }

    public void setDoctorServiceID(String DoctorServiceID) {
        this.DoctorServiceID = DoctorServiceID;
    }
}

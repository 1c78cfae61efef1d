/*
 * Holds a scheduleID and a regInfo string, both private and set once by the constructor.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

public class AppointmentDoctorBody {

    public AppointmentDoctorBody(String scheduleID, String regInfo) {
        this.scheduleID = scheduleID;
        this.regInfo = regInfo;
    }

    private String scheduleID;
    private String regInfo;
}

/*
 * Pairs the inherited status fields with a single AppointmentDoctor object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.AppointmentDoctor;

public class AppointmentDoctorResponse extends BaseResponse {

    public AppointmentDoctor Data;

    /**
     * The output is built only from Data, so ErrorMsg, IsSuccess and the counts are left out of
     * log text.
     */
    @Override
    public String toString() {
        return "AppointmentDoctorResponse{" +
                "Data=" + Data +
                '}';
    }
}

/*
 * Pairs the inherited status fields with a list of AppointmentDoctor objects, where
 * AppointmentDoctorResponse holds only one.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.AppointmentDoctor;

import java.util.List;

public class AppointmentResponse extends BaseResponse {

    public List<AppointmentDoctor> Data;
}

/*
 * Pairs the inherited status fields with a list of DoctorSchedule objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.DoctorSchedule;

import java.util.List;

public class DoctorScheduleResponse extends BaseResponse {

    public List<DoctorSchedule> Data;
}

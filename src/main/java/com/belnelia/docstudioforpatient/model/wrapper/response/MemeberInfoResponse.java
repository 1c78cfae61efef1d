/*
 * Pairs the inherited status fields with a single MemeberInfo object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.MemeberInfo;

public class MemeberInfoResponse extends BaseResponse {

    public MemeberInfo Data;

    /**
     * Only Data is printed, and it shows as null when unset, so the status fields never appear.
     */
    @Override
    public String toString() {
        return "AppointmentDoctorResponse{" +
                "Data=" + Data +
                '}';
    }
}

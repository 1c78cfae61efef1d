/*
 * Pairs the inherited status fields with a single DoctorConsult object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;

public class DoctorInfoResponse extends BaseResponse {

    public DoctorConsult Data;
}

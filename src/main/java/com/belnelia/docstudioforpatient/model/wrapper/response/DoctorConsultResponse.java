/*
 * Pairs the inherited status fields with a list of DoctorConsult objects, where DoctorInfoResponse
 * holds only one.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;

import java.util.List;

public class DoctorConsultResponse extends BaseResponse {

    public List<DoctorConsult> Data;
}

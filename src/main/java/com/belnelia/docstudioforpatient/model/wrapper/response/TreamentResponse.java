/*
 * Pairs the inherited status fields with a list of Treatment objects, the same shape as
 * DoctorUserInfoResponse.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Treatment;

import java.util.List;

public class TreamentResponse extends BaseResponse {

    public List<Treatment> Data;
}

/*
 * Pairs the inherited status fields with a list of Hospital objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Hospital;

import java.util.List;

public class HospitalResponse extends BaseResponse {

    public List<Hospital> Data;
}

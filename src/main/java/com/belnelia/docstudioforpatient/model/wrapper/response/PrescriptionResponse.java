/*
 * Pairs the inherited status fields with a list of Prescription objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Prescription;

import java.util.List;

public class PrescriptionResponse extends BaseResponse {

    public List<Prescription> Data;
}

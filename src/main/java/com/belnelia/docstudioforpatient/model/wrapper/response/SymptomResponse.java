/*
 * Pairs the inherited status fields with a list of Symptom objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Symptom;

import java.util.List;

public class SymptomResponse extends BaseResponse {
    public List<Symptom> Data;
}

/*
 * Pairs the inherited status fields with a list of Disease objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Disease;

import java.util.List;

public class DiseaseResponse extends BaseResponse {

    public List<Disease> Data;
}

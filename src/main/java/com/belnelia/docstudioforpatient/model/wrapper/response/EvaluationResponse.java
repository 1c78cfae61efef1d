/*
 * Pairs the inherited status fields with a list of Evaluation objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Evaluation;

import java.util.List;

public class EvaluationResponse extends BaseResponse {

    public List<Evaluation> Data;
}

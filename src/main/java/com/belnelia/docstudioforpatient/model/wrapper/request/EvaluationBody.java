/*
 * Wraps one Evaluation entity in the public Data field of a request body.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.Evaluation;

public class EvaluationBody {
    public EvaluationBody(Evaluation data) {
        Data = data;
    }

    public Evaluation Data;

}

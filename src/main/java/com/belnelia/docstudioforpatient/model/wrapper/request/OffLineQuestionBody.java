/*
 * Wraps one OffLineQuestion entity in a private Data field set by the constructor.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.OffLineQuestion;

public class OffLineQuestionBody {

    public OffLineQuestionBody(OffLineQuestion data) {
        Data = data;
    }

    private OffLineQuestion Data;
}

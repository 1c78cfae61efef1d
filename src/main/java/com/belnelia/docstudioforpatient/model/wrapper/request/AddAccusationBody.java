/*
 * Wraps one AddAccusation entity in the public Data field of a request body.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.AddAccusation;

public class AddAccusationBody {

    public AddAccusationBody(AddAccusation data) {
        Data = data;
    }

    public AddAccusation Data;

}

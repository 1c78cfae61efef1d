/*
 * Wraps one FormBean in the public Data field of a request body.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.FormBean;

public class ApplicationFormBody {

    public ApplicationFormBody(FormBean data) {
        Data = data;
    }

    public FormBean Data;

}

/*
 * Wraps one ConditionPro entity in the public Data field of a request body.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.ConditionPro;

public class AddConditionProBody {
    public AddConditionProBody(ConditionPro data) {
        Data = data;
    }

    public ConditionPro Data;

}

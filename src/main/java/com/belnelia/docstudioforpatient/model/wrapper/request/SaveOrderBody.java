/*
 * Wraps one SaveOrder entity in a private Data field set by the constructor.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.SaveOrder;

public class SaveOrderBody {

    public SaveOrderBody(SaveOrder data) {
        Data = data;
    }

    private SaveOrder Data;

}

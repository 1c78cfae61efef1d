/*
 * Wraps one Attention entity in the public Data field of a request body.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.Attention;

public class AddAttentionBody {

    public AddAttentionBody(Attention data) {
        Data = data;
    }

    public Attention Data;

}

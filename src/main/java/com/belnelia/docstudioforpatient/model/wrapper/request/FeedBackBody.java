/*
 * Wraps one FeedBack entity in the public Data field of a request body.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.FeedBack;

public class FeedBackBody {
    public FeedBackBody(FeedBack data) {
        Data = data;
    }

    public FeedBack Data;

}

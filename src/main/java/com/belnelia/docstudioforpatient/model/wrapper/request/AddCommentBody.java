/*
 * Wraps one AddComment entity in the public Data field of a request body.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.AddComment;

public class AddCommentBody {
    public AddCommentBody(AddComment data) {
        Data = data;
    }

    public AddComment Data;

}

/*
 * Wraps one AddMember entity in the public Data field of a request body.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.AddMember;

public class AddMemberBody {
    public AddMemberBody(AddMember data) {
        Data = data;
    }

    public AddMember Data;
}

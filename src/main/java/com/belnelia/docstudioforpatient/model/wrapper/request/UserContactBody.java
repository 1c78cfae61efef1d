/*
 * Wraps one UserContact entity in the public Data field of a request body.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.UserContact;

public class UserContactBody {
    public UserContactBody(UserContact data) {
        Data = data;
    }

    public UserContact Data;

}

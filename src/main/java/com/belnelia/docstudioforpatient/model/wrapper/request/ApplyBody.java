/*
 * Wraps one Apply entity in the public Data field.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.Apply;

public class ApplyBody {
    public ApplyBody(Apply data) {
        Data = data;
    }

    public Apply Data;

}

/*
 * Response wrapper whose public Data field holds one Versoin entity.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Versoin;

public class VersoinResponse extends BaseResponse {
    public Versoin Data;
}

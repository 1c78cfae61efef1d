/*
 * Pairs the inherited status fields with a single Insepection object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Insepection;

public class InspectionResponse extends BaseResponse {

    public Insepection Data;
}

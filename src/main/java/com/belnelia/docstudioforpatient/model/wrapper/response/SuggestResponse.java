/*
 * Pairs the inherited status fields with a single Suggest object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Suggest;

public class SuggestResponse extends BaseResponse {

    public Suggest Data;

}

/*
 * Pairs the inherited status fields of BaseResponse with a single ConditionPro object held in
 * Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.ConditionPro;

public class AddConditionProResponse extends BaseResponse {

    public ConditionPro Data;
}

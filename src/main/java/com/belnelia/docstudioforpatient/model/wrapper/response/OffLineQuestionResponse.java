/*
 * Pairs the inherited status fields with a single OffLineInfo object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.OffLineInfo;

public class OffLineQuestionResponse extends BaseResponse {
    public OffLineInfo Data;
}

/*
 * Pairs the inherited status fields with one RequestRecord in Data, where RequestRecordResponse
 * holds a list of them instead.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.RequestRecord;

/**
 * 申请记录bean
 */

public class ApplyRecordResponse extends BaseResponse {

    public RequestRecord Data;
}

/*
 * Pairs the inherited status fields with a list of RequestRecord objects, where
 * ApplyRecordResponse holds one.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.RequestRecord;

import java.util.List;

public class RequestRecordResponse extends BaseResponse {

    public List<RequestRecord> Data;
}

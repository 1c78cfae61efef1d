/*
 * Pairs the inherited status fields with a list of RecordRemark objects, where
 * RecordRemarkResponse holds one.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.RecordRemark;

import java.util.List;

public class RecordRemarkListResponse extends BaseResponse {
    public List<RecordRemark> Data;
}

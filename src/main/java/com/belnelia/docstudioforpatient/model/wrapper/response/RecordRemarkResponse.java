/*
 * Pairs the inherited status fields with a single RecordRemark object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.RecordRemark;

public class RecordRemarkResponse extends BaseResponse {
    public RecordRemark Data;
}

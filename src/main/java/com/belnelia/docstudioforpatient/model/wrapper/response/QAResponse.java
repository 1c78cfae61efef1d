/*
 * Pairs the inherited status fields with a list of QAInfo objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.QAInfo;

import java.util.List;

public class QAResponse extends BaseResponse {

    public List<QAInfo> Data;
}

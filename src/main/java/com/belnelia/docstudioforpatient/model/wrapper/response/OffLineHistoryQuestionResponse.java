/*
 * Pairs the inherited status fields with a list of OffLineInfo objects, where
 * OffLineQuestionResponse holds one.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.OffLineInfo;

import java.util.List;

public class OffLineHistoryQuestionResponse extends BaseResponse {
    public List<OffLineInfo> Data;
}

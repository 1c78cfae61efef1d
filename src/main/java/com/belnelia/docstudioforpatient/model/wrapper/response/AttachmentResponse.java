/*
 * Pairs the inherited status fields with a list of Attachment objects, the same shape as
 * ConditionImageResponse.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Attachment;

import java.util.List;

public class AttachmentResponse extends BaseResponse {

    public List<Attachment> Data;
}

/*
 * Pairs the inherited status fields with a list of Knowledge objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Knowledge;

import java.util.List;

public class KnowledgeResponse extends BaseResponse {

    public List<Knowledge> Data;
}

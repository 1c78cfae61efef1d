/*
 * Pairs the inherited status fields with one Knowledge object, where KnowledgeResponse holds a
 * list.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Knowledge;

public class KnowledgeDetailResponse extends BaseResponse {

    public Knowledge Data;
}

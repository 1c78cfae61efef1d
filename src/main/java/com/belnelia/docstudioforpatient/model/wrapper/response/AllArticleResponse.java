/*
 * Pairs the inherited status fields with one AllArticle object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.AllArticle;

public class AllArticleResponse extends BaseResponse {
    public AllArticle Data;
}

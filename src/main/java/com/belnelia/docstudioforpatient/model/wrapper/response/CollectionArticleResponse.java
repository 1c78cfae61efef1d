/*
 * Pairs the inherited status fields with a list of CollectionArticle objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.CollectionArticle;

import java.util.List;

public class CollectionArticleResponse extends BaseResponse {

    public List<CollectionArticle> Data;
}

/*
 * Pairs the inherited status fields with a list of Article objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Article;

import java.util.List;

public class ArticleResponse extends BaseResponse {

    public List<Article> Data;
}

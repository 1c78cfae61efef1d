/*
 * Pairs the inherited status fields with a single ArticleDetail object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.ArticleDetail;

public class ArticleDetailResponse extends BaseResponse {

    public ArticleDetail Data;
}

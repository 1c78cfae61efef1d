/*
 * Wraps one ArticlePraise entity in the public Data field of a request body.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.ArticlePraise;

public class ArticlePraiseBody {
    public ArticlePraiseBody(ArticlePraise data) {
        Data = data;
    }

    public ArticlePraise Data;

}

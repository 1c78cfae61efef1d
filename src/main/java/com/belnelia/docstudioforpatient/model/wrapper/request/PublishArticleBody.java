/*
 * Wraps one PublishArticle entity in the public Data field of a request body.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.PublishArticle;

public class PublishArticleBody {
    public PublishArticleBody(PublishArticle data) {
        Data = data;
    }

    public PublishArticle Data;

}

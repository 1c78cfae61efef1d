/*
 * Pairs the inherited status fields with a boolean Data, false by default.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

public class FeedBackResponse extends BaseResponse {

    public boolean Data;
}

/*
 * Pairs the inherited status fields with a single FollowQuestion object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.FollowQuestion;

public class FollowQuestionResponse extends BaseResponse {
    public FollowQuestion Data;
}

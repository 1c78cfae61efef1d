/*
 * Pairs the inherited status fields with one FollowQuestionAnswerBack object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.FollowQuestionAnswerBack;

public class FollowQuestionAnwerResponse extends BaseResponse {
    public FollowQuestionAnswerBack Data;
}

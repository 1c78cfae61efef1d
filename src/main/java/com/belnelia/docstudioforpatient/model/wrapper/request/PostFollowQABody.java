/*
 * Pairs an int Type code with a FollowQuestionAnswer entity in public fields, both set by the
 * constructor.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.FollowQuestionAnswer;

public class PostFollowQABody {

    public PostFollowQABody(int type, FollowQuestionAnswer data) {
        Type = type;
        Data = data;
    }

    public int Type;
    public FollowQuestionAnswer Data;

}

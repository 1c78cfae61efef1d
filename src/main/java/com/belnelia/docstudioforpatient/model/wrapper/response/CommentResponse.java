/*
 * Pairs the inherited status fields with a list of Comment objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Comment;

import java.util.List;

public class CommentResponse extends BaseResponse {

    public List<Comment> Data;
}

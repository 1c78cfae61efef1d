/*
 * Pairs the inherited status fields with a list of MessageBean objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.MessageBean;

import java.util.List;

public class MessageResponse extends BaseResponse {

    public List<MessageBean> Data;
}

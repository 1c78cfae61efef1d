/*
 * Pairs the inherited status fields with a list of ChatHistory objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.ChatHistory;

import java.util.List;

public class ChatHistoryResponse extends BaseResponse {

    public List<ChatHistory> Data;
}

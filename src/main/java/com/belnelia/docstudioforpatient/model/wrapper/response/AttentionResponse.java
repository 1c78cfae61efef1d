/*
 * Pairs the inherited status fields with a list of AttentionBean objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.AttentionBean;

import java.util.List;

public class AttentionResponse extends BaseResponse {

    public List<AttentionBean> Data;
}

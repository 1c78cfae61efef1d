/*
 * Pairs the inherited status fields with a list of PraiseItem objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.PraiseItem;

import java.util.List;

public class PraiseResponse extends BaseResponse {

    public List<PraiseItem> Data;
}

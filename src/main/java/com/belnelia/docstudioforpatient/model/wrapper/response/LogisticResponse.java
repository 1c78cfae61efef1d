/*
 * Pairs the inherited status fields with a single Logistic object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Logistic;

/**
 * 物流数据的bean
 */

public class LogisticResponse extends BaseResponse {

    public Logistic Data;
}

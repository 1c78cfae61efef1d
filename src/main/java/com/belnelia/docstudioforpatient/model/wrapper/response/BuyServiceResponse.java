/*
 * Pairs the inherited status fields with a single BuyServiceBean object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.BuyServiceBean;

public class BuyServiceResponse extends BaseResponse {

    public BuyServiceBean Data;
}

/*
 * Pairs the inherited status fields with a list of Order objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Order;

import java.util.List;

public class OrderResponse extends BaseResponse {

    public List<Order> Data;
}

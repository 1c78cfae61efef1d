/*
 * Wraps one OrderGreenService entity in a package-private Data field set by the constructor.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.OrderGreenService;

public class OrderGreenServiceBody {


    public OrderGreenServiceBody(OrderGreenService data) {
        Data = data;
    }

    OrderGreenService Data;
}

/*
 * Pairs the inherited status fields with one Order.OrderDetailEntity, the nested type rather than
 * Order.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Order;

/**
 * 订单详情的实体类
 */

public class OrderDetailResponse extends BaseResponse {

    public Order.OrderDetailEntity Data;

}

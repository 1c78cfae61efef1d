package com.belnelia.docstudioforpatient.model.entities;

/**
 * 保存订单的内容
 */
public class SaveOrder {
}

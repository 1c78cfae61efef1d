/*
 * Two-field result object; with Gson's default mapping the capitalized field names are the JSON
 * keys, so renaming a field changes the key it reads.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 购买医生服务的结果：Type 为 1 表示已有订单，Id 为订单号
 */
public class BuyServiceBean {

    private int Type;
    private String Id;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }
}

/*
 * Holds an order code and a NeedDaijian flag, both private and fixed by the constructor.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

public class DaiJianBody {

    private String orderCode;
    private boolean NeedDaijian;

    public DaiJianBody(String orderCode, boolean needDaijian) {
        this.orderCode = orderCode;
        NeedDaijian = needDaijian;
    }

}

/*
 * Declares the error text, success flag and page and record counts that the other response types
 * here inherit, each adding its own Data field.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

/**
 * Abstract, so only its subclasses are ever instantiated.
 */
public abstract class BaseResponse {

    public String ErrorMsg;
    public boolean IsSuccess;
    public int PagesCount;
    public int RecordsCount;
}

/*
 * An abstract holder of result fields: a success flag, an error message, and page and record
 * counts. These are public and start as false, null and 0.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

public abstract class BaseBody {

    public boolean IsSuccess;
    public String ErrorMsg;
    public int PagesCount;
    public int RecordsCount;

}

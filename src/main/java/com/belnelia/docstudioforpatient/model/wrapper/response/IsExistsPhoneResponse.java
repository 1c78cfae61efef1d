/*
 * Holds a String Data with an int Status and a Msg text, standing alone without BaseResponse's
 * fields.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

public class IsExistsPhoneResponse {

   public String Data;
   public int Status;
   public String Msg;

}

/*
 * Pairs the inherited status fields with a single FormBean object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.FormBean;

public class ApplicationFormResponse extends BaseResponse {
   public FormBean Data;
}

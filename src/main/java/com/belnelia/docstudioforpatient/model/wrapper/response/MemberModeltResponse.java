/*
 * Pairs the inherited status fields with a single MemberModel object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.MemberModel;

public class MemberModeltResponse extends BaseResponse {

    public MemberModel Data;
}

/*
 * Pairs the inherited status fields with a list of MemberModel objects, where MemberModeltResponse
 * holds one.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.MemberModel;

import java.util.List;

public class MemberListResponse extends BaseResponse {
    public List<MemberModel> Data;
}

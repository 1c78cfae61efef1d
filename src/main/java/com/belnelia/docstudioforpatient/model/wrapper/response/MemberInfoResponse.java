/*
 * Pairs the inherited status fields with a list of Member objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Member;

import java.util.List;

public class MemberInfoResponse extends BaseResponse {

    public List<Member> Data;
}

/*
 * Pairs the inherited status fields with a single GroupMember object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.GroupMember;

public class GroupMemberResponse extends BaseResponse {

    public GroupMember Data;
}

/*
 * Pairs the inherited status fields with a list of Group objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Group;

import java.util.List;

public class GroupResponse extends BaseResponse {

    public List<Group> Data;
}

/*
 * Pairs the inherited status fields with a list of FollowRecord objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.FollowRecord;

import java.util.List;

public class FollowRecordResponse extends BaseResponse {

    public List<FollowRecord> Data;
}

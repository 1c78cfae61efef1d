/*
 * Pairs the inherited status fields with a list of TrackRevisitDetail objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.TrackRevisitDetail;

import java.util.List;

public class TrackRevisitDetailResponse extends BaseResponse {
    public List<TrackRevisitDetail> Data;
}

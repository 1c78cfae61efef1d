/*
 * Pairs the inherited status fields with a single DoctorGroupDetail object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.DoctorGroupDetail;

public class DoctorGroupDetailResponse extends BaseResponse {

    public DoctorGroupDetail Data;

}

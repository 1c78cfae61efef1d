/*
 * Pairs the inherited status fields with a list of Upload objects, where UploadRecordResponse
 * holds one.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Upload;

import java.util.List;

public class DiseaseInfoResponse extends BaseResponse {

    public List<Upload> Data;
}

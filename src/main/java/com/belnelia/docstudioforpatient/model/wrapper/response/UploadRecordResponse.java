/*
 * Pairs the inherited status fields with one Upload, where DiseaseInfoResponse holds a list.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Upload;

public class UploadRecordResponse extends BaseResponse {

    public Upload Data;
}

/*
 * Response wrapper whose public Data field carries a list of Upload entities.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Upload;

import java.util.List;

public class UploadResponse extends BaseResponse {
    public List<Upload> Data;
}

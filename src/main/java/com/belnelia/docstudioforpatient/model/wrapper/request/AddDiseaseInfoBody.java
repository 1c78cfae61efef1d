/*
 * Wraps one DiseaseInfo entity in the public Data field of a request body.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.DiseaseInfo;

public class AddDiseaseInfoBody {

    public AddDiseaseInfoBody(DiseaseInfo data) {
        Data = data;
    }

    public DiseaseInfo Data;

}

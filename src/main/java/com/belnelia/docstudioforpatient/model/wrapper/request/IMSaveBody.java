/*
 * Wraps a list of IMSave entries in the public Data field; the list is stored by reference.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.IMSave;

import java.util.List;

public class IMSaveBody {

    public IMSaveBody(List<IMSave> data) {
        Data = data;
    }

    public List<IMSave> Data;

}

/*
 * Pairs a list of Symptom entries with an ID string in public fields; the constructor stores the
 * list reference as passed, without copying it.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.Symptom;

import java.util.List;

public class AddSymptomBody {
    public AddSymptomBody(List<Symptom> data, String ID) {
        Data = data;
        this.ID = ID;
    }

    public List<Symptom> Data;
    public String ID;
}

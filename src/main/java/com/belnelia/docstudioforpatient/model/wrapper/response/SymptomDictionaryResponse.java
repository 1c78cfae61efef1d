/*
 * Pairs the inherited status fields with a list of SymptomDictionary objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.SymptomDictionary;

import java.util.List;

public class SymptomDictionaryResponse extends BaseResponse {
    public List<SymptomDictionary> Data;
}

/*
 * Pairs the inherited status fields with a boolean Data, which is false until it is assigned.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

public class BooleanResponde extends BaseResponse {

    public boolean Data;

    /**
     * The output shows Data alone, for example BooleanResponde{Data=true}.
     */
    @Override
    public String toString() {
        return "BooleanResponde{" +
                "Data=" + Data +
                '}';
    }
}

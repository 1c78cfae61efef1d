/*
 * Pairs the inherited status fields with a String Data, which is null until it is assigned.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

public class StringResponse extends BaseResponse {

    public String Data;

    /**
     * Data is printed inside single quotes, so a null value shows as Data='null'.
     */
    @Override
    public String toString() {
        return "StringResponse{" +
                "Data='" + Data + '\'' +
                '}';
    }
}

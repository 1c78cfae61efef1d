/*
 * Pairs the inherited status fields with an int Data, the same shape as IntResponde.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

public class IntResponse extends BaseResponse {

    public int Data;

    /**
     * Data is printed inside single quotes, so a value of 5 appears as Data='5'.
     */
    @Override
    public String toString() {
        return "StringResponse{" +
                "Data='" + Data + '\'' +
                '}';
    }
}

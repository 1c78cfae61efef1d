/*
 * Pairs the inherited status fields with an int Data, which is 0 until it is assigned.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

public class IntResponde extends BaseResponse {

    public int Data;

    /**
     * The output shows Data unquoted, so 5 becomes IntResponde{Data=5}.
     */
    @Override
    public String toString() {
        return "IntResponde{" +
                "Data=" + Data +
                '}';
    }
}

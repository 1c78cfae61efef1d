/*
 * Pairs the inherited status fields with a String-keyed map of untyped values held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import java.util.Map;

public class MapResponse extends BaseResponse {

    public Map<String , Object> Data;

    /**
     * The map is printed through its own toString, so entry order follows whatever Map
     * implementation is assigned.
     */
    @Override
    public String toString() {
        return "StringResponse{" +
                "Data=" + Data +
                '}';
    }
}

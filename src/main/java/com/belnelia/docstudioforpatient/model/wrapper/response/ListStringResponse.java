/*
 * Pairs the inherited status fields with a list of plain Strings held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import java.util.List;

public class ListStringResponse extends BaseResponse {

    public List<String> Data;
}

/*
 * Pairs the inherited status fields with a list of Address objects in Data; the list stays null
 * until assigned.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Address;

import java.util.List;

public class AddressResponse extends BaseResponse {
    public List<Address> Data;
}

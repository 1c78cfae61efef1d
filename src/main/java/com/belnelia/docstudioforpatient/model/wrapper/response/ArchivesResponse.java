/*
 * Pairs the inherited status fields with a list of Archives objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Archives;

import java.util.List;

public class ArchivesResponse extends BaseResponse{

    public List<Archives> Data;
}

/*
 * Groups an ID, a Keyword string and a list of Attachment objects. All three are private and are
 * assigned only by the constructor, which keeps the list by reference.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

import com.belnelia.docstudioforpatient.model.entities.Attachment;

import java.util.List;

public class CaseUploadBody {

    public CaseUploadBody(String ID, String Keyword, List<Attachment> data) {
        this.ID = ID;
        this.Keyword = Keyword;
        Data = data;
    }

    private String ID;
    private String Keyword;
    private List<Attachment> Data;
}

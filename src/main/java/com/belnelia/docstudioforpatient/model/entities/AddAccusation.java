/*
 * A plain bean for an accusation: the id of the accused object, a description and an int type,
 * each reached through a getter and setter. AccusationType stays 0 until it is set, since an int
 * cannot be null.
 */
package com.belnelia.docstudioforpatient.model.entities;

public class AddAccusation {
    private String AccObjId;
    private String AccDesc;
    private int AccusationType;

    public int getAccusationType() {
        return AccusationType;
    }

    public void setAccusationType(int accusationType) {
        AccusationType = accusationType;
    }

    public String getAccObjId() {
        return AccObjId;
    }

    public void setAccObjId(String accObjId) {
        AccObjId = accObjId;
    }

    public String getAccDesc() {
        return AccDesc;
    }

    public void setAccDesc(String accDesc) {
        AccDesc = accDesc;
    }
}

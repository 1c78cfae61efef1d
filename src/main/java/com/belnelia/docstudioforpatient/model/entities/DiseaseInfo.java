/*
 * Holds one disease record as six strings: its own ID, a UserID, current state, help needed, a
 * description and drug usage. Setters use this. because each parameter shares its field's name
 * exactly, and neither side validates or copies values. A field that is never set reads as null.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * @Description :病情描述
 */
public class DiseaseInfo {

    private String ID;
    private String UserID;
    private String CurrentState;
    private String NeedHelp;
    private String Description;
    private String DrugUsage;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getCurrentState() {
        return CurrentState;
    }

    public void setCurrentState(String CurrentState) {
        this.CurrentState = CurrentState;
    }

    public String getNeedHelp() {
        return NeedHelp;
    }

    public void setNeedHelp(String NeedHelp) {
        this.NeedHelp = NeedHelp;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getDrugUsage() {
        return DrugUsage;
    }

    public void setDrugUsage(String DrugUsage) {
        this.DrugUsage = DrugUsage;
    }
}

/*
 * Holds seven string values for one condition record, ranging from the descriptive text and its
 * duration to an order code and a description id. Every accessor stores or returns the value
 * unchanged with no checks or conversion, and each field starts as null.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 选择病情描述
 */
public class ConditionPro {

    private String DeseaseDescript;
    private String DeseaseDuration;
    private String DurgDescript;
    /**
     * IsVisitdoctor is a String rather than a boolean, so whatever text is stored comes back as
     * is, and any yes or no reading of it is up to the caller.
     */
    private String IsVisitdoctor;
    private String NeedHelp;
    private String OrderCode;
    private String DeseaseDescriptID;
    public String getDeseaseDescript() {
        return DeseaseDescript;
    }

    public void setDeseaseDescript(String deseaseDescript) {
        DeseaseDescript = deseaseDescript;
    }

    public String getDeseaseDuration() {
        return DeseaseDuration;
    }

    public void setDeseaseDuration(String deseaseDuration) {
        DeseaseDuration = deseaseDuration;
    }

    public String getDurgDescript() {
        return DurgDescript;
    }

    public void setDurgDescript(String durgDescript) {
        DurgDescript = durgDescript;
    }

    public String getIsVisitdoctor() {
        return IsVisitdoctor;
    }

    public void setIsVisitdoctor(String isVisitdoctor) {
        IsVisitdoctor = isVisitdoctor;
    }

    public String getNeedHelp() {
        return NeedHelp;
    }

    public void setNeedHelp(String needHelp) {
        NeedHelp = needHelp;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getDeseaseDescriptID() {
        return DeseaseDescriptID;
    }

    public void setDeseaseDescriptID(String deseaseDescriptID) {
        DeseaseDescriptID = deseaseDescriptID;
    }
}

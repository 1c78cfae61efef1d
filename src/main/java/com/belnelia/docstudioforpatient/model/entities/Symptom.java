/*
 * Records one symptom a patient reported: ids for the entry, the patient and the dictionary entry,
 * plus level, name, date and description. It implements Serializable, and since every field is a
 * String, the whole object serializes without further work.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;

/**
 * 症状
 */

public class Symptom implements Serializable {

    private String SymptomID;//症状ID
    private String UserId;//患者ID
    private String DictsymptomId;//症状ID（字典）
    /**
     * Level is free text, and no range or set of values is enforced here.
     */
    private String SymptomLevel;//级别
    private String SymptomName;//症状名字
    /**
     * The date is stored as text with no format check or parsing, so ordering by it depends on the
     * string's layout.
     */
    private String SymptomDate;//发生时间
    private String Remark;//症状描述

    public String getSymptomID() {
        return SymptomID;
    }

    public void setSymptomID(String symptomID) {
        SymptomID = symptomID;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getDictsymptomId() {
        return DictsymptomId;
    }

    public void setDictsymptomId(String dictsymptomId) {
        DictsymptomId = dictsymptomId;
    }

    public String getSymptomLevel() {
        return SymptomLevel;
    }

    public void setSymptomLevel(String symptomLevel) {
        SymptomLevel = symptomLevel;
    }

    public String getSymptomName() {
        return SymptomName;
    }

    public void setSymptomName(String symptomName) {
        SymptomName = symptomName;
    }

    public String getSymptomDate() {
        return SymptomDate;
    }

    public void setSymptomDate(String symptomDate) {
        SymptomDate = symptomDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}

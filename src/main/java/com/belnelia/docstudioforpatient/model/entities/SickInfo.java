/*
 * Wraps one result: a success flag, a DiseaseInfo payload, and page and record counts.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 疾病
 */

public class SickInfo {

    private boolean IsSuccess;

    private DiseaseInfo Data;

    private int PagesCount;

    private int RecordsCount;

    /**
     * The accessors for the Data field are named getDiseaseInfo and setDiseaseInfo, so the bean
     * property name differs from the field name Data.
     */
    public DiseaseInfo getDiseaseInfo() {
        return Data;
    }

    public void setDiseaseInfo(DiseaseInfo Data) {
        this.Data = Data;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public int getPagesCount() {
        return PagesCount;
    }

    public void setPagesCount(int PagesCount) {
        this.PagesCount = PagesCount;
    }

    public int getRecordsCount() {
        return RecordsCount;
    }

    public void setRecordsCount(int RecordsCount) {
        this.RecordsCount = RecordsCount;
    }
}

/*
 * Carries one prescription record: header fields about the visit, diagnosis, usage and fees, plus
 * a list of DetailEntity rows, one per drug line. Both the outer class and DetailEntity implement
 * Serializable, so a whole Prescription together with its detail rows can go through Java
 * serialization. Every value, fees and prices included, is stored as a String. Nothing here
 * checks, parses or computes, so callers that need numbers must parse them.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 个人：处方列表
 */

public class Prescription implements Serializable {

    /**
     * DetailEntity keeps its own RecId field, and nothing in this class copies this value into the
     * detail rows or checks that they match.
     */
    private String RecId;//病历ID（就诊ID）
    private String DoctorId;//医生
    private String RecDate;//就诊时间
    private String RecName;//就诊名称
    private String RecStatus;//就诊状态
    private String RegId;//挂号Id
    private String RecCategory;//就诊标识
    private String RecTypeName;//处方类型
    private String CNDiagnosis;//诊断
    /**
     * Stored separately from CNDiagnosis, and no code here derives one from the other.
     */
    private String DiagnosisType;//诊断
    private String Dosage;
    /**
     * Held as a String rather than a boolean, so a caller tests it by comparing text, and no
     * accepted values are fixed here.
     */
    private String IsDecoction;
    /**
     * This Usage belongs to the whole prescription; each DetailEntity also has a Usage of its own,
     * and the two are not linked.
     */
    private String Usage;
    private String RequestQueueId;
    private String OwnerID;
    /**
     * RecFee and DrugTotalFee are text, and no code here sums the detail rows' UnitPrice or
     * Quantity into them, so they hold whatever value was set.
     */
    private String RecFee;//处方费用
    private String DrugTotalFee;//药品费用
    private String OrderCode;
    /**
     * Null until setDetails runs. Because Prescription is Serializable, the list instance and
     * every element in it must also be serializable for the object to serialize, and DetailEntity
     * already implements the interface.
     */
    private List<DetailEntity> Details;

    /**
     * One drug line of the prescription. It is a static nested class, so it can be created without
     * a Prescription instance, and it implements Serializable so it can be written out as part of
     * the parent's Details list.
     */
    public static class DetailEntity implements Serializable {

        private String RecItemId;//处方ID
        private String RecId;//处方ID
        private String DrugId;//药品ID
        private String GoodsNum;//商品编码
        private String DrugName;//药品名称
        private String Usage;//用法 1口服
        /**
         * Unit price, dose and quantity are all Strings, so computing a line total needs parsing,
         * and the caller must handle a null or non-numeric value.
         */
        private String UnitPrice;//单价
        /**
         * Stored as a String, so checks against the type codes in the comment must compare strings
         * such as "1", not ints.
         */
        private String DrugType;//药品类型：1西药 2.成药 3.中草药颗粒
        private String Remark;//说明
        private String DrugDetailId;//药品单条序号
        private String DrugRouteName;// 给药途径
        private String Freq;//频次
        private String Dose;//剂量
        private String Quantity;//数量
        public String getRecItemId() {
            return RecItemId;
        }

        public void setRecItemId(String recItemId) {
            RecItemId = recItemId;
        }

        public String getRecId() {
            return RecId;
        }

        public void setRecId(String recId) {
            RecId = recId;
        }

        public String getDrugId() {
            return DrugId;
        }

        public void setDrugId(String drugId) {
            DrugId = drugId;
        }

        public String getDrugDetailId() {
            return DrugDetailId;
        }

        public void setDrugDetailId(String drugDetailId) {
            DrugDetailId = drugDetailId;
        }

        public String getDrugRouteName() {
            return DrugRouteName;
        }

        public void setDrugRouteName(String drugRouteName) {
            DrugRouteName = drugRouteName;
        }

        public String getFreq() {
            return Freq;
        }

        public void setFreq(String freq) {
            Freq = freq;
        }

        public String getDose() {
            return Dose;
        }

        public void setDose(String dose) {
            Dose = dose;
        }

        public String getQuantity() {
            return Quantity;
        }

        public void setQuantity(String quantity) {
            Quantity = quantity;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getGoodsNum() {
            return GoodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            GoodsNum = goodsNum;
        }

        public String getDrugName() {
            return DrugName;
        }

        public void setDrugName(String drugName) {
            DrugName = drugName;
        }

        public String getUsage() {
            return Usage;
        }

        public void setUsage(String usage) {
            Usage = usage;
        }

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        public String getDrugType() {
            return DrugType;
        }

        public void setDrugType(String drugType) {
            DrugType = drugType;
        }

    }
    public String getRecId() {
        return RecId;
    }

    public void setRecId(String recId) {
        RecId = recId;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getRecDate() {
        return RecDate;
    }

    public void setRecDate(String recDate) {
        RecDate = recDate;
    }

    public String getRecName() {
        return RecName;
    }

    public void setRecName(String recName) {
        RecName = recName;
    }

    public String getRecStatus() {
        return RecStatus;
    }

    public void setRecStatus(String recStatus) {
        RecStatus = recStatus;
    }

    public String getRegId() {
        return RegId;
    }

    public void setRegId(String regId) {
        RegId = regId;
    }

    public String getRecCategory() {
        return RecCategory;
    }

    public void setRecCategory(String recCategory) {
        RecCategory = recCategory;
    }

    public String getRecTypeName() {
        return RecTypeName;
    }

    public void setRecTypeName(String recTypeName) {
        RecTypeName = recTypeName;
    }

    public String getCNDiagnosis() {
        return CNDiagnosis;
    }

    public void setCNDiagnosis(String CNDiagnosis) {
        this.CNDiagnosis = CNDiagnosis;
    }

    public String getDiagnosisType() {
        return DiagnosisType;
    }

    public void setDiagnosisType(String diagnosisType) {
        DiagnosisType = diagnosisType;
    }

    public String getDosage() {
        return Dosage;
    }

    public void setDosage(String dosage) {
        Dosage = dosage;
    }

    public String getIsDecoction() {
        return IsDecoction;
    }

    public void setIsDecoction(String isDecoction) {
        IsDecoction = isDecoction;
    }

    public String getUsage() {
        return Usage;
    }

    public void setUsage(String usage) {
        Usage = usage;
    }

    public String getRequestQueueId() {
        return RequestQueueId;
    }

    public void setRequestQueueId(String requestQueueId) {
        RequestQueueId = requestQueueId;
    }

    public String getOwnerID() {
        return OwnerID;
    }

    public void setOwnerID(String ownerID) {
        OwnerID = ownerID;
    }

    public String getRecFee() {
        return RecFee;
    }

    public void setRecFee(String recFee) {
        RecFee = recFee;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this prescription; the result is null if the list was never set.
     */
    public List<DetailEntity> getDetails() {
        return Details;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setDetails(List<DetailEntity> details) {
        Details = details;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getDrugTotalFee() {
        return DrugTotalFee;
    }

    public void setDrugTotalFee(String drugTotalFee) {
        DrugTotalFee = drugTotalFee;
    }
}

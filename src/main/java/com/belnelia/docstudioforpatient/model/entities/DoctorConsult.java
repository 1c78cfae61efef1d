/*
 * Holds one doctor's profile, status flags and list of offered services, and is Serializable, as
 * is the nested DoctorServiceListEntity. Most accessors store and return values unchanged, but two
 * getters derive what they return. getIsMyFollowDoctor substitutes "0" for a null or empty value,
 * and getIsAttentionDoctor turns the stored code into a display label. Because of this, a value
 * set and read back through these two is not always the value stored. The service list is held by
 * reference, so changes made to the returned list show through this object.
 */
package com.belnelia.docstudioforpatient.model.entities;

import android.text.TextUtils;

import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

//医生资料及服务列表
public class DoctorConsult implements Serializable {

    private String DoctorID;
    private String UserID;
    private String BrithDay;
    private String DocName;
    /**
     * DocSex is an int and reads 0 until set; no mapping from its numbers to meanings is kept
     * here.
     */
    private int DocSex;
    private String IDNumber;
    private String DocProvince;
    private String DocCity;
    private String DocHospital;
    private String DocDepartment;
    private String DocTitle;
    private String DocMajor;
    private String DocDisease;
    private String DiseaseCode;
    private String DocDescrip;
    private String CheckStatus;
    private String OnlineStatus;
    private String CreateUserID;
    private String CreateUserName;
    private String CreateDateTime;
    private String EditUserID;
    private String EditUserName;
    private String EditTime;
    private String OwnerID;
    private String OwnerName;
    /**
     * IsDeleted has two setters, setDeleted and setIsDeleted, and both write this same field;
     * isDeleted reads it, and it is false until either setter is called.
     */
    private boolean IsDeleted;
    private String IconPath;
    /**
     * IsAttention, IsOnDuty, IsMyFollowDoctor and IsAttentionDoctor are Strings, not booleans, so
     * any flag value they carry is stored as text.
     */
    private String IsAttention;
    private String LoginName;
    private String IsOnDuty;
    private String IsMyFollowDoctor;
    private String IsAttentionDoctor;

    private String TWDoctorServiceId;
    /**
     * Held and returned by reference, and the setter does not copy, so a caller that later changes
     * its list changes this object's services too; the field is null until set.
     */
    private List<DoctorServiceListEntity> DoctorServiceList;
    /**
     * IsGreenChannel is an int flag that reads 0 until set.
     */
    private int IsGreenChannel;

    public String getTWDoctorServiceId() {
        return TWDoctorServiceId;
    }

    public void setTWDoctorServiceId(String TWDoctorServiceId) {
        this.TWDoctorServiceId = TWDoctorServiceId;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getDocName() {
        return DocName;
    }

    public void setDocName(String docName) {
        DocName = docName;
    }

    public int getDocSex() {
        return DocSex;
    }

    public void setDocSex(int docSex) {
        DocSex = docSex;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public String getBrithDay() {
        return BrithDay;
    }

    public void setBrithDay(String brithDay) {
        BrithDay = brithDay;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getDocProvince() {
        return DocProvince;
    }

    public void setDocProvince(String docProvince) {
        DocProvince = docProvince;
    }

    public String getDocCity() {
        return DocCity;
    }

    public void setDocCity(String docCity) {
        DocCity = docCity;
    }

    public String getDocHospital() {
        return DocHospital;
    }

    public void setDocHospital(String docHospital) {
        DocHospital = docHospital;
    }

    public String getDocDepartment() {
        return DocDepartment;
    }

    public void setDocDepartment(String docDepartment) {
        DocDepartment = docDepartment;
    }

    public String getDocTitle() {
        return DocTitle;
    }

    public void setDocTitle(String docTitle) {
        DocTitle = docTitle;
    }

    public String getDocMajor() {
        return DocMajor;
    }

    public void setDocMajor(String docMajor) {
        DocMajor = docMajor;
    }

    public String getDocDisease() {
        return DocDisease;
    }

    public void setDocDisease(String docDisease) {
        DocDisease = docDisease;
    }

    public String getDiseaseCode() {
        return DiseaseCode;
    }

    public void setDiseaseCode(String diseaseCode) {
        DiseaseCode = diseaseCode;
    }

    public String getDocDescrip() {
        return DocDescrip;
    }

    public void setDocDescrip(String docDescrip) {
        DocDescrip = docDescrip;
    }

    public String getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(String checkStatus) {
        CheckStatus = checkStatus;
    }

    public String getOnlineStatus() {
        return OnlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        OnlineStatus = onlineStatus;
    }

    public String getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(String createUserID) {
        CreateUserID = createUserID;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        CreateUserName = createUserName;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }

    public String getEditUserID() {
        return EditUserID;
    }

    public void setEditUserID(String editUserID) {
        EditUserID = editUserID;
    }

    public String getEditUserName() {
        return EditUserName;
    }

    public void setEditUserName(String editUserName) {
        EditUserName = editUserName;
    }

    public String getEditTime() {
        return EditTime;
    }

    public void setEditTime(String editTime) {
        EditTime = editTime;
    }

    public String getOwnerID() {
        return OwnerID;
    }

    public void setOwnerID(String ownerID) {
        OwnerID = ownerID;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public String getIsAttention() {
        return IsAttention;
    }

    public void setIsAttention(String isAttention) {
        IsAttention = isAttention;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getIsOnDuty() {
        return IsOnDuty;
    }

    public void setIsOnDuty(String isOnDuty) {
        IsOnDuty = isOnDuty;
    }

    public void setIsAttentionDoctor(String isAttentionDoctor) {
        IsAttentionDoctor = isAttentionDoctor;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either yields "0"; any
     * other value, including " " or "1", is returned as stored. The field itself keeps exactly
     * what setIsMyFollowDoctor was given, so a stored null still reads back here as "0".
     */
    public String getIsMyFollowDoctor() {
        return TextUtils.isEmpty(IsMyFollowDoctor)? "0":IsMyFollowDoctor;
    }

    public void setIsMyFollowDoctor(String isMyFollowDoctor) {
        IsMyFollowDoctor = isMyFollowDoctor;
    }


    public int getIsGreenChannel() {
        return IsGreenChannel;
    }

    public void setIsGreenChannel(int isGreenChannel) {
        IsGreenChannel = isGreenChannel;
    }

    public String getIsAttentionDoctor() {
        // Maps the stored code to a label rather than returning it. When StringUtil.isEmpty
        // reports the value empty, the result is "". Otherwise an exact, case-sensitive "1" yields
        // "主诊医生", and anything else, such as "0" or " 1", yields "". The raw code passed to
        // setIsAttentionDoctor can therefore never be read back through this getter.
        return StringUtil.isEmpty(IsAttentionDoctor) ? "" : IsAttentionDoctor.equals("1") ? "主诊医生" : "";
    }

    public List<DoctorServiceListEntity> getDoctorServiceList() {
        return DoctorServiceList;
    }

    public void setDoctorServiceList(List<DoctorServiceListEntity> doctorServiceList) {
        DoctorServiceList = doctorServiceList;
    }

    /**
     * Static nested class that is Serializable in its own right, so the items of DoctorServiceList
     * can be serialized with the doctor. Its DoctorID is a separate field from the outer class's
     * DoctorID and is not kept in step with it.
     */
    public static class DoctorServiceListEntity implements Serializable {

        private String DoctorID;
        /**
         * ISFREE and ISDELETED default to false. Their getters are named ISFREE() and ISDELETED()
         * after the fields rather than with an is or get prefix, so they do not follow the
         * JavaBeans isX/getX naming that bean-based tools use to find properties.
         */
        private boolean ISFREE;
        private String ProductName;
        private String ProductUnit;
        private String ProductUnitName;
        private String ProductRemark;
        /**
         * SalePrice is a String, so no numeric format or rounding is applied here; a caller doing
         * arithmetic must parse it first.
         */
        private String SalePrice;
        private String DoctorServiceID;
        private boolean ISDELETED;
        private String ProductId;
        /**
         * IsBuy is a String flag, stored and returned unchanged.
         */
        private String IsBuy;

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public String getDoctorID() {
            return DoctorID;
        }

        public void setDoctorID(String DoctorID) {
            this.DoctorID = DoctorID;
        }

        public boolean ISFREE() {
            return ISFREE;
        }

        public void setISFREE(boolean ISFREE) {
            this.ISFREE = ISFREE;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProductUnit() {
            return ProductUnit;
        }

        public void setProductUnit(String ProductUnit) {
            this.ProductUnit = ProductUnit;
        }

        public String getProductUnitName() {
            return ProductUnitName;
        }

        public void setProductUnitName(String ProductUnitName) {
            this.ProductUnitName = ProductUnitName;
        }

        public String getProductRemark() {
            return ProductRemark;
        }

        public void setProductRemark(String ProductRemark) {
            this.ProductRemark = ProductRemark;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String SalePrice) {
            this.SalePrice = SalePrice;
        }

        public String getDoctorServiceID() {
            return DoctorServiceID;
        }

        public void setDoctorServiceID(String DoctorServiceID) {
            this.DoctorServiceID = DoctorServiceID;
        }

        public boolean ISDELETED() {
            return ISDELETED;
        }

        public void setISDELETED(boolean ISDELETED) {
            this.ISDELETED = ISDELETED;
        }

        public String getIsBuy() {
            return IsBuy;
        }

        public void setIsBuy(String isBuy) {
            IsBuy = isBuy;
        }
    }
}

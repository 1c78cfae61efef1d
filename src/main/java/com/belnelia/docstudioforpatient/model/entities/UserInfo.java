/*
 * Holds a person's profile as one object. It covers identity and login data, contact details,
 * region codes and names, membership level and expiry, medical fields such as disease and allergy
 * history, marriage and pregnancy flags, a treatment-stage number, and a nested default receipt
 * address. Apart from plain field access, two methods turn stored numbers into Chinese display
 * labels: getSexName maps Sex and getCurrentStepName maps CurrentStep. Both read the field at call
 * time, so they follow any later setSex or setCurrentStep. The outer class and its nested address
 * type both implement Serializable, so a whole profile can go through Java serialization with its
 * address included.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Changing the
 * fields of this class or of its nested address changes that value and breaks reading older
 * serialized profiles.
 */
public class UserInfo implements Serializable {

    private String AddressDetail;
    /**
     * Age and BirthDay are stored separately and never derived from each other, so updating one
     * leaves the other as it was.
     */
    private int Age;
    private String AllergyHis;
    /**
     * BirthDay and MemberEndDate are unparsed strings; any date comparison needs parsing by the
     * caller.
     */
    private String BirthDay;
    /**
     * Read by getCurrentStepName. Values -1 to 5 have labels, and any other value yields an empty
     * label.
     */
    private int CurrentStep;
    /**
     * Stays null until set. Because it is a field of a Serializable class, its own type must also
     * be Serializable, or writing a UserInfo that has an address throws NotSerializableException.
     */
    private DefaultReceiptAddressEntity DefaultReceiptAddress;
    private String DiseaseCode;
    private String DiseaseName;
    private String Email;
    private String IconPath;
    private String IdNumber;
    /**
     * Flags are kept as ints rather than booleans, and this class interprets none of their values.
     */
    private int IsMarryed;
    private int IsPregnant;
    private String LoginName;
    private String MemberEndDate;
    private String MemberId;
    private String MemberLevel;
    private String MemberLevelName;
    private String MobilePhone;
    /**
     * Interpreted only by getSexName: 1 and 0 have labels, and every other value is treated as
     * unknown.
     */
    private int Sex;
    private String UserAreaCode;
    private String UserAreaName;
    private String UserCityCode;
    private String UserCityName;
    private String UserId;
    private String UserName;
    private String UserProvinceCode;
    private String UserProvinceName;
    private String TWDoctorServiceId;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getMemberLevel() {
        return MemberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        MemberLevel = memberLevel;
    }

    public String getMemberLevelName() {
        return MemberLevelName;
    }

    public void setMemberLevelName(String memberLevelName) {
        MemberLevelName = memberLevelName;
    }

    public String getMemberEndDate() {
        return MemberEndDate;
    }

    public void setMemberEndDate(String memberEndDate) {
        MemberEndDate = memberEndDate;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public String getAllergyHis() {
        return AllergyHis;
    }

    public void setAllergyHis(String allergyHis) {
        AllergyHis = allergyHis;
    }

    public int getCurrentStep() {
        return CurrentStep;
    }

    public void setCurrentStep(int currentStep) {
        CurrentStep = currentStep;
    }

    public String getDiseaseCode() {
        return DiseaseCode;
    }

    public void setDiseaseCode(String diseaseCode) {
        DiseaseCode = diseaseCode;
    }

    public String getDiseaseName() {
        return DiseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        DiseaseName = diseaseName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public String getIdNumber() {
        return IdNumber;
    }

    public void setIdNumber(String idNumber) {
        IdNumber = idNumber;
    }

    public int getIsMarryed() {
        return IsMarryed;
    }

    public void setIsMarryed(int isMarryed) {
        IsMarryed = isMarryed;
    }

    public int getIsPregnant() {
        return IsPregnant;
    }

    public void setIsPregnant(int isPregnant) {
        IsPregnant = isPregnant;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getUserAreaCode() {
        return UserAreaCode;
    }

    public void setUserAreaCode(String userAreaCode) {
        UserAreaCode = userAreaCode;
    }

    public String getUserAreaName() {
        return UserAreaName;
    }

    public void setUserAreaName(String userAreaName) {
        UserAreaName = userAreaName;
    }

    public String getUserCityCode() {
        return UserCityCode;
    }

    public void setUserCityCode(String userCityCode) {
        UserCityCode = userCityCode;
    }

    public String getUserCityName() {
        return UserCityName;
    }

    public void setUserCityName(String userCityName) {
        UserCityName = userCityName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public String getUserProvinceCode() {
        return UserProvinceCode;
    }

    public void setUserProvinceCode(String userProvinceCode) {
        UserProvinceCode = userProvinceCode;
    }

    public String getUserProvinceName() {
        return UserProvinceName;
    }

    public void setUserProvinceName(String userProvinceName) {
        UserProvinceName = userProvinceName;
    }

    public DefaultReceiptAddressEntity getDefaultReceiptAddress() {
        return DefaultReceiptAddress;
    }

    public void setDefaultReceiptAddress(DefaultReceiptAddressEntity defaultReceiptAddress) {
        DefaultReceiptAddress = defaultReceiptAddress;
    }

    public String getTWDoctorServiceId() {
        return TWDoctorServiceId;
    }

    /**
     * Here the parameter has exactly the field's name, so this. is required. Without it the
     * assignment would target the parameter and leave the field unchanged.
     */
    public void setTWDoctorServiceId(String TWDoctorServiceId) {
        this.TWDoctorServiceId = TWDoctorServiceId;
    }

    /**
     * Translates Sex into a label: 1 gives 男 (male), 0 gives 女 (female), and anything else, such
     * as 2 or -1, gives 未知 (unknown). An int field starts at 0, so a profile whose Sex was never
     * set reports 女.
     */
    public String getSexName(){
        String sexName;
        if (Sex == 1)
            sexName="男";
        else if(Sex==0)
            sexName ="女";
        else
            sexName="未知";
        return sexName;

    }
    /**
     * Translates CurrentStep into a treatment-stage label: -1 is unknown, 0 pre-treatment
     * diagnosis, 1 in-treatment tracking, 2 post-treatment follow-up, 3 lost contact, 4 deceased,
     * and 5 other. A CurrentStep that was never set is 0, so it reads as pre-treatment diagnosis.
     */
    public String getCurrentStepName(){
        // Starts empty, so a value with no case, such as 6 or -2, returns an empty string rather
        // than null.
        String name = "";
        // Each case ends with break. Removing one would fall through into the next case and
        // overwrite name, so for example step 0 would come back with the label meant for step 1.
        switch (CurrentStep){
            case -1:
                name ="未知";
                break;
            case 0:
                name ="疗前诊断";
                break;
            case 1:
                name ="疗中跟踪";
                break;
            case 2:
                name ="疗后随访";
                break;
            case 3:
                name ="失联";
                break;
            case 4:
                name ="已去世";
                break;
            case 5:
                name ="其他";
                break;
        }
        return  name;
    }

    /**
     * A stand-alone address record with its own recipient name and phone, separate from the
     * profile's UserName and MobilePhone. Nothing copies values between it and the outer class.
     */
    public static class DefaultReceiptAddressEntity implements Serializable{
        private String AddressDetail;
        /**
         * IsDefault is a String here, unlike the int flags of the outer class, so checks against
         * it must compare text.
         */
        private String IsDefault;
        private String MobileNumber;
        private String PostNumber;
        private String UserAddressID;
        private String UserAreaName;
        private String UserCityName;
        private String UserName;
        private String UserProvinceName;

        public String getAddressDetail() {
            return AddressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            AddressDetail = addressDetail;
        }

        public String getIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(String isDefault) {
            IsDefault = isDefault;
        }

        public String getMobileNumber() {
            return MobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            MobileNumber = mobileNumber;
        }

        public String getPostNumber() {
            return PostNumber;
        }

        public void setPostNumber(String postNumber) {
            PostNumber = postNumber;
        }

        public String getUserAddressID() {
            return UserAddressID;
        }

        public void setUserAddressID(String userAddressID) {
            UserAddressID = userAddressID;
        }

        public String getUserAreaName() {
            return UserAreaName;
        }

        public void setUserAreaName(String userAreaName) {
            UserAreaName = userAreaName;
        }

        public String getUserCityName() {
            return UserCityName;
        }

        public void setUserCityName(String userCityName) {
            UserCityName = userCityName;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getUserProvinceName() {
            return UserProvinceName;
        }

        public void setUserProvinceName(String userProvinceName) {
            UserProvinceName = userProvinceName;
        }
    }
}

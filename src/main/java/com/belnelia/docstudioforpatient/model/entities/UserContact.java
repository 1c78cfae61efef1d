/*
 * Stores one contact record for a user. It holds a name, a relation type, phone and communication
 * details, an email, and an address split into province, city, area and town, each kept both as a
 * code and as a display name. Every accessor only reads or writes its own field, with no
 * validation or syncing, so a code and its matching name can disagree if only one of them is set.
 * The class is Serializable, so whole records can go through Java serialization.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it, and forms serialized earlier no longer read back.
 */
public class UserContact implements Serializable {
    /**
     * CommunicationNumber : 联系人手机号码 联系方式(手机)
     * CommunicationType : 联系方式类型
     * UserContactId : 联系人id
     * MobilePhone : 手机号
     * RelatedType : 与本人的关系
     * UserAddress : 详细地址
     * UserAreaCode : 地区编码
     * UserCityCode : 城市编码
     * UserId : 该联系人的主动拥有者的id
     * UserName : 联系人姓名
     * UserProvinceCode : 省份编码
     * UserTownCode : 乡镇编码
     * UserAreaName : 区县名称
     * UserCityName : 城市名称
     * UserProvinceName : 省份名称
     * UserTownName : 乡镇名称
     */

    private String CommunicationNumber;
    /**
     * Both type fields are raw ints with no meaning defined here. An unset value reads 0, which
     * callers cannot tell apart from an explicit 0.
     */
    private int CommunicationType;
    private String UserContactId;
    /**
     * Email is not among the keys listed in the comment above, but it is stored and exposed like
     * the other fields.
     */
    private String Email;
    private String MobilePhone;
    private int RelatedType;
    private String UserAddress;
    /**
     * Codes and names for the same level are independent fields; setting UserAreaCode leaves
     * UserAreaName unchanged.
     */
    private String UserAreaCode;
    private String UserCityCode;
    private String UserId;
    private String UserName;
    private String UserProvinceCode;
    private String UserTownCode;
    private String UserAreaName;
    private String UserCityName;
    private String UserProvinceName;
    private String UserTownName;

    public String getCommunicationNumber() {
        return CommunicationNumber;
    }

    public void setCommunicationNumber(String communicationNumber) {
        // The parameter is lower-case while the field is capitalised, so plain assignment reaches
        // the field without this. Renaming the parameter to match the field would make this line
        // assign the parameter to itself.
        CommunicationNumber = communicationNumber;
    }

    public int getCommunicationType() {
        return CommunicationType;
    }

    public void setCommunicationType(int communicationType) {
        CommunicationType = communicationType;
    }

    public String getUserContactId() {
        return UserContactId;
    }

    public void setUserContactId(String userContactId) {
        UserContactId = userContactId;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public int getRelatedType() {
        return RelatedType;
    }

    public void setRelatedType(int relatedType) {
        RelatedType = relatedType;
    }

    public String getUserAddress() {
        return UserAddress;
    }

    public void setUserAddress(String userAddress) {
        UserAddress = userAddress;
    }

    public String getUserAreaCode() {
        return UserAreaCode;
    }

    public void setUserAreaCode(String userAreaCode) {
        UserAreaCode = userAreaCode;
    }

    public String getUserCityCode() {
        return UserCityCode;
    }

    public void setUserCityCode(String userCityCode) {
        UserCityCode = userCityCode;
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

    public String getUserProvinceCode() {
        return UserProvinceCode;
    }

    public void setUserProvinceCode(String userProvinceCode) {
        UserProvinceCode = userProvinceCode;
    }

    public String getUserTownCode() {
        return UserTownCode;
    }

    public void setUserTownCode(String userTownCode) {
        UserTownCode = userTownCode;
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

    public String getUserProvinceName() {
        return UserProvinceName;
    }

    public void setUserProvinceName(String userProvinceName) {
        UserProvinceName = userProvinceName;
    }

    public String getUserTownName() {
        return UserTownName;
    }

    public void setUserTownName(String userTownName) {
        UserTownName = userTownName;
    }


}

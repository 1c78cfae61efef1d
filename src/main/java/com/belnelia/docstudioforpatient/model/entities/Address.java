/*
 * A Serializable bean holding one user address, with ids, a default flag, recipient name, postal
 * and mobile numbers, and region fields. Each accessor copies the value straight in or out, with
 * no checks, trimming or validation. There is no serialVersionUID, so Java derives one from the
 * class structure, and adding or removing a field changes it.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;

public class Address implements Serializable{

    private String UserAddressID;
    private String UserId;
    /**
     * IsDefault is a String rather than a boolean, so callers must compare it against whatever
     * text the server sends.
     */
    private String IsDefault;
    private String UserName;
    /**
     * Postal and mobile numbers are Strings, so leading zeros and a plus sign stay as they were
     * received.
     */
    private String PostNumber;
    private String MobileNumber;
    /**
     * Province, city and area each pair with a matching ...Name field below. The two halves are
     * set separately, and nothing keeps them in step.
     */
    private String UserProvince;
    private String UserCity;
    private String UserArea;
    private String AddressDetail;
    private String UserAreaName;
    private String UserCityName;
    private String UserProvinceName;

    public String getUserAddressID() {
        return UserAddressID;
    }

    /**
     * The setters name their parameters like the fields, so this. is what makes the assignment
     * reach the field.
     */
    public void setUserAddressID(String UserAddressID) {
        this.UserAddressID = UserAddressID;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String IsDefault) {
        this.IsDefault = IsDefault;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPostNumber() {
        return PostNumber;
    }

    public void setPostNumber(String PostNumber) {
        this.PostNumber = PostNumber;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }

    public String getUserProvince() {
        return UserProvince;
    }

    public void setUserProvince(String UserProvince) {
        this.UserProvince = UserProvince;
    }

    public String getUserCity() {
        return UserCity;
    }

    public void setUserCity(String UserCity) {
        this.UserCity = UserCity;
    }

    public String getUserArea() {
        return UserArea;
    }

    public void setUserArea(String UserArea) {
        this.UserArea = UserArea;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String AddressDetail) {
        this.AddressDetail = AddressDetail;
    }

    public String getUserAreaName() {
        return UserAreaName;
    }

    public void setUserAreaName(String UserAreaName) {
        this.UserAreaName = UserAreaName;
    }

    public String getUserCityName() {
        return UserCityName;
    }

    public void setUserCityName(String UserCityName) {
        this.UserCityName = UserCityName;
    }

    public String getUserProvinceName() {
        return UserProvinceName;
    }

    public void setUserProvinceName(String UserProvinceName) {
        this.UserProvinceName = UserProvinceName;
    }
}

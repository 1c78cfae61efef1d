/*
 * Carries one address record as ten strings, all set together by the single constructor and kept
 * in private fields that have no getters or setters.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

public class AddAddressBody {

    /**
     * Stores each argument in the field of the same name without checks, so a null argument stays
     * null. IsDefault is a string here, not a boolean, so its value is whatever text the caller
     * passes.
     */
    public AddAddressBody(String UserAddressID, String UserId, String IsDefault, String UserName, String PostNumber, String MobileNumber, String UserProvince, String UserCity, String UserArea, String AddressDetail) {
        this.UserAddressID = UserAddressID;
        this.UserId = UserId;
        this.IsDefault = IsDefault;
        this.UserName = UserName;
        this.PostNumber = PostNumber;
        this.MobileNumber = MobileNumber;
        this.UserProvince = UserProvince;
        this.UserCity = UserCity;
        this.UserArea = UserArea;
        this.AddressDetail = AddressDetail;
    }

    private String UserAddressID;
    private String UserId;
    private String IsDefault;
    private String UserName;
    private String PostNumber;
    private String MobileNumber;
    private String UserProvince;
    private String UserCity;
    private String UserArea;
    private String AddressDetail;

}

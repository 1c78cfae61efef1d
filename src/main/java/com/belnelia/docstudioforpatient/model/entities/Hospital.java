/*
 * Holds one organisation's registration and contact details, every one of them a String with a
 * getter and setter. Setters store the value as given, with no trimming, parsing or null check.
 * Getters return the value unchanged, so a field stays null until it is set. The class keeps no
 * state beyond its fields and needs no particular call order.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;

/**
 * Default Java serialization is used, so the serialized form follows the field names and types;
 * renaming or retyping a field changes that form.
 */
public class Hospital implements Serializable {
	/**
	 * AccountCode : 登记号
	 * Address : 地址
	 * BankID : 账号
	 * BussinessArea : 营业面积
	 * BussinessLicenceNo : 执照编号
	 * CName : 机构中文名字
	 * CheckState : 审核状态
	 * City : 城市
	 * CompanryCode : 机构编码
	 * CompanyCategory : 机构分类
	 * CompanyID : 机构ID
	 * CompanyLevel : 机构登记
	 * CompanyType : 机构类型
	 * CountyType : 县
	 * Email : 邮箱
	 * EName : 机构英文名字
	 * FatherCompanyID : 父类机构ID
	 * FatherType : 父类类型
	 * FaxNumber : 传真
	 * LegalPerson : 法人姓名
	 * LegalPersonID : 法人ID
	 * LinkMan : 联系人
	 * TelNumber : 联系方式
	 * ZipCode : 邮政编码
	 */

	private String AccountCode;
	private String Address;
	private String BankID;
	private String BussinessArea;
	private String BussinessLicenceNo;
	private String CName;
	/**
	 * The review state is kept as free text rather than a number, so callers compare it as a
	 * String; nothing here restricts its values.
	 */
	private String CheckState;
	private String City;
	private String CompanryCode;
	private String CompanyCategory;
	private String CompanyID;
	private String CompanyLevel;
	private String CompanyType;
	private String CountyType;
	/**
	 * This is the only field with no entry in the key list above; like the rest it is an unchecked
	 * String.
	 */
	private String EditState;
	private String Email;
	private String EName;
	/**
	 * Only an ID String is kept for the parent; no parent object is linked, so resolving it is
	 * left to the caller.
	 */
	private String FatherCompanyID;
	private String FatherType;
	private String FaxNumber;
	private String LegalPerson;
	private String LegalPersonID;
	private String LinkMan;
	private String TelNumber;
	/**
	 * Postal code, fax and phone number are Strings, so leading zeros and separators are kept
	 * exactly as given.
	 */
	private String ZipCode;

	public String getAccountCode() {
		return AccountCode;
	}

	/**
	 * Each setter here assigns its argument directly and touches no other field; passing null
	 * clears the field.
	 */
	public void setAccountCode(String AccountCode) {
		this.AccountCode = AccountCode;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getBankID() {
		return BankID;
	}

	public void setBankID(String BankID) {
		this.BankID = BankID;
	}

	public String getBussinessArea() {
		return BussinessArea;
	}

	public void setBussinessArea(String BussinessArea) {
		this.BussinessArea = BussinessArea;
	}

	public String getBussinessLicenceNo() {
		return BussinessLicenceNo;
	}

	public void setBussinessLicenceNo(String BussinessLicenceNo) {
		this.BussinessLicenceNo = BussinessLicenceNo;
	}

	public String getCheckState() {
		return CheckState;
	}

	public void setCheckState(String CheckState) {
		this.CheckState = CheckState;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String City) {
		this.City = City;
	}

	public String getCName() {
		return CName;
	}

	public void setCName(String CName) {
		this.CName = CName;
	}

	public String getCompanryCode() {
		return CompanryCode;
	}

	public void setCompanryCode(String CompanryCode) {
		this.CompanryCode = CompanryCode;
	}

	public String getCompanyCategory() {
		return CompanyCategory;
	}

	public void setCompanyCategory(String CompanyCategory) {
		this.CompanyCategory = CompanyCategory;
	}

	public String getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(String CompanyID) {
		this.CompanyID = CompanyID;
	}

	public String getCompanyLevel() {
		return CompanyLevel;
	}

	public void setCompanyLevel(String CompanyLevel) {
		this.CompanyLevel = CompanyLevel;
	}

	public String getCompanyType() {
		return CompanyType;
	}

	public void setCompanyType(String CompanyType) {
		this.CompanyType = CompanyType;
	}

	public String getCountyType() {
		return CountyType;
	}

	public void setCountyType(String CountyType) {
		this.CountyType = CountyType;
	}

	public String getEditState() {
		return EditState;
	}

	public void setEditState(String EditState) {
		this.EditState = EditState;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String Email) {
		this.Email = Email;
	}

	public String getEName() {
		return EName;
	}

	public void setEName(String EName) {
		this.EName = EName;
	}

	public String getFatherCompanyID() {
		return FatherCompanyID;
	}

	public void setFatherCompanyID(String FatherCompanyID) {
		this.FatherCompanyID = FatherCompanyID;
	}

	public String getFatherType() {
		return FatherType;
	}

	public void setFatherType(String FatherType) {
		this.FatherType = FatherType;
	}

	public String getFaxNumber() {
		return FaxNumber;
	}

	public void setFaxNumber(String FaxNumber) {
		this.FaxNumber = FaxNumber;
	}

	public String getLegalPerson() {
		return LegalPerson;
	}

	public void setLegalPerson(String LegalPerson) {
		this.LegalPerson = LegalPerson;
	}

	public String getLegalPersonID() {
		return LegalPersonID;
	}

	public void setLegalPersonID(String LegalPersonID) {
		this.LegalPersonID = LegalPersonID;
	}

	public String getLinkMan() {
		return LinkMan;
	}

	public void setLinkMan(String LinkMan) {
		this.LinkMan = LinkMan;
	}

	public String getTelNumber() {
		return TelNumber;
	}

	public void setTelNumber(String TelNumber) {
		this.TelNumber = TelNumber;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String ZipCode) {
		this.ZipCode = ZipCode;
	}
}

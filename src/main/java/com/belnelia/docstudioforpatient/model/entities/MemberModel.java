/*
 * Holds one membership plan as a mix of types: level and price as doubles, term and availability
 * as ints, plus text, paths and an untyped product list. Every setter stores its argument as
 * given, with no range or null check.
 */
package com.belnelia.docstudioforpatient.model.entities;

public class MemberModel {

	private String MEMBERID;
	private String MEMBERNAME;
	/**
	 * MEMBERLEVEL is a double, while LevelString and MEMBERLEVELName are separate Strings; nothing
	 * keeps the three in step, so setting one leaves the others as they were.
	 */
	private double MEMBERLEVEL;
	private String LevelString;
	private String MEMBERLEVELName;
	private double MEMBERPRICE;
	private String MEMBERUNIT;
	/**
	 * Unset int and double fields read 0, so a plan where setMEMBERTERM or setMEMAVAILABLE was
	 * never called cannot be told apart from one set to 0.
	 */
	private int MEMBERTERM;
	private String MEMBERINFO;
	private int MEMAVAILABLE;
	private String DETAILPATH;
	private String DetailH5;
	/**
	 * Typed as Object, so callers must check its runtime type and cast it before use.
	 */
	private Object menberProductList;

	public String getMEMBERID() {
		return MEMBERID;
	}

	public void setMEMBERID(String MEMBERID) {
		this.MEMBERID = MEMBERID;
	}

	public String getMEMBERNAME() {
		return MEMBERNAME;
	}

	public void setMEMBERNAME(String MEMBERNAME) {
		this.MEMBERNAME = MEMBERNAME;
	}

	public double getMEMBERLEVEL() {
		return MEMBERLEVEL;
	}

	public void setMEMBERLEVEL(double MEMBERLEVEL) {
		this.MEMBERLEVEL = MEMBERLEVEL;
	}

	public String getLevelString() {
		return LevelString;
	}

	public void setLevelString(String LevelString) {
		this.LevelString = LevelString;
	}

	public String getMEMBERLEVELName() {
		return MEMBERLEVELName;
	}

	public void setMEMBERLEVELName(String MEMBERLEVELName) {
		this.MEMBERLEVELName = MEMBERLEVELName;
	}

	public double getMEMBERPRICE() {
		return MEMBERPRICE;
	}

	public void setMEMBERPRICE(double MEMBERPRICE) {
		this.MEMBERPRICE = MEMBERPRICE;
	}

	public String getMEMBERUNIT() {
		return MEMBERUNIT;
	}

	public void setMEMBERUNIT(String MEMBERUNIT) {
		this.MEMBERUNIT = MEMBERUNIT;
	}

	public Object getMenberProductList() {
		return menberProductList;
	}

	public void setMenberProductList(Object menberProductList) {
		this.menberProductList = menberProductList;
	}

	public int getMEMBERTERM() {
		return MEMBERTERM;
	}

	public void setMEMBERTERM(int MEMBERTERM) {
		this.MEMBERTERM = MEMBERTERM;
	}

	public String getMEMBERINFO() {
		return MEMBERINFO;
	}

	public void setMEMBERINFO(String MEMBERINFO) {
		this.MEMBERINFO = MEMBERINFO;
	}

	public int getMEMAVAILABLE() {
		return MEMAVAILABLE;
	}

	public void setMEMAVAILABLE(int MEMAVAILABLE) {
		this.MEMAVAILABLE = MEMAVAILABLE;
	}

	public String getDETAILPATH() {
		return DETAILPATH;
	}

	public void setDETAILPATH(String DETAILPATH) {
		this.DETAILPATH = DETAILPATH;
	}

	public String getDetailH5() {
		return DetailH5;
	}

	public void setDetailH5(String DetailH5) {
		this.DetailH5 = DetailH5;
	}
}

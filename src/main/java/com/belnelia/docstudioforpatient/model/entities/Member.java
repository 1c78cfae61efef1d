/*
 * Describes one membership plan and the products it includes, using Strings plus a typed list of
 * MemberProductEntity. Here MEMBERPRICE is a String, while MemberModel keeps a field of the same
 * name as a double and its product list as a plain Object. Values therefore do not pass between
 * the two classes without conversion.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

public class Member {

	private String MEMBERID;
	private String MEMBERNAME;
	private String MEMBERPRICE;

	/**
	 * Null until set; the list is stored and returned by reference, not copied.
	 */
	private List<MemberProductEntity> menberProductList;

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

	public String getMEMBERPRICE() {
		return MEMBERPRICE;
	}

	public void setMEMBERPRICE(String MEMBERPRICE) {
		this.MEMBERPRICE = MEMBERPRICE;
	}

	public List<MemberProductEntity> getMenberProductList() {
		return menberProductList;
	}

	public void setMenberProductList(List<MemberProductEntity> menberProductList) {
		this.menberProductList = menberProductList;
	}

	public static class MemberProductEntity {
		//产品名称
		private String ProductName;
		//是否免费
		private String IsFree;
		/**
		 * The only field here without a note; it is a free String with no fixed values.
		 */
		private String ProductType;
		//产品单位
		private String PRODUCTUNITName;
		//描述
		private String MEMPRODESCRIPT;

		public String getProductName() {
			return ProductName;
		}

		public void setProductName(String productName) {
			ProductName = productName;
		}

		public String getIsFree() {
			return IsFree;
		}

		public void setIsFree(String isFree) {
			IsFree = isFree;
		}

		public String getProductType() {
			return ProductType;
		}

		public void setProductType(String productType) {
			ProductType = productType;
		}

		public String getPRODUCTUNITName() {
			return PRODUCTUNITName;
		}

		public void setPRODUCTUNITName(String PRODUCTUNITName) {
			this.PRODUCTUNITName = PRODUCTUNITName;
		}

		public String getMEMPRODESCRIPT() {
			return MEMPRODESCRIPT;
		}

		public void setMEMPRODESCRIPT(String MEMPRODESCRIPT) {
			this.MEMPRODESCRIPT = MEMPRODESCRIPT;
		}
	}
}

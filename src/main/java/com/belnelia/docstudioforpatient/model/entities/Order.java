/*
 * Holds order data as plain beans whose accessors Lombok generates. Order carries a flat order
 * summary, and the nested OrderDetailEntity carries the full record, with nested objects for the
 * evaluation, the recipe and its drug lines, the doctor service fees, the outpatient registration
 * and the patient. Only getOrderStatusName and getSexName compute anything; they turn coded
 * strings into display labels.
 */
package com.belnelia.docstudioforpatient.model.entities;

import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Every field is a String, so amounts, times and status codes keep whatever text form they were
 * set with, and nothing here parses or checks them.
 */
@Getter
@Setter
public class Order {
	
	private String OrderID;
	private String CreateDateTime;
	private String OrderCode;
	private String UserID;
	private String OrderType;
	private String ProductCode;
	private String ProductID;
	private String ProductName;
	private String TotalFee;
	private String ChannelType;//支付渠道
	private String ChannelOrderID;//外部支付单号
	private String PayTime;
	/**
	 * Order has no label method for this code; only OrderDetailEntity offers getOrderStatusName.
	 */
	private String OrderStatus;
	private String ExpressID;
	
	private String ReceiveAddr;
	private String DocName;
	private String EvalutionStatus;
	private String Supplier;
	
	/**
	 * Repeats most of Order's fields and adds contact, fee, invoice, doctor and visit fields plus
	 * nested entities; Order itself holds no reference to it.
	 */
	@Getter
	@Setter
	public static class OrderDetailEntity {
		private String OrderID;
		private String OrderCode;
		private String UserID;
		private String OrderType;
		private String ProductCode;
		private String ProductID;
		private String ProductName;
		private String TotalFee;
		private String ChannelType;//支付渠道
		private String ChannelOrderID;//外部支付单号
		private String PayTime;
		private String OrderStatus;
		private String ExpressID;
		private String UserName;
		private String MobileNumber;
		private String ReceiveAddr;
		private String LogisticsFee;
		private String DaiJianFee;
		private String NeedInvoice;
		private String InvoiceRemark;
		private String BalanceStatus;
		
		private String DeseaseDescriptID;
		private String DoctorId;
		private String DoctorName;
		private String DoctorLoginName;
		private String OrderEndDate;
		private String OwnerDocID;
		private String CreateDateTime;
		private String VisitDateTime;
		private String VisitRemark;
		private String OrderRemark;
		private String PackageRemark;
		private String Supplier;
		
		private String BookAddress;
		private String BookDateTime;
		
		
		
		/**
		 * Unlike the String flags around it this is a primitive boolean, so it starts as false and
		 * Lombok names its getter isNeedDaijian.
		 */
		private boolean NeedDaijian;
		
		
		
		private OrderEvalutionEntity OrderEvalution;
		
		private String DoctorAddress;///诊所
		
		/**
		 * Compares the code against "0" to "4" and returns the matching label, so "2" gives the
		 * completed label; any other code gives an empty string. OrderStatus must be non-null,
		 * since equals is called on it.
		 */
		public String getOrderStatusName(){
			String strName="";
			if(OrderStatus.equals("0")){
				strName="未支付";
			}else if(OrderStatus.equals("1")){
				strName="已支付";
			}else if(OrderStatus.equals("2")){
				strName="已完成";
			}else if(OrderStatus.equals("3")){
				strName="已取消";
			}else if(OrderStatus.equals("4")){
				strName="已提现";
			}
			return strName;
		}
		
		
		
		/**
		 * Scores are primitive ints, so a score that was never set reads as 0.
		 */
		@Getter
		@Setter
		public static class OrderEvalutionEntity {
			
			private String EvaluationId;
			private String OrderId;
			private String ProductName;
			private int EvaluationLeve;
			private int LogisticsSpeed;
			private int ServiceAttitude;
			private int DescriptionMatch;
			private int AnswerSpeed;
			private String Remark;
			private int IsSolved;
			private int IsPublic;
			private String CreateUserId;
			private String CreateUserName;
			private String CreateDateTime;
			private String UserID;
			
		}
		
		
		private RecipeFilesEntity RecipeFiles;
		@Getter
		@Setter
		public static class RecipeFilesEntity {
			
			private String RecName;
			private String RegId;
			private int Dosage;
			/**
			 * Money amounts here are boxed Double and may be null, unlike the String fees
			 * elsewhere in this class.
			 */
			private Double CommissionSum;
			private Double DragCommission;
			private Double DragTotalFee;
			private String RequestQueueId;
			private Double RecCommission;
			private Double RecFee;
			private int RecCategory;
			private String RecTypeName;
			private String Usage;
			private int IsDecoction;
			private String OwnerID;
			private String OwnerName;
			private String CNDiagnosis;
			private String DoctorId;
			
			private String DiagnosisType;//诊断类型
			
			private int IsCommon;
			private int ServiceType;
			
			private List<RecipeDetailsEntity> Details;
			@Getter
			@Setter
			public static class RecipeDetailsEntity {
				private String DrugDetailId;
				private String DrugId;
				private String DrugName;
				private int Quantity;
				private double UnitPrice;
				private String Dose;
				private String DrugRouteName;
				private String Freq;
				private String Remark;
				private String DrugType;
				private String Usage;
				private String GoodsNum;
				
			}
		}
		
		
		
		private DocServiceEntity DocService;
		@Getter
		@Setter
		public static class DocServiceEntity {
			private String DocFee;
			private String DocServiceFee;
		}
		
		
		
		private OpdRegistersEntity OpdRegister;
		@Getter
		@Setter
		public static class OpdRegistersEntity {
			
			private String OpdDate;
			private String OpdFee;
			private String OpdServiceFee;
			private String OpdAddress;
		}
		
		
		private UserInfoEntity UserInfo;
		@Getter
		@Setter
		public static class UserInfoEntity {
			private String UserName;
			private String Sex;
			private int Age;
			private String Address;
			private String CurrentStep;
			private String DiseaseName;
			private String PostName;
			private String IconPath;		
			
			/**
			 * Returns an empty string when StringUtil.isEmpty reports Sex as empty, the male label
			 * for "1", and the female label for every other value, so "2" and "x" both give the
			 * female label.
			 */
			public String getSexName(){
				return StringUtil.isEmpty(Sex)?"":Sex.equals("1")?"男":"女";
			}
		}
		
	}
	

	
}

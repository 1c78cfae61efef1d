/*
 * Holds the metadata of an uploaded file and of the record or action it relates to. This covers
 * ids, name and path, creator and modifier, sender and receiver, action state and times, and the
 * linked module. Every field is a String with a plain getter and setter, and nothing is parsed, so
 * times and status codes stay text. It implements Serializable, so instances can go through Java
 * object serialization; every field is a String, which serializes.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;

/**
 * 类描述：提供文件管理的相应操作 <br/>
 * FileName Attachment.java <br/>
 */
public class Attachment implements Serializable {
	// 文件ID
	private String FileUploadid;
	// 关联模块的Id
	private String ModelId;
	// 文件名
	private String FileName;
	// 路径ID
	private String FilePath;
	// 备注
	private String Remark;
	// 备注
	private String RecordRemark; // 病历文件备注
	// 创建时间
	private String CreateTime;
	// 创建时间
	private String CreatTime;
	// 创建人
	private String CreatBy;
	// 修改时间
	private String ModifyTime;
	// 修改者
	private String ModifyBy;
	// 状态
	private String Remarks;
	// 接收人ID
	private String ToUser;
	// 发送人ID
	private String FromUser;
	//病历状态
	private String RecordStatus;
	// 病历文件名
	private String RecordName;
	// 关联公共字字典类别
	private String FormId;
	// 病历状态
	private String ActionType;
	// 病历信息
	private String ActionInfo;
	// 处理时间
	private String ReceiptTime;
	// 结束时间
	private String EndTime;
	// 处理状态
	private String ActionStatus;
	// 关联模块的链接地址
	private String LinkUrl;
	// 关联模块的Code
	private String ModelCode;
	// 关联模块的类型
	private String ModelType;
	// 关联模块的名称
	private String ModelName;
	// 事件ID（告警、反馈）
	private String EventID;
	// 用户申请App报告的情况标识
	private String UserApplyId;

	/**
	 * Setters in this class assign without this. because each parameter starts lower-case and so
	 * does not shadow the capitalized field.
	 */
	public String getEventID() {
		return EventID;
	}

	public void setEventID(String eventID) {
		EventID = eventID;
	}
	
	public String getUserApplyId() {
		return UserApplyId;
	}

	public void setUserApplyId(String userApplyId) {
		UserApplyId = userApplyId;
	}
	
	public String getActionType() {
		return ActionType;
	}

	public void setActionType(String actionType) {
		ActionType = actionType;
	}
	
	public String getActionInfo() {
		return ActionInfo;
	}

	public void setActionInfo(String actionInfo) {
		ActionInfo = actionInfo;
	}

	public String getReceiptTime() {
		return ReceiptTime;
	}

	public void setReceiptTime(String receiptTime) {
		ReceiptTime = receiptTime;
	}
	
	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	
	public String getActionStatus() {
		return ActionStatus;
	}

	public void setActionStatus(String actionStatus) {
		ActionStatus = actionStatus;
	}
	
	public String getFromUser() {
		return FromUser;
	}

	public void setFromUser(String fromUser) {
		FromUser = fromUser;
	}
	
	public String getToUser() {
		return ToUser;
	}

	public void setToUser(String toUser) {
		ToUser = toUser;
	}
	
	/**
	 * CreateTime and CreatTime are separate fields. Setting one leaves the other unchanged, so
	 * readers must use the one the data was stored in.
	 */
	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getModelType() {
		return ModelType;
	}

	public void setModelType(String modelType) {
		ModelType = modelType;
	}

	public String getModelId() {
		return ModelId;
	}

	public void setModelId(String modelId) {
		ModelId = modelId;
	}

	/**
	 * Remarks is distinct from Remark and RecordRemark. Each of the three has its own accessors,
	 * and none falls back to another.
	 */
	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	/**
	 * LinkUrl is returned exactly as set; nothing here joins it with FilePath or any base address.
	 */
	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	
	/**
	 * RecordStatus and ActionStatus are independent Strings; changing one does not update the
	 * other.
	 */
	public String getRecordStatus() {
		return RecordStatus;
	}

	public void setRecordStatus(String recordStatus) {
		RecordStatus = recordStatus;
	}

	public String getRecordName() {
		return RecordName;
	}

	public void setRecordName(String recordName) {
		RecordName = recordName;
	}
	
	public String getFileUploadid() {
		return FileUploadid;
	}

	public void setFileUploadid(String fileUploadid) {
		FileUploadid = fileUploadid;
	}
	

	public String getModelName() {
		return ModelName;
	}

	public void setModelName(String modelName) {
		ModelName = modelName;
	}
	
	public String getModelCode() {
		return ModelCode;
	}

	public void setModelCode(String modelCode) {
		ModelCode = modelCode;
	}

	public String getFormId() {
		return FormId;
	}

	public void setFormId(String formId) {
		FormId = formId;
	}

	/**
	 * FilePath and FileName are stored separately, so the caller must build any full location. No
	 * separator or joining logic lives here.
	 */
	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}
	
	public String getCreatTime() {
		return CreatTime;
	}

	public void setCreatTime(String creatTime) {
		CreatTime = creatTime;
	}

	public String getCreatBy() {
		return CreatBy;
	}

	public void setCreatBy(String creatBy) {
		CreatBy = creatBy;
	}
	
	public String getModifyTime() {
		return ModifyTime;
	}

	public void setModifyTime(String modifyTime) {
		ModifyTime = modifyTime;
	}

	public String getModifyBy() {
		return ModifyBy;
	}

	public void setModifyBy(String modifyBy) {
		ModifyBy = modifyBy;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
	
	/**
	 * RecordRemark is kept apart from Remark, so a note set here is not returned by getRemark.
	 */
	public String getRecordRemark() {
		return RecordRemark;
	}

	public void setRecordRemark(String recordRemark) {
		RecordRemark = recordRemark;
	}

}

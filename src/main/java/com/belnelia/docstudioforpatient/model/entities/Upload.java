/*
 * Holds the record of one uploaded file: its upload id, the ModelName, ModelCode and FormId it is
 * filed under, its storage path and file name, creation and modification time and author, and a
 * remark. Each of the eleven fields is a String with a matching getter and setter and no
 * validation.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 上传的文件记录
 */
public class Upload {

    /**
     * The lower-case "id" in the accessor names follows the field name FileUploadid exactly, so
     * renaming the field changes the getter and setter names too.
     */
    private String FileUploadid;
    private String ModelName;
    private String ModelCode;
    private String FormId;
    /**
     * FilePath and FileName are kept apart; nothing here joins them, so a caller that needs a full
     * location must combine them itself.
     */
    private String FilePath;
    private String FileName;
    /**
     * The creation fields and their accessors are spelled CreatTime and CreatBy; any code that
     * reads them uses these exact names.
     */
    private String CreatTime;
    private String CreatBy;
    private String ModifyTime;
    private String ModifyBy;
    private String Remark;

    public String getFileUploadid() {
        return FileUploadid;
    }

    public void setFileUploadid(String fileUploadid) {
        this.FileUploadid = fileUploadid;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        this.ModelName = modelName;
    }

    public String getModelCode() {
        return ModelCode;
    }

    public void setModelCode(String modelCode) {
        this.ModelCode = modelCode;
    }

    public String getFormId() {
        return FormId;
    }

    public void setFormId(String formId) {
        this.FormId = formId;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        this.FilePath = filePath;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public String getCreatTime() {
        return CreatTime;
    }

    public void setCreatTime(String creatTime) {
        this.CreatTime = creatTime;
    }

    public String getCreatBy() {
        return CreatBy;
    }

    public void setCreatBy(String creatBy) {
        this.CreatBy = creatBy;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.ModifyTime = modifyTime;
    }

    public String getModifyBy() {
        return ModifyBy;
    }

    public void setModifyBy(String modifyBy) {
        this.ModifyBy = modifyBy;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }
}

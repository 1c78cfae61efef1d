/*
 * Holds eleven string values for one uploaded file record: the FileUploadid, ModelName, ModelCode
 * and FormId identifiers, the file's path and name, and the creation, modification and remark
 * fields. Each field has a plain getter and setter pair with no checks, conversion or copying, so
 * callers read back exactly the reference they stored. Every field is null until its setter is
 * called.
 */
package com.belnelia.docstudioforpatient.model.entities;

public class CaseUpload {
    private String  FileUploadid    ;
    private String  ModelName       ;
    private String  ModelCode       ;
    private String  FormId          ;
    private String  FilePath        ;
    private String  FileName        ;
    /**
     * CreatTime and ModifyTime are kept as strings rather than date types, so any parsing or
     * formatting of these times is left to the caller.
     */
    private String  CreatTime       ;
    private String  CreatBy         ;
    private String  ModifyTime      ;
    private String  ModifyBy        ;
    private String  Remark          ;

    public String getFileUploadid() {
        return FileUploadid;
    }

    /**
     * Each setter assigns its parameter straight to the capitalised field; the field and parameter
     * names differ in case, so no this. prefix is needed.
     */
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
}

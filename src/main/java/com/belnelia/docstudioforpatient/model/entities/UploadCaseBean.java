/*
 * Holds a paged response envelope as plain data: a success flag, an error message and page and
 * record counts, wrapping a DataBean that carries a remark and a list of FileListBean entries, one
 * per file. Every method only reads or writes its own field, so nothing keeps IsSuccess, ErrorMsg,
 * the counts and Data consistent with each other. Callers decide which of them to trust. Unset
 * fields keep Java defaults: references are null, ints are 0 and the flag is false.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

/**
 * Data stays null until setData is called, so callers must check it before reaching into DataBean.
 */
public class UploadCaseBean {


    /**
     * ErrorMsg : 错误描述
     */

    private DataBean Data;
    private String ErrorMsg;
    /**
     * Read through isIsSuccess, the boolean is-prefix form. Bean introspection takes property
     * names from accessor names, so renaming this getter changes the property name that such tools
     * see.
     */
    private boolean IsSuccess;
    /**
     * Counts are plain ints with no check against the FileList size; a RecordsCount of 0 does not
     * imply that the list is empty or null.
     */
    private int PagesCount;
    private int RecordsCount;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public int getPagesCount() {
        return PagesCount;
    }

    public void setPagesCount(int PagesCount) {
        this.PagesCount = PagesCount;
    }

    public int getRecordsCount() {
        return RecordsCount;
    }

    public void setRecordsCount(int RecordsCount) {
        this.RecordsCount = RecordsCount;
    }

    public static class DataBean {
        /**
         * DocRemark : 医生评语
         */

        private String DocRemark;
        /**
         * Stays null until set, so a caller iterating it must handle null as well as an empty
         * list.
         */
        private List<FileListBean> FileList;

        public String getDocRemark() {
            return DocRemark;
        }

        public void setDocRemark(String DocRemark) {
            this.DocRemark = DocRemark;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this bean.
         */
        public List<FileListBean> getFileList() {
            return FileList;
        }

        public void setFileList(List<FileListBean> FileList) {
            // Keeps the caller's list by reference, so later changes to that list show up here.
            this.FileList = FileList;
        }

        public static class FileListBean {
            /**
             * CheckRemark : 审核评语
             */

            private String CheckRemark;
            /**
             * Raw int status with no meaning defined in this class; an entry that was never set
             * reads 0.
             */
            private int CheckStatus;
            private String CreatBy;
            /**
             * Times are kept as unparsed strings, so any ordering or date arithmetic must parse
             * them first.
             */
            private String CreatTime;
            private String FileName;
            private String FilePath;
            /**
             * Identifiers are strings, so comparisons must use equals rather than ==.
             */
            private String FileUploadid;
            private String FormId;
            private String ModelCode;
            private String ModelName;
            private String ModifyTime;
            private String Remark;
            private String UserUploadId;

            public String getCheckRemark() {
                return CheckRemark;
            }

            public void setCheckRemark(String CheckRemark) {
                this.CheckRemark = CheckRemark;
            }

            public int getCheckStatus() {
                return CheckStatus;
            }

            public void setCheckStatus(int CheckStatus) {
                this.CheckStatus = CheckStatus;
            }

            public String getCreatBy() {
                return CreatBy;
            }

            public void setCreatBy(String CreatBy) {
                this.CreatBy = CreatBy;
            }

            public String getCreatTime() {
                return CreatTime;
            }

            public void setCreatTime(String CreatTime) {
                this.CreatTime = CreatTime;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getFilePath() {
                return FilePath;
            }

            public void setFilePath(String FilePath) {
                this.FilePath = FilePath;
            }

            public String getFileUploadid() {
                return FileUploadid;
            }

            public void setFileUploadid(String FileUploadid) {
                this.FileUploadid = FileUploadid;
            }

            public String getFormId() {
                return FormId;
            }

            public void setFormId(String FormId) {
                this.FormId = FormId;
            }

            public String getModelCode() {
                return ModelCode;
            }

            public void setModelCode(String ModelCode) {
                this.ModelCode = ModelCode;
            }

            public String getModelName() {
                return ModelName;
            }

            public void setModelName(String ModelName) {
                this.ModelName = ModelName;
            }

            public String getModifyTime() {
                return ModifyTime;
            }

            public void setModifyTime(String ModifyTime) {
                this.ModifyTime = ModifyTime;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getUserUploadId() {
                return UserUploadId;
            }

            public void setUserUploadId(String UserUploadId) {
                this.UserUploadId = UserUploadId;
            }
        }
    }
}

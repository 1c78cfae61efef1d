/*
 * Holds one follow-up test entry: its timestamps, the editing user, the doctor's suggestion, the
 * products attached to the event and the images uploaded for it. Two nested types describe the
 * list elements. ProductEntity uses private fields with accessors, while UploadeImageListEntity
 * exposes public fields that are read and written directly. Date-times are kept as unparsed
 * Strings. Each list is stored and returned by reference, so a caller that changes a returned list
 * changes this object too.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

public class Insepection {
    private String CreateDateTime;
    private String DoctorSuggest;
    private String EventCreateDateTime;
    private String EditDateTime;
    private String EditUserId;
    private String EditUserName;
    private String FollowUpTestId;
    private String FollowUpTestName;

    /**
     * Both lists are null until set, so callers must check before iterating.
     */
    private List<ProductEntity> EventProductList;
    private List<UploadeImageListEntity> UploadedImageList;

    public String getEventCreateDateTime() {
        return EventCreateDateTime;
    }

    public void setEventCreateDateTime(String eventCreateDateTime) {
        EventCreateDateTime = eventCreateDateTime;
    }

    public List<UploadeImageListEntity> getUploadedImageList() {
        return UploadedImageList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getUploadedImageList.
     */
    public void setUploadedImageList(List<UploadeImageListEntity> uploadedImageList) {
        UploadedImageList = uploadedImageList;
    }

    public String getDoctorSuggest() {
        return DoctorSuggest;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }

    public void setDoctorSuggest(String doctorSuggest) {
        DoctorSuggest = doctorSuggest;
    }

    public String getEditDateTime() {
        return EditDateTime;
    }

    public void setEditDateTime(String editDateTime) {
        EditDateTime = editDateTime;
    }

    public String getEditUserId() {
        return EditUserId;
    }

    public void setEditUserId(String editUserId) {
        EditUserId = editUserId;
    }

    public String getEditUserName() {
        return EditUserName;
    }

    public void setEditUserName(String editUserName) {
        EditUserName = editUserName;
    }

    public List<ProductEntity> getEventProductList() {
        return EventProductList;
    }

    public void setEventProductList(List<ProductEntity> eventProductList) {
        EventProductList = eventProductList;
    }

    public String getFollowUpTestId() {
        return FollowUpTestId;
    }

    public void setFollowUpTestId(String followUpTestId) {
        FollowUpTestId = followUpTestId;
    }

    public String getFollowUpTestName() {
        return FollowUpTestName;
    }

    public void setFollowUpTestName(String followUpTestName) {
        FollowUpTestName = followUpTestName;
    }

    /**
     * One element of EventProductList; like its parent, it only holds values and checks none of
     * them.
     */
    public static class ProductEntity {
        private String EventId;
        private String EventProductId;
        private String ProductDes;
        private String ProductID;
        private String ProductName;

        public String getEventId() {
            return EventId;
        }

        public void setEventId(String eventId) {
            EventId = eventId;
        }

        public String getEventProductId() {
            return EventProductId;
        }

        public void setEventProductId(String eventProductId) {
            EventProductId = eventProductId;
        }

        public String getProductDes() {
            return ProductDes;
        }

        public void setProductDes(String productDes) {
            ProductDes = productDes;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }
    }

    /**
     * There are no accessors, so code reads and assigns these fields directly and there is no
     * place to validate an assignment.
     */
    public static class UploadeImageListEntity {
        /**
         * FileName : 文件名
         * FilePath : 文件路径
         * Remark : 备注
         * CheckStatus : 0或null代表无复核状态 1未复核、2复核证实、3复核证否
         * CheckRemark : 复核备注
         * UserUploadId : 用户附件Id
         */
        public String FileName;
        public String FilePath;
        public String Remark;
        /**
         * An int cannot be null and starts at 0, so a new instance whose CheckStatus is never set
         * reads 0, the no-review-status case in the list above.
         */
        public int CheckStatus;
        public String CheckRemark;
        public String UserUploadId;
    }
}

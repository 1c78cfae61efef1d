/*
 * Carries a follow-up visit suggestion: the doctor's advice text, workflow fields (event id,
 * action status, current node name, recommended process, remarks) and a list of ProductEntity
 * items, each with an id, name, description and price. It is plain data: every setter stores its
 * argument unchanged, and nothing links the products to the other fields.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

/**
 * 复诊建议
 */

public class Suggest {

    private String DoctorSuggest; //医生建议
    private String EventID; //事物(工作流)号 newols需要用到的

    /**
     * Held as text, so a check for the done state compares strings, and an unset instance holds
     * null.
     */
    private String ActionStatus; //1：done
    private String Remarks;

    private String CurrentNodeName; //当前节点名称

    private String RecommendProcess; //推荐流程

    /**
     * Null until setProducts runs, and getProducts hands back this same list, not a copy.
     */
    private List<ProductEntity> Products; //复诊相关商品

    public String getDoctorSuggest() {
        return DoctorSuggest;
    }

    public void setDoctorSuggest(String doctorSuggest) {
        DoctorSuggest = doctorSuggest;
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getActionStatus() {
        return ActionStatus;
    }

    public void setActionStatus(String actionStatus) {
        ActionStatus = actionStatus;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getCurrentNodeName() {
        return CurrentNodeName;
    }

    public void setCurrentNodeName(String currentNodeName) {
        CurrentNodeName = currentNodeName;
    }

    public String getRecommendProcess() {
        return RecommendProcess;
    }

    public void setRecommendProcess(String recommendProcess) {
        RecommendProcess = recommendProcess;
    }

    public List<ProductEntity> getProducts() {
        return Products;
    }

    public void setProducts(List<ProductEntity> products) {
        Products = products;
    }

    /**
     * Static nested, so it can be created on its own.
     */
    public static class ProductEntity {

        private String ProductID;

        private String ProductName;

        private String ProductDes;

        /**
         * The price is a String, so any arithmetic or formatting needs the caller to parse it
         * first.
         */
        private String ProductPrice;

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public String getProductDes() {
            return ProductDes;
        }

        public void setProductDes(String productDes) {
            ProductDes = productDes;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getProductPrice() {

            return ProductPrice;
        }

        public void setProductPrice(String productPrice) {
            ProductPrice = productPrice;
        }
    }


}

/*
 * Holds one membership service product the user owns: a used flag, name, description, image URL,
 * product code, order code and detail URL. Description, product code, detail URL and the used flag
 * have getters only, so nothing in this class changes them.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 我的会员服务产品
 */
public class ProductModel {

    private boolean IsUsed;
    private String ProductName;
    private String ProductDesc;
    private String ImageUrl;
    private String ProductCode;
    private String OrderCode;
    private String DetailUrl;

    /**
     * The accessor keeps the field's capitalised name after the "is" prefix, giving isIsUsed; it
     * returns false until the field is set, because a boolean field defaults to false.
     */
    public boolean isIsUsed() {
        return IsUsed;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public String getProductDesc() {
        return ProductDesc;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        this.OrderCode = orderCode;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

}

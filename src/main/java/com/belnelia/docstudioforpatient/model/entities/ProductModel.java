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

    public boolean isIsUsed() {
        return IsUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.IsUsed = isUsed;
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

    public void setProductDesc(String productDesc) {
        this.ProductDesc = productDesc;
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

    public void setProductCode(String productCode) {
        this.ProductCode = productCode;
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

    public void setDetailUrl(String detailUrl) {
        this.DetailUrl = detailUrl;
    }
}

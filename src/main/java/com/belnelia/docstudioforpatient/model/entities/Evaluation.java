/*
 * Carries int scores and flags for an order, together with its OrderId, ProductName and a
 * free-text Remark. It does not implement Serializable, so placing it in a field of a Serializable
 * object makes Java serialization of that object fail.
 */
package com.belnelia.docstudioforpatient.model.entities;

public class Evaluation {

    private int AnswerSpeed;
    private int EvaluationLeve;
    /**
     * IsPublic and IsSolved are ints rather than booleans, so both read 0 until set and accept any
     * int; the class does not limit them.
     */
    private int IsPublic;
    private int IsSolved;
    private String OrderId;
    private String ProductName;
    private String Remark;
    private int ServiceAttitude;

    public int getIsPublic() {
        return IsPublic;
    }

    public void setIsPublic(int isPublic) {
        IsPublic = isPublic;
    }

    public int getAnswerSpeed() {
        return AnswerSpeed;
    }

    public void setAnswerSpeed(int answerSpeed) {
        AnswerSpeed = answerSpeed;
    }

    public int getEvaluationLeve() {
        return EvaluationLeve;
    }

    public void setEvaluationLeve(int evaluationLeve) {
        EvaluationLeve = evaluationLeve;
    }

    public int getIsSolved() {
        return IsSolved;
    }

    public void setIsSolved(int isSolved) {
        IsSolved = isSolved;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getServiceAttitude() {
        return ServiceAttitude;
    }

    public void setServiceAttitude(int serviceAttitude) {
        ServiceAttitude = serviceAttitude;
    }
}

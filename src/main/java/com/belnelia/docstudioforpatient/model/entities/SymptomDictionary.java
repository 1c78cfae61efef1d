/*
 * Describes one entry of a symptom dictionary with a node id, a parent id, a display text and
 * value, a category id and name, a level, a permission code and a description. It is Serializable,
 * and every field except checkValue is a String.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;

/**
 * 症状
 */

public class SymptomDictionary implements Serializable {

    private String nodeId;

    /**
     * A separate slot beside nodeId; no method here copies between the two, so each is set on its
     * own.
     */
    private String tempNodeId;//用于传值

    /**
     * Links between entries are carried only by these id strings, and the class holds no
     * references to other entries.
     */
    private String parentId;

    private String DictionCategory;//症状ID（字典）

    private String DictionCategoryName;//症状科目名字

    private String text;

    private String value;

    private String SymptomLevel;//级别

    /**
     * An int with no initializer, so an entry whose setter never ran holds 0, which is neither
     * value in the comment.
     */
    private int checkValue;//2 有权限  1无权限

    private String Remark;//症状描述

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getTempNodeId() {
        return tempNodeId;
    }

    public void setTempNodeId(String tempNodeId) {
        this.tempNodeId = tempNodeId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDictionCategory() {
        return DictionCategory;
    }

    public void setDictionCategory(String dictionCategory) {
        DictionCategory = dictionCategory;
    }

    public String getDictionCategoryName() {
        return DictionCategoryName;
    }

    public void setDictionCategoryName(String dictionCategoryName) {
        DictionCategoryName = dictionCategoryName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSymptomLevel() {
        return SymptomLevel;
    }

    public void setSymptomLevel(String symptomLevel) {
        SymptomLevel = symptomLevel;
    }

    public int getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(int checkValue) {
        this.checkValue = checkValue;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}

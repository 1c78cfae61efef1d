/*
 * Pairs a Date string and a ResultId with a list of Answer objects, storing whatever each setter
 * receives; it does not implement Serializable.
 */
package com.belnelia.docstudioforpatient.model.entities;

import com.rentania.Answer;

import java.util.List;

/**
 * 用户试卷的ResultID，答案实体类
 */
public class FollowQuestionAnswer {
    private String Date;
    private String ResultId;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getResultId() {
        return ResultId;
    }

    public void setResultId(String resultId) {
        ResultId = resultId;
    }

    public List<Answer> getItemList() {
        return ItemList;
    }

    public void setItemList(List<Answer> itemList) {
        ItemList = itemList;
    }

    /**
     * Declared after its accessors, which Java allows; the list is null until setItemList is
     * called.
     */
    private List<Answer> ItemList;



}

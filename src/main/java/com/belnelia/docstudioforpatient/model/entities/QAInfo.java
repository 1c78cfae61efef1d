/*
 * Holds one question-and-answer entry: an id, its question and answer text, an ordering number and
 * a type code.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 问答
 */

public class QAInfo {

    private String ID;

    /**
     * OrderNum and QType are ints with no initializer, so unset entries read as 0, and nothing
     * here sorts by OrderNum.
     */
    private int OrderNum;

    private String Question;

    private String Answer;

    private int QType;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public int getQType() {
        return QType;
    }

    public void setQType(int QType) {
        this.QType = QType;
    }
}

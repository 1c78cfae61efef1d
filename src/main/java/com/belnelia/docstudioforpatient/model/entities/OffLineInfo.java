/*
 * Holds one offline consultation question with its reply and its creation and edit times, each
 * value a String with a matching getter and setter. The two time fields are stored as text exactly
 * as given; nothing here parses or checks their format.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 离线咨询的问题和回复
 */
public class OffLineInfo {

    private String Question;
    private String Answer;
    private String CreateDateTime;
    private String EditTime;

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        this.Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        this.Answer = answer;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.CreateDateTime = createDateTime;
    }

    public String getEditTime() {
        return EditTime;
    }

    public void setEditTime(String editTime) {
        this.EditTime = editTime;
    }
}

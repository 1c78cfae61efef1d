/*
 * Data holder for one scored answer, linked to a result through result_id, with a getter and
 * setter for each field.
 */
package com.rentania;

/**
 * Entity holding one answer of a questionnaire result; id is the primary key.
 */
public class Answer {

    private String id;
    private String result_id;
    /**
     * A primitive int, so an answer whose score was never set reads as 0.
     */
    private int score;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResult_id() {
        return result_id;
    }

    public void setResult_id(String result_id) {
        this.result_id = result_id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

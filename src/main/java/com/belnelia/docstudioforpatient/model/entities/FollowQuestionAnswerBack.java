/*
 * Mutable holder for a submission message and two sets of results, one for the questionnaire score
 * and one for the test paper name, score and result text.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 随访问卷提交结果和测评结果
 */
public class FollowQuestionAnswerBack {

    private String Score;
    private String Msg;
    /**
     * TestScore is separate from Score and, like it, is stored as text, so it must be parsed
     * before any arithmetic.
     */
    private String TestScore;
    private String TestPaperName;
    private String TestResult;

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        this.Score = score;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public String getTestScore() {
        return TestScore;
    }

    public void setTestScore(String testScore) {
        this.TestScore = testScore;
    }

    public String getTestPaperName() {
        return TestPaperName;
    }

    public void setTestPaperName(String testPaperName) {
        this.TestPaperName = testPaperName;
    }

    public String getTestResult() {
        return TestResult;
    }

    public void setTestResult(String testResult) {
        this.TestResult = testResult;
    }
}

/*
 * Holds one test record as plain string fields, among them ResultID, TestpaperID, disease code and
 * name, dates, scores and status, together with a list of its own nested ChapterListEntity type.
 * Unlike FollowQuestion, every value here is a String, TestStatus and TestScore included, so
 * numeric use needs parsing. The class does not implement Serializable. Setters store values as
 * given and getters return them, null by default.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

public class FollowRecord {

    private String DiseaseCode;
    private String DiseaseName;
    private String ResultDetail;
    private String ResultID;
    private String TestDate;
    private String TestIP;
    private String TestPaperCode;
    private String TestPaperDescription;
    private String TestPaperSource;
    private String TestResult;
    /**
     * TestScore, TestStatus and TotalScore are Strings; for example, TestScore "8" and TotalScore
     * "10" must be parsed before computing a ratio such as 0.8.
     */
    private String TestScore;
    private String TestStatus;
    private String TestpaperID;
    /**
     * TestPaperName has a getter but no setter in this class, so through the accessors it reads
     * null until the field is written directly.
     */
    private String TestPaperName;
    private String TotalScore;

    public String getResultID() {
        return ResultID;
    }

    public void setResultID(String ResultID) {
        this.ResultID = ResultID;
    }

    public String getTestpaperID() {
        return TestpaperID;
    }

    public void setTestpaperID(String TestpaperID) {
        this.TestpaperID = TestpaperID;
    }

    public String getTestPaperName() {
        return TestPaperName;
    }

    public String getTestPaperCode() {
        return TestPaperCode;
    }

    public void setTestPaperCode(String TestPaperCode) {
        this.TestPaperCode = TestPaperCode;
    }

    public String getDiseaseCode() {
        return DiseaseCode;
    }

    public void setDiseaseCode(String DiseaseCode) {
        this.DiseaseCode = DiseaseCode;
    }

    public String getDiseaseName() {
        return DiseaseName;
    }

    public void setDiseaseName(String DiseaseName) {
        this.DiseaseName = DiseaseName;
    }

    public String getTestPaperSource() {
        return TestPaperSource;
    }

    public void setTestPaperSource(String TestPaperSource) {
        this.TestPaperSource = TestPaperSource;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String TotalScore) {
        this.TotalScore = TotalScore;
    }

    public String getTestPaperDescription() {
        return TestPaperDescription;
    }

    public void setTestPaperDescription(String TestPaperDescription) {
        this.TestPaperDescription = TestPaperDescription;
    }

    public String getTestDate() {
        return TestDate;
    }

    public void setTestDate(String TestDate) {
        this.TestDate = TestDate;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getTestStatus() {
        return TestStatus;
    }

    public void setTestStatus(String TestStatus) {
        this.TestStatus = TestStatus;
    }

    public String getTestIP() {
        return TestIP;
    }

    public void setTestIP(String TestIP) {
        this.TestIP = TestIP;
    }

    public String getTestScore() {
        return TestScore;
    }

    public void setTestScore(String TestScore) {
        this.TestScore = TestScore;
    }

    public String getTestResult() {
        return TestResult;
    }

    public void setTestResult(String TestResult) {
        this.TestResult = TestResult;
    }

    public String getResultDetail() {
        return ResultDetail;
    }

    public void setResultDetail(String ResultDetail) {
        this.ResultDetail = ResultDetail;
    }

    public List<ChapterListEntity> getChapterList() {
        return ChapterList;
    }

    public void setChapterList(List<ChapterListEntity> ChapterList) {
        this.ChapterList = ChapterList;
    }

    /**
     * Fields placed after the accessors are still ordinary instance fields; their position does
     * not affect behaviour.
     */
    private String UserID;

    private List<ChapterListEntity> ChapterList;

    /**
     * A separate type from FollowQuestion.ChapterListEntity despite the shared simple name, and it
     * declares no members, so a FollowQuestion chapter list cannot be passed to setChapterList
     * without conversion.
     */
    public static class ChapterListEntity {
    }
}

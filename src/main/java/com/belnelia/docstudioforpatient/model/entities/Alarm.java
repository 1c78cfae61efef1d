/*
 * A bean for one alarm record: an int type, the creation time as text, ids for the entity, record
 * and user, and advice for the doctor and for the user. It also holds an optional nested
 * test-paper result and a list of picture entries. Getters return the stored objects themselves,
 * so changes made to a returned list show up in this Alarm.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

public class Alarm {
        /**
         * AlarmType reads 0 until set, so a 0 cannot tell an unset type apart from a real one.
         */
        private int AlarmType;
        /**
         * The creation time is kept as received text, and nothing here parses or checks it.
         */
        private String CreateDateTime;
        private String EntityID;
        private String ID;
        private String SuggestToDoc;
        private String SuggestToUser;
        private String UserID;
    /**
     * The test-paper result is null until set, so callers must check it before reading its score.
     */
    private FollowEntity TestPaperResult;
    /**
     * The picture list is null, not empty, until setAlarmPicList runs. The setter stores the
     * caller's list as is.
     */
    private List<AlarmPicListEntity> AlarmPicList;

    public List<AlarmPicListEntity> getAlarmPicList() {
        return AlarmPicList;
    }

    public void setAlarmPicList(List<AlarmPicListEntity> alarmPicList) {
        AlarmPicList = alarmPicList;
    }

    public int getAlarmType() {
        return AlarmType;
    }

    public void setAlarmType(int alarmType) {
        AlarmType = alarmType;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }

    public String getEntityID() {
        return EntityID;
    }

    public void setEntityID(String entityID) {
        EntityID = entityID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSuggestToDoc() {
        return SuggestToDoc;
    }

    public void setSuggestToDoc(String suggestToDoc) {
        SuggestToDoc = suggestToDoc;
    }

    public String getSuggestToUser() {
        return SuggestToUser;
    }

    public void setSuggestToUser(String suggestToUser) {
        SuggestToUser = suggestToUser;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public FollowEntity getTestPaperResult() {
        return TestPaperResult;
    }

    public void setTestPaperResult(FollowEntity testPaperResult) {
        TestPaperResult = testPaperResult;
    }

    /**
     * Holds one test-paper result. The score is a String, so arithmetic needs parsing first.
     */
    public static class FollowEntity {
        private String ResultID;
        private String TestScore;
        private String TestResult;
        private String TestPaperName;

        public String getResultID() {
            return ResultID;
        }

        public void setResultID(String resultID) {
            ResultID = resultID;
        }

        public String getTestScore() {
            return TestScore;
        }

        public void setTestScore(String testScore) {
            TestScore = testScore;
        }

        public String getTestResult() {
            return TestResult;
        }

        public void setTestResult(String testResult) {
            TestResult = testResult;
        }

        public String getTestPaperName() {
            return TestPaperName;
        }

        public void setTestPaperName(String testPaperName) {
            TestPaperName = testPaperName;
        }
    }
    /**
     * One picture attached to an alarm, given by its name, file id and URL.
     */
    public static class AlarmPicListEntity {
        private String PicName;
        private String FileID;
        private String PicUrl;

        public String getFileID() {
            return FileID;
        }

        public void setFileID(String FileID) {
            this.FileID = FileID;
        }

        public String getPicName() {
            return PicName;
        }

        public void setPicName(String PicName) {
            this.PicName = PicName;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

    }
}

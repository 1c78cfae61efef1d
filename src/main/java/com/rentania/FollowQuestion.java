/*
 * Holds one questionnaire result row and, once attached to a session, can lazily load its chapters
 * and delete, update or refresh itself. The session set through __setDaoSession is the state these
 * operations depend on: getChapters queries through the session's ChapterDao, and the three
 * write-back methods go through the FollowQuestionDao taken from it. Calling them before a session
 * is attached, or after it is set to null, throws DaoException. The loaded chapter list stays
 * cached until resetChapters clears it.
 */
package com.rentania;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Entity holding a questionnaire result and its chapters.
 */
public class FollowQuestion {

    /**
     * Key of this result; getChapters passes it to the chapter query, so changing it after
     * chapters are cached leaves the cached list tied to the old value.
     */
    private String result_id;
    private String test_paper_id;
    private String test_paper_code;
    private String disease_code;
    private String disease_name;
    private String test_paper_name;
    private String test_paper_description;
    private String test_paper_source;
    /**
     * Scores are kept as text; no arithmetic is done on them here.
     */
    private String total_score;
    private String test_score;
    private java.util.Date test_date;
    private String test_result;
    private String result_detail;
    private String user_id;
    private String test_status;
    private String test_ip;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FollowQuestionDao myDao;

    /**
     * Cached chapter list; null means not yet loaded or reset, and a loaded list stays until
     * resetChapters.
     */
    private List<Chapter> chapters;

    /**
     * Leaves every field null, including the key, with no session attached.
     */
    public FollowQuestion() {
    }

    /**
     * Sets only the key; other columns stay null until set or loaded by refresh.
     */
    public FollowQuestion(String result_id) {
        this.result_id = result_id;
    }

    /**
     * Sets every column in declaration order; the entity still starts detached until a session is
     * attached.
     */
    public FollowQuestion(String result_id, String test_paper_id, String test_paper_code, String disease_code, String disease_name, String test_paper_name, String test_paper_description, String test_paper_source, String total_score, String test_score, java.util.Date test_date, String test_result, String result_detail, String user_id, String test_status, String test_ip) {
        this.result_id = result_id;
        this.test_paper_id = test_paper_id;
        this.test_paper_code = test_paper_code;
        this.disease_code = disease_code;
        this.disease_name = disease_name;
        this.test_paper_name = test_paper_name;
        this.test_paper_description = test_paper_description;
        this.test_paper_source = test_paper_source;
        this.total_score = total_score;
        this.test_score = test_score;
        this.test_date = test_date;
        this.test_result = test_result;
        this.result_detail = result_detail;
        this.user_id = user_id;
        this.test_status = test_status;
        this.test_ip = test_ip;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, putting the entity back in the detached state that
        // makes delete, update and refresh throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFollowQuestionDao() : null;
    }

    public String getResult_id() {
        return result_id;
    }

    public void setResult_id(String result_id) {
        this.result_id = result_id;
    }

    public String getTest_paper_id() {
        return test_paper_id;
    }

    public void setTest_paper_id(String test_paper_id) {
        this.test_paper_id = test_paper_id;
    }

    public String getTest_paper_code() {
        return test_paper_code;
    }

    public void setTest_paper_code(String test_paper_code) {
        this.test_paper_code = test_paper_code;
    }

    public String getDisease_code() {
        return disease_code;
    }

    public void setDisease_code(String disease_code) {
        this.disease_code = disease_code;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public String getTest_paper_name() {
        return test_paper_name;
    }

    public void setTest_paper_name(String test_paper_name) {
        this.test_paper_name = test_paper_name;
    }

    public String getTest_paper_description() {
        return test_paper_description;
    }

    public void setTest_paper_description(String test_paper_description) {
        this.test_paper_description = test_paper_description;
    }

    public String getTest_paper_source() {
        return test_paper_source;
    }

    public void setTest_paper_source(String test_paper_source) {
        this.test_paper_source = test_paper_source;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getTest_score() {
        return test_score;
    }

    public void setTest_score(String test_score) {
        this.test_score = test_score;
    }

    public java.util.Date getTest_date() {
        return test_date;
    }

    public void setTest_date(java.util.Date test_date) {
        this.test_date = test_date;
    }

    public String getTest_result() {
        return test_result;
    }

    public void setTest_result(String test_result) {
        this.test_result = test_result;
    }

    public String getResult_detail() {
        return result_detail;
    }

    public void setResult_detail(String result_detail) {
        this.result_detail = result_detail;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTest_status() {
        return test_status;
    }

    public void setTest_status(String test_status) {
        this.test_status = test_status;
    }

    public String getTest_ip() {
        return test_ip;
    }

    public void setTest_ip(String test_ip) {
        this.test_ip = test_ip;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Chapter> getChapters() {
        // The session check sits inside the null test, so a list already cached is still returned
        // after the entity is detached.
        if (chapters == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChapterDao targetDao = daoSession.getChapterDao();
            // The query runs outside the lock, so two threads may both query; the synchronized
            // block below keeps whichever list was stored first and drops the other.
            List<Chapter> chaptersNew = targetDao._queryFollowQuestion_Chapters(result_id);
            synchronized (this) {
                // Rechecking under the lock stops a later result from replacing a list another
                // caller may already hold.
                if(chapters == null) {
                    chapters = chaptersNew;
                }
            }
        }
        return chapters;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChapters() {
        // Synchronized on the same monitor as the store in getChapters, so a reset cannot
        // interleave with that assignment; the next get queries again.
        chapters = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity built with a constructor must be
        // attached before this call.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Same detached check as delete, so an unattached entity throws here rather than reaching
        // the DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Refresh reloads this object's fields from the stored row, so setter changes not yet
        // passed to update are lost.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}

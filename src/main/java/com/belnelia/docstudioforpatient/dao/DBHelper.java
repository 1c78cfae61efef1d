/*
 * Wraps one greenDAO session over a local database that holds follow-up questionnaires, their
 * parts and the answers given. Callers get the single instance through getInstance and then make
 * plain load, save and delete calls. Saves replace rows that share a primary key instead of
 * failing on duplicates. Answers are read back per follow-up result id.
 */
package com.belnelia.docstudioforpatient.dao;

import android.content.Context;

import com.belnelia.docstudioforpatient.utils.Constants;
import com.rentania.Answer;
import com.rentania.AnswerDao;
import com.rentania.Apply;
import com.rentania.Chapter;
import com.rentania.DaoMaster;
import com.rentania.DaoSession;
import com.rentania.FollowQuestion;
import com.rentania.Item;
import com.rentania.Option;

import java.util.List;

/**
 * 本地数据库（greenDAO），保存随访问卷、章节、题目、选项和答题答案
 */
public class DBHelper {
    private static DBHelper instance;
    /**
     * One session for the whole process, so every caller reads and writes through the same DAOs.
     */
    private final DaoSession daoSession;

    private DBHelper(Context context) {
        // The writable database is opened here, during the first getInstance call, on whichever
        // thread makes that call.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, Constants.DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * 单例，用应用上下文打开数据库
     */
    public static synchronized DBHelper getInstance(Context context) {
        // Because the method is synchronized, two first calls cannot create two sessions; later
        // calls return the stored instance and ignore the context they pass.
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    public List<FollowQuestion> loadAllFollowQuestion() {
        return daoSession.getFollowQuestionDao().loadAll();
    }

    /**
     * 保存问卷；同一问卷再次打开时覆盖
     */
    public void saveFollow(FollowQuestion followQuestion) {
        daoSession.getFollowQuestionDao().insertOrReplace(followQuestion);
    }

    /**
     * 调用方每加一条就传一次整个列表，所以按主键插入或覆盖
     */
    public void saveChapterLists(List<Chapter> chapters) {
        // The InTx variant writes the whole list in one transaction, so a failure part way through
        // rolls back the entire batch.
        daoSession.getChapterDao().insertOrReplaceInTx(chapters);
    }

    public void saveItemLists(List<Item> items) {
        daoSession.getItemDao().insertOrReplaceInTx(items);
    }

    public void saveOptionLists(List<Option> options) {
        daoSession.getOptionDao().insertOrReplaceInTx(options);
    }

    public List<Chapter> loadAllChapter() {
        return daoSession.getChapterDao().loadAll();
    }

    public List<Item> loadAllItem() {
        return daoSession.getItemDao().loadAll();
    }

    public List<Option> loadAllOption() {
        return daoSession.getOptionDao().loadAll();
    }

    /**
     * 某次随访（resultId）保存的全部答案
     */
    public List<Answer> loadAllAnswer(String resultId) {
        // Filters on the Result_id column; returns an empty list, not null, when that result has
        // no saved answers.
        return daoSession.getAnswerDao().queryBuilder()
                .where(AnswerDao.Properties.Result_id.eq(resultId)).list();
    }

    /**
     * 保存答案；同一答案id已存在时覆盖
     */
    public void saveAnswer(Answer answer) {
        daoSession.getAnswerDao().insertOrReplace(answer);
    }

    public void deleteAnswer(String id) {
        // Deleting an id that is not stored changes nothing.
        daoSession.getAnswerDao().deleteByKey(id);
    }

    /**
     * 按答案id查询，没有时返回null
     */
    public Answer queryAnwer(String id) {
        return daoSession.getAnswerDao().load(id);
    }

    public List<Apply> loadAllApply() {
        return daoSession.getApplyDao().loadAll();
    }
}

/*
 * Builds one database session that owns six DAOs, each over its own copy of a config handed in by
 * the caller. The constructor clones each config, gives the clone an identity scope of the
 * requested type, builds the DAO from it and registers it by entity class so the base session can
 * route entity calls to it. clear() empties those per-session scopes, and the getters return the
 * DAOs built once here.
 */
package com.rentania;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs owned by this session; each carries the identity scope that clear() empties.
     */
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig itemDaoConfig;
    private final DaoConfig followQuestionDaoConfig;
    private final DaoConfig optionDaoConfig;
    private final DaoConfig answerDaoConfig;
    private final DaoConfig applyDaoConfig;

    private final ChapterDao chapterDao;
    private final ItemDao itemDao;
    private final FollowQuestionDao followQuestionDao;
    private final OptionDao optionDao;
    private final AnswerDao answerDao;
    private final ApplyDao applyDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session, so the shared map
        // entry can seed other sessions; a DAO class missing from the map makes get return null
        // and the clone call throw NullPointerException.
        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        itemDaoConfig = daoConfigMap.get(ItemDao.class).clone();
        itemDaoConfig.initIdentityScope(type);

        followQuestionDaoConfig = daoConfigMap.get(FollowQuestionDao.class).clone();
        followQuestionDaoConfig.initIdentityScope(type);

        optionDaoConfig = daoConfigMap.get(OptionDao.class).clone();
        optionDaoConfig.initIdentityScope(type);

        answerDaoConfig = daoConfigMap.get(AnswerDao.class).clone();
        answerDaoConfig.initIdentityScope(type);

        applyDaoConfig = daoConfigMap.get(ApplyDao.class).clone();
        applyDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, since each DAO takes its config at
        // construction; passing this ties each DAO to this session.
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        itemDao = new ItemDao(itemDaoConfig, this);
        followQuestionDao = new FollowQuestionDao(followQuestionDaoConfig, this);
        optionDao = new OptionDao(optionDaoConfig, this);
        answerDao = new AnswerDao(answerDaoConfig, this);
        applyDao = new ApplyDao(applyDaoConfig, this);

        // Registration maps each entity class to its DAO so entity-level calls on the base session
        // find the right one.
        registerDao(Chapter.class, chapterDao);
        registerDao(Item.class, itemDao);
        registerDao(FollowQuestion.class, followQuestionDao);
        registerDao(Option.class, optionDao);
        registerDao(Answer.class, answerDao);
        registerDao(Apply.class, applyDao);
    }
    
    /**
     * Drops cached entities from all six scopes, so later loads read fresh rows instead of handing
     * back the same in-memory instances.
     */
    public void clear() {
        chapterDaoConfig.getIdentityScope().clear();
        itemDaoConfig.getIdentityScope().clear();
        followQuestionDaoConfig.getIdentityScope().clear();
        optionDaoConfig.getIdentityScope().clear();
        answerDaoConfig.getIdentityScope().clear();
        applyDaoConfig.getIdentityScope().clear();
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public ItemDao getItemDao() {
        return itemDao;
    }

    public FollowQuestionDao getFollowQuestionDao() {
        return followQuestionDao;
    }

    public OptionDao getOptionDao() {
        return optionDao;
    }

    public AnswerDao getAnswerDao() {
        return answerDao;
    }

    public ApplyDao getApplyDao() {
        return applyDao;
    }

}

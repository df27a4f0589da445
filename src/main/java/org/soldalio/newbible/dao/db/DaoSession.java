/*
 * Builds one DAO per entity for the given database, each from its own clone of the master's
 * config. Identity scope and entity caches therefore belong to this session alone. The constructor
 * clones and scopes each config, creates each DAO with a back-reference to this session, and then
 * registers it under its entity class. The generic session methods can then find the right DAO
 * from an entity's type. The map must hold all ten DAO classes, or get() returns null and the
 * clone call throws.
 */
package org.soldalio.newbible.dao.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.StatPage;

/**
 * Holds one DAO per entity, all on the same database.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope.
     */
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig textDaoConfig;
    private final DaoConfig textSpanDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig dailyVerseDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig planDayDaoConfig;
    private final DaoConfig planChapterDayDaoConfig;
    private final DaoConfig statPageDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and shared for the session's lifetime.
     */
    private final ChapterDao chapterDao;
    private final TextDao textDao;
    private final TextSpanDao textSpanDao;
    private final FolderDao folderDao;
    private final NoteDao noteDao;
    private final DailyVerseDao dailyVerseDao;
    private final PlanDao planDao;
    private final PlanDayDao planDayDao;
    private final PlanChapterDayDao planChapterDayDao;
    private final StatPageDao statPageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database that all of these DAOs run their statements on.
        super(db);

        // Cloned so that scoping this session does not change the master's shared config or other
        // sessions.
        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        // Sets up the entity cache that the scope type chooses; None gives no cache.
        chapterDaoConfig.initIdentityScope(type);

        textDaoConfig = daoConfigMap.get(TextDao.class).clone();
        textDaoConfig.initIdentityScope(type);

        textSpanDaoConfig = daoConfigMap.get(TextSpanDao.class).clone();
        textSpanDaoConfig.initIdentityScope(type);

        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        dailyVerseDaoConfig = daoConfigMap.get(DailyVerseDao.class).clone();
        dailyVerseDaoConfig.initIdentityScope(type);

        planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(type);

        planDayDaoConfig = daoConfigMap.get(PlanDayDao.class).clone();
        planDayDaoConfig.initIdentityScope(type);

        planChapterDayDaoConfig = daoConfigMap.get(PlanChapterDayDao.class).clone();
        planChapterDayDaoConfig.initIdentityScope(type);

        statPageDaoConfig = daoConfigMap.get(StatPageDao.class).clone();
        statPageDaoConfig.initIdentityScope(type);

        // Each DAO is given this session, so entities it loads can reach the session.
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        textDao = new TextDao(textDaoConfig, this);
        textSpanDao = new TextSpanDao(textSpanDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        dailyVerseDao = new DailyVerseDao(dailyVerseDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        planDayDao = new PlanDayDao(planDayDaoConfig, this);
        planChapterDayDao = new PlanChapterDayDao(planChapterDayDaoConfig, this);
        statPageDao = new StatPageDao(statPageDaoConfig, this);

        // Keyed by entity class, which lets the generic insert, load and delete calls find this
        // DAO.
        registerDao(Chapter.class, chapterDao);
        registerDao(Text.class, textDao);
        registerDao(TextSpan.class, textSpanDao);
        registerDao(Folder.class, folderDao);
        registerDao(Note.class, noteDao);
        registerDao(DailyVerse.class, dailyVerseDao);
        registerDao(Plan.class, planDao);
        registerDao(PlanDay.class, planDayDao);
        registerDao(PlanChapterDay.class, planChapterDayDao);
        registerDao(StatPage.class, statPageDao);
    }

    /**
     * The same DAO instance is returned for the whole life of the session.
     */
    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public TextDao getTextDao() {
        return textDao;
    }

    public TextSpanDao getTextSpanDao() {
        return textSpanDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public DailyVerseDao getDailyVerseDao() {
        return dailyVerseDao;
    }

    public PlanDao getPlanDao() {
        return planDao;
    }

    public PlanDayDao getPlanDayDao() {
        return planDayDao;
    }

    public PlanChapterDayDao getPlanChapterDayDao() {
        return planChapterDayDao;
    }

    public StatPageDao getStatPageDao() {
        return statPageDao;
    }

}

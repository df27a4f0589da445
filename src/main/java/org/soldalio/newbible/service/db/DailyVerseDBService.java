/*
 * Manages daily-verse sets, each a set of book ids with one chosen verse whose id is stored in
 * text_id. saveModel is the single path that writes a set. It keeps the current verse only while
 * that verse still belongs to one of the set's books. Otherwise it picks a random non-heading
 * verse from those books. Before returning, it fills the transient verse text and reference.
 * readAllObservable, updateVerse and updateDailyVerse all go through saveModel, so every set they
 * return has its verse filled whenever one could be found.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Single;

import java.util.List;
import java.util.Random;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.DailyVerseDao;
import org.soldalio.newbible.dao.db.TextDao;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;

/**
 * The daily-verse sets. Each set shows one verse, picked at random from its books, until a new
 * one is picked.
 */
public class DailyVerseDBService extends BaseDBService<DailyVerse> {

    /**
     * One Random instance for the whole service, reused for every pick.
     */
    private final Random random = new Random();

    protected DailyVerseDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<DailyVerse, Long> getDaoObject(DaoSession session) {
        return session.getDailyVerseDao();
    }

    /**
     * All sets, each with its verse; a set without one gets one picked and saved.
     */
    public Single<List<DailyVerse>> readAllObservable() {
        return Single.defer(() -> Single.just(readAllModels()));
    }

    private List<DailyVerse> readAllModels() {
        List<DailyVerse> list = readAll();
        for (DailyVerse dailyVerse : list) {
            // Only sets without a verse are saved here. A set that already has a verse is filled
            // without checking that the verse is still in its books.
            if (dailyVerse.getText_id() == null) {
                saveModel(dailyVerse);
            } else {
                fillVerse(dailyVerse);
            }
        }
        return list;
    }

    /**
     * Picks a new verse for the set and saves it.
     */
    public DailyVerse updateVerse(DailyVerse dailyVerse) {
        // Clearing the id makes hasVerseInBooks return false, which forces a new pick. The new
        // pick can be the same verse again.
        dailyVerse.setText_id(null);
        return saveModel(dailyVerse);
    }

    /**
     * Writes the fields of the set with this id, keeping its verse while that verse is still in
     * one of its books.
     */
    public DailyVerse updateDailyVerse(Long id, Set<Long> chapters, String title, boolean userCreate, boolean notify, long notifyTime) {
        DailyVerse dailyVerse = readById(id);
        // When no row has the id, a new set is built with that id, so save inserts it under the
        // given id.
        if (dailyVerse == null) {
            dailyVerse = new DailyVerse();
            dailyVerse.setId(id);
        }
        dailyVerse.setChapters(chapters);
        dailyVerse.setTitle(title);
        dailyVerse.setUser_create(userCreate);
        dailyVerse.setNotify(notify);
        dailyVerse.setNotify_time(notifyTime);
        return saveModel(dailyVerse);
    }

    /**
     * A new, unsaved set of the user.
     */
    public DailyVerse createModel(Set<Long> chapters, String title, boolean notify, long notifyTime) {
        DailyVerse dailyVerse = new DailyVerse();
        dailyVerse.setChapters(chapters);
        dailyVerse.setTitle(title);
        dailyVerse.setUser_create(true);
        dailyVerse.setNotify(notify);
        dailyVerse.setNotify_time(notifyTime);
        return dailyVerse;
    }

    /**
     * Picks a verse when the set has none from its books, saves the set and fills in its verse.
     */
    public DailyVerse saveModel(DailyVerse dailyVerse) {
        if (!hasVerseInBooks(dailyVerse)) {
            // pickVerseId returns null when the books have no verse. The set is then saved without
            // a verse, and readAllModels will try again on its next run.
            dailyVerse.setText_id(pickVerseId(dailyVerse.getChapters()));
        }
        save(dailyVerse);
        fillVerse(dailyVerse);
        return dailyVerse;
    }

    private boolean hasVerseInBooks(DailyVerse dailyVerse) {
        if (dailyVerse.getText_id() == null) return false;
        Text text = getSession().getTextDao().load(dailyVerse.getText_id());
        // getChapters must not be null here. A verse whose row is gone or lies outside the set's
        // books counts as absent.
        return text != null && dailyVerse.getChapters().contains(text.getChapter_id());
    }

    /**
     * A random verse (not a heading) of the books, or null when they have none.
     */
    private Long pickVerseId(Set<Long> chapters) {
        if (chapters.isEmpty()) return null;
        // The where and whereOr conditions are joined with AND: the verse's book must be in the
        // set, and the verse must not be a heading (Head null or 0).
        QueryBuilder<Text> queryBuilder = getSession().getTextDao().queryBuilder()
                .where(TextDao.Properties.Chapter_id.in(chapters))
                .whereOr(TextDao.Properties.Head.isNull(), TextDao.Properties.Head.eq(0));
        long count = queryBuilder.count();
        if (count == 0) return null;
        // Example: with count 30 the offset is 0 to 29, so exactly one row is taken at a random
        // position.
        List<Text> texts = queryBuilder.limit(1).offset(random.nextInt((int) count)).list();
        // The list can come back empty if rows are removed between the count and this query.
        return texts.isEmpty() ? null : texts.get(0).getId();
    }

    /**
     * Sets the verse's HTML and its reference, e.g. "Ruth 1:16".
     */
    private void fillVerse(DailyVerse dailyVerse) {
        // Without a verse, or with a verse row that is missing, the transient text and reference
        // keep whatever values they had.
        if (dailyVerse.getText_id() == null) return;
        Text text = getSession().getTextDao().load(dailyVerse.getText_id());
        if (text == null) return;
        Chapter chapter = getSession().getChapterDao().load(text.getChapter_id());
        dailyVerse.setText(text.getText());
        // When the book row is missing, the title part is empty and the reference starts with a
        // space, as in " 1:16".
        dailyVerse.setChapter((chapter == null ? "" : chapter.getTitle()) + " " + text.getChapter_num() + ":" + text.getPosition());
    }

    /**
     * The sets the user made.
     */
    public List<DailyVerse> readAllUserList() {
        // Shipped sets, whose User_create is not true, are left out.
        return getDaoObject(getSession()).queryBuilder()
                .where(DailyVerseDao.Properties.User_create.eq(true))
                .list();
    }
}

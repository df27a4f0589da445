/*
 * Records reading as StatPage rows, one per chapter per local day, and builds the statistics
 * screen data from them for a book mode. addPage and rewrite change the pages and then ask
 * StatisticsCache to rebuild its headers. readHeaderObservable serves those cached headers, and
 * readHeader computes one directly when the cache has none. Book lists come from ChapterDBService,
 * filtered by readBooks. Read counts per book come from a separate query for each book in
 * getStatisticsObservable.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.StatPageDao;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.service.db.cache.StatisticsCache;

/**
 * The pages the user has read, and the statistics made of them. A mode selects the books: 0 all,
 * 1 the Old Testament (book mode 1), 2 the New Testament (book mode above 1).
 */
public class StatisticsDBService extends BaseDBService<StatPage> {
    // Days of history in StatisticsHeaderModel.progressArray: enough for the month chart.
    private static final int PROGRESS_DAYS = 30;
    /**
     * Days counted in the week progress, today included. It is used as an index into dayStarts, so
     * it must not exceed PROGRESS_DAYS.
     */
    private static final int WEEK_DAYS = 7;

    protected StatisticsDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<StatPage, Long> getDaoObject(DaoSession session) {
        return session.getStatPageDao();
    }

    /**
     * Records that the chapter chapterNum of the book chapterId was read now; a chapter counts once
     * a day.
     */
    public void addPage(long chapterId, int chapterNum) {
        // The duplicate check compares against local midnight, so "today" means the device's
        // calendar day, not the last 24 hours.
        long todayStart = getDayStart(System.currentTimeMillis());
        long count = getDaoObject(getSession()).queryBuilder()
                .where(StatPageDao.Properties.Chapter_id.eq(chapterId),
                        StatPageDao.Properties.Chapter_num.eq(chapterNum),
                        StatPageDao.Properties.Date.ge(todayStart))
                .count();
        // A second reading of the same chapter on the same day adds no page. Today's count and the
        // progress chart therefore count a chapter once per day.
        if (count > 0) return;
        StatPage statPage = new StatPage();
        statPage.setChapter_id(chapterId);
        statPage.setChapter_num(chapterNum);
        statPage.setDate(System.currentTimeMillis());
        save(statPage);
        // The cached headers are built ahead of time, so each new page triggers a rebuild to keep
        // them current.
        StatisticsCache.getInstance().updateHeaderCache();
    }

    /**
     * Whether the chapter chapterNum of the book chapterId has ever been recorded as read.
     */
    public boolean isRead(long chapterId, int chapterNum) {
        return getDaoObject(getSession()).queryBuilder()
                .where(StatPageDao.Properties.Chapter_id.eq(chapterId),
                        StatPageDao.Properties.Chapter_num.eq(chapterNum))
                .count() > 0;
    }

    /**
     * Errors give an empty list.
     */
    public List<StatPage> readAllList() {
        try {
            return readAll();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    @Override
    public void rewrite(List<StatPage> list) {
        // After the base class replaces the pages, the cached headers still describe the old
        // pages, so they are rebuilt.
        super.rewrite(list);
        StatisticsCache.getInstance().updateHeaderCache();
    }

    /**
     * The books of the mode in Bible order, read counts not yet filled (see
     * getStatisticsObservable).
     */
    public Observable<List<StatisticsChapterModel>> readChaptersObservable(int mode) {
        // defer runs the book query at subscription, on the subscriber's scheduler, not when the
        // Observable is created.
        return Observable.defer(() -> Observable.just(readChapters(mode)));
    }

    private List<StatisticsChapterModel> readChapters(int mode) {
        List<StatisticsChapterModel> result = new ArrayList<>();
        for (Chapter chapter : readBooks(mode).values()) {
            result.add(new StatisticsChapterModel(chapter.getId(), chapter.getTitle(), chapter.getMode(), chapter.getNum()));
        }
        return result;
    }

    /**
     * Emits for each model a copy with its read count: the number of its chapters read at least
     * once.
     */
    public Observable<StatisticsChapterModel> getStatisticsObservable(List<StatisticsChapterModel> models) {
        // The list is copied at subscription, so later changes to the caller's list do not touch
        // the stream. Each model costs one query on its book's pages.
        return Observable.defer(() -> Observable.fromIterable(new ArrayList<>(models))
                .map(model -> {
                    StatisticsChapterModel result = new StatisticsChapterModel(model.getChapterId(), model.getTitle(), model.getMode(), model.getAllCount());
                    result.setReadCount(getReadCount(model.getChapterId()));
                    return result;
                }));
    }

    private int getReadCount(long chapterId) {
        // Collecting numbers in a set counts a chapter read on several days only once: pages for
        // chapters 1, 1 and 3 give 2.
        Set<Integer> nums = new HashSet<>();
        for (StatPage statPage : getDaoObject(getSession()).queryBuilder()
                .where(StatPageDao.Properties.Chapter_id.eq(chapterId))
                .list()) {
            nums.add(statPage.getChapter_num());
        }
        return nums.size();
    }

    /**
     * The header of the mode, from StatisticsCache when it holds one.
     */
    public Observable<StatisticsHeaderModel> readHeaderObservable(int mode) {
        return Observable.defer(() -> {
            // The cache is empty from the moment updateHeaderCache clears it until its io thread
            // refills this mode. In that window the header is computed here instead.
            StatisticsHeaderModel model = StatisticsCache.getInstance().getHeaderModel(mode);
            return Observable.just(model != null ? model : readHeader(mode));
        });
    }

    public StatisticsHeaderModel readHeader(int mode) {
        Map<Long, Chapter> books = readBooks(mode);
        int allCount = 0;
        for (Chapter chapter : books.values()) {
            // allCount is the sum of num over the mode's books, the total the percentages divide
            // by.
            allCount += chapter.getNum();
        }

        // Local midnights, oldest first; the last one is today's.
        long[] dayStarts = new long[PROGRESS_DAYS];
        Calendar calendar = Calendar.getInstance();
        // Stepping back one calendar day at a time from today's midnight keeps every entry on a
        // local midnight, even across a daylight-saving change where a fixed 24-hour step would
        // drift.
        calendar.setTimeInMillis(getDayStart(System.currentTimeMillis()));
        for (int i = PROGRESS_DAYS - 1; i >= 0; i--) {
            dayStarts[i] = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        long todayStart = dayStarts[PROGRESS_DAYS - 1];
        long yesterdayStart = dayStarts[PROGRESS_DAYS - 2];
        // With 30 and 7 this is index 23, six days before today. The week therefore covers today
        // and the six days before it.
        long weekStart = dayStarts[PROGRESS_DAYS - WEEK_DAYS];

        int[] progress = new int[PROGRESS_DAYS];
        Set<String> readChapters = new HashSet<>();
        Set<String> weekChapters = new HashSet<>();
        Set<Long> days = new HashSet<>();
        int today = 0;
        int yesterday = 0;
        for (StatPage statPage : readAllList()) {
            // Pages of books outside the mode are ignored by every figure, including the day
            // count.
            if (!books.containsKey(statPage.getChapter_id())) continue;
            // The key identifies a chapter within its book, so readChapters holds the distinct
            // chapters ever read in the mode.
            String key = statPage.getChapter_id() + ":" + statPage.getChapter_num();
            readChapters.add(key);
            // Counts distinct local days with any reading over the whole history, not only the
            // last 30 days.
            days.add(getDayStart(statPage.getDate()));
            // These count pages. Because addPage keeps one page per chapter per day, a page count
            // equals the number of chapters read that day.
            if (statPage.getDate() >= todayStart) {
                today++;
            } else if (statPage.getDate() >= yesterdayStart) {
                yesterday++;
            }
            if (statPage.getDate() >= weekStart) {
                weekChapters.add(key);
            }
            // Walks back from today to the first midnight not after the page's time, so each page
            // falls in its own day's slot. Pages older than dayStarts[0] land in no slot.
            for (int i = PROGRESS_DAYS - 1; i >= 0; i--) {
                if (statPage.getDate() >= dayStarts[i]) {
                    progress[i]++;
                    break;
                }
            }
        }

        StatisticsHeaderModel model = new StatisticsHeaderModel();
        // The percentage keeps one decimal: 7 read of 30 chapters gives 7000 / 30 = 233.3, rounded
        // to 233, then 23.3. A mode with no chapters gives 0 instead of dividing by zero.
        model.setPercentCount(allCount == 0 ? 0 : Math.round(readChapters.size() * 1000.0 / allCount) / 10.0);
        model.setChaptersToday(today);
        model.setChaptersYesterday(yesterday);
        model.setDayCount(days.size());
        // Whole-number percentage by integer division: 7 chapters in the week out of 30 gives 700
        // / 30 = 23.
        model.setProgressWeekCount(allCount == 0 ? 0 : weekChapters.size() * 100 / allCount);
        List<Integer> progressArray = new ArrayList<>();
        for (int count : progress) {
            progressArray.add(count);
        }
        model.setProgressArray(progressArray);
        return model;
    }

    /**
     * The books of the mode by id, in Bible order.
     */
    private Map<Long, Chapter> readBooks(int mode) {
        Map<Long, Chapter> result = new LinkedHashMap<>();
        for (Chapter chapter : DaoServiceFactory.getInstance().getService(ChapterDBService.class).readAll()) {
            // Mode 1 keeps books of mode 1 only, and mode 2 keeps every book of a mode above 1.
            // Any other value keeps nothing, so its header is all zeros.
            if (mode == 0 || (mode == 1 && chapter.getMode() == 1) || (mode == 2 && chapter.getMode() > 1)) {
                result.put(chapter.getId(), chapter);
            }
        }
        return result;
    }

    private static long getDayStart(long time) {
        // Uses the default time zone and returns midnight at the start of the local day that
        // contains the given time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}

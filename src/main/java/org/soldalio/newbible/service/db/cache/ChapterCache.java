/*
 * Process-wide cache of the chapter list, the total page count and, per chapter, the list of nums
 * read from TextDBService, used to convert between a global zero-based page position and a chapter
 * plus num. Pages are laid out by concatenating chapters in list order, each chapter taking
 * getNum() pages. init starts delayed background loads. Most getters fall back to a synchronous
 * database read when the list is still null, while getChapterById only reads what is already
 * loaded. getPosition is the inverse of getByPagePosition when a chapter's stored nums run 1, 2, 3
 * and so on.
 */
package org.soldalio.newbible.service.db.cache;

import android.database.MatrixCursor;
import android.provider.BaseColumns;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.Settings;

public class ChapterCache {

    /**
     * Volatile so that the assignment made on an io thread in init is seen by reader threads.
     */
    private volatile List<Chapter> chapterList;
    /**
     * Maps a chapter id to that chapter's nums, where index i holds the num of page i + 1. A
     * failed load adds no entry, so the next lookup tries again.
     */
    private Map<Long, List<Integer>> numsMap;
    private int pageCount = 0;

    private static class SingletonHelper {
        private static final ChapterCache INSTANCE = new ChapterCache();
    }

    private ChapterCache() {
    }

    public static ChapterCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Both loads are asynchronous and delayed. Until they finish, chapterList is null and
     * pageCount is 0. getChapterList and getByPagePosition fall back to a synchronous load in that
     * window.
     */
    public void init() {
        // Replacing the map discards every cached nums list, so they are reloaded lazily after
        // init.
        numsMap = new HashMap<>();

        ChapterDBService service = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
        service.readAllObservable()
                .delay(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        list -> chapterList = list,
                        throwable -> chapterList = new ArrayList<>());

        service.getPagesCountObservable()
                .delay(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        count -> pageCount = count,
                        throwable -> pageCount = 0);
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * The fallback read runs on the calling thread.
     */
    public List<Chapter> getChapterList() {
        if (chapterList == null) {
            chapterList = DaoServiceFactory.getInstance().getService(ChapterDBService.class).readAll();
        }
        return chapterList;
    }

    public Observable<List<ChapterViewModel>> getChapterViewListObservable() {
        return Observable.defer(() -> Observable.just(Stream.of(getChapterList())
                .map(ChapterViewModel::new)
                .toList()));
    }

    public String getChapterNameById(long id) {
        for (Chapter chapter : getChapterList()) {
            if (id == chapter.getId()) {
                return chapter.getTitle();
            }
        }
        return "";
    }

    /**
     * Does not trigger a load: before the list arrives this returns null for every id.
     */
    public Chapter getChapterById(long id) {
        if (chapterList == null) {
            return null;
        }
        for (Chapter chapter : chapterList) {
            if (chapter != null && id == chapter.getId()) {
                return chapter;
            }
        }
        return null;
    }

    public Observable<Chapter> getByPagePositionObservable(int position) {
        return Observable.defer(() -> Observable.just(getByPagePosition(position)));
    }

    /**
     * The zero-based position is made one-based and chapter page counts are summed until the sum
     * reaches it. Example with chapters of 3 and 5 pages: position 4 becomes 5, the sums are 3 and
     * then 8, so the second chapter is chosen, viewPosition = 5 - (8 - 5) = 2, and the num at
     * index 1 of its list is returned. A position past the last page returns null.
     */
    public Chapter getByPagePosition(int position) {
        if (chapterList == null || chapterList.isEmpty()) {
            ChapterDBService service = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
            chapterList = service.readAll();
            // The page count is refreshed along with the list, so both come from the same read.
            pageCount = service.getPagesCount();
        }

        if (chapterList == null || chapterList.isEmpty()) {
            return null;
        }

        Chapter chapter = null;

        int pageSum = 0;
        position++;

        for (Chapter ch : chapterList) {
            pageSum += ch.getNum();

            if (pageSum >= position) {

                // A new Chapter is built so that setting num to the looked-up value does not
                // overwrite the page count held in the cached list.
                chapter = new Chapter();
                chapter.setId(ch.getId());
                chapter.setTitle(ch.getTitle());

                int viewPosition = position - (pageSum - ch.getNum());

                chapter.setNum(getChapterNumByPosition(chapter.getId(), viewPosition));

                break;
            }

        }

        return chapter;
    }

    private void prepareChapterNumByPosition(long chapterId) {
        if (numsMap == null) {
            numsMap = new HashMap<>();
        }

        if (numsMap.containsKey(chapterId)) {
            return;
        }

        try {
            TextDBService service = DaoServiceFactory.getInstance().getService(TextDBService.class);

            numsMap.put(chapterId, service.getChapterTextList(chapterId));

        } catch (Exception e) {
        }
    }

    /**
     * The position is one-based within the chapter; an unloaded chapter or an out-of-range
     * position gives 0.
     */
    private int getChapterNumByPosition(long chapterId, int position) {
        prepareChapterNumByPosition(chapterId);

        if (numsMap == null) {
            return 0;
        }

        List<Integer> nums = numsMap.get(chapterId);

        int index = position - 1;

        if (nums == null || nums.isEmpty() || index < 0 || index >= nums.size()) {
            return 0;
        }

        return nums.get(index);
    }

    /**
     * Returns the zero-based index of num in the chapter's nums, or 0 when absent or unloaded.
     */
    private int getChapterPositionByNum(long chapterId, int num) {
        prepareChapterNumByPosition(chapterId);

        List<Integer> nums = numsMap.get(chapterId);
        for (int i = 0; nums != null && i < nums.size(); i++) {
            if (nums.get(i) == num) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sums the page counts of the chapters before the target and adds the page offset. When
     * pageNum is larger than the chapter's page count, it is treated as a stored num and its index
     * is looked up; otherwise the offset is pageNum - 1. Example with chapters of 3 and 5 pages:
     * the second chapter with pageNum 2 gives 3 + 1 = 4. An unknown chapter gives 0.
     */
    public int getPosition(long chapterId, int pageNum) {
        if (chapterId < 1 || pageNum < 1) {
            return 0;
        }

        int position = 0;

        for (Chapter chapter : getChapterList()) {
            if (chapter.getId() != chapterId) {
                position += chapter.getNum();
            } else {
                if (chapter.getId() == chapterId && chapter.getNum() < pageNum) {
                    return position + getChapterPositionByNum(chapterId, pageNum);
                }
                return position + pageNum - 1;
            }
        }
        return 0;
    }

    public Observable<MatrixCursor> searchObservable(String query) {
        return Observable.defer(() -> Observable.just(search(query)));
    }

    /**
     * Matching ignores case and checks both title and ntitle: a one-character query must match the
     * start, and a longer query may match anywhere. Each cursor row holds the chapter id as text
     * and the title.
     */
    private MatrixCursor search(String query) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"});

        for (Chapter chapter : getChapterList()) {
            if (query.length() == 1) {
                if (chapter.getTitle().toLowerCase().startsWith(query.toLowerCase())
                        ||
                        (chapter.getNtitle() != null && chapter.getNtitle().toLowerCase().startsWith(query.toLowerCase()))) {
                    matrixCursor.addRow(convertToCursor(chapter.getId(), chapter.getTitle()));
                }
            } else {
                if (chapter.getTitle().toLowerCase().contains(query.toLowerCase())
                        ||
                        (chapter.getNtitle() != null && chapter.getNtitle().toLowerCase().contains(query.toLowerCase()))) {
                    matrixCursor.addRow(convertToCursor(chapter.getId(), chapter.getTitle()));
                }
            }
        }

        return matrixCursor;
    }

    private String[] convertToCursor(long id, String title) {
        return new String[]{Long.toString(id), title};
    }

    public List<SelectChapter> getSelectChapterList() {
        List<SelectChapter> result = new ArrayList<>();
        for (Chapter ch : getChapterList()) {
            result.add(new SelectChapter(ch.getId(), ch.getTitle(), ch.getMode()));
        }
        return result;
    }

    /**
     * The order is one-based; 0 or a value past the list size throws IndexOutOfBoundsException.
     */
    public Chapter getChapterByOrder(int order) {
        return getChapterList().get(order - 1);
    }

    /**
     * The last page stored in Settings is used as a zero-based page position.
     */
    public Chapter getCurrentChapter() {
        return getByPagePosition(Settings.getInstance().getLastPage());
    }

    public String getCurrentTitle() {
        Chapter chapter = getByPagePosition(Settings.getInstance().getLastPage());
        return chapter == null ? "" : chapter.getTitle();
    }

    public List<Chapter> getByMode(int mode) {
        return Stream.of(getChapterList()).filter(chapter -> chapter.getMode() == mode).toList();
    }

    /**
     * Mode 0 counts every chapter, mode 1 counts chapters of mode 1, and mode 2 counts chapters
     * whose mode is above 1; any other mode gives 0.
     */
    public int getCountPageByMode(int mode) {
        int num = 0;

        for (Chapter chapter : getChapterList()) {
            if (mode == 0 || (chapter.getMode() == 1 && mode == 1)) {
                num += chapter.getNum();
            } else if (chapter.getMode() > 1 && mode == 2) {
                num += chapter.getNum();
            }
        }
        return num;
    }
}

/*
 * Stores and queries text spans (start and end positions, action type and colour, folder and
 * chapter links) through the greenDAO session that the base service holds. Methods that change
 * spans re-read the affected text's spans with readByTextId and return that fresh list to the
 * caller. Most read methods swallow exceptions and return an empty list or 0 instead. The
 * Observable wrappers use defer, so each query runs at subscription time, on whatever scheduler
 * the caller picks.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.TextSpanDao;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

public class TextSpanDBService extends BaseDBService<TextSpan> {

    protected TextSpanDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<TextSpan, Long> getDaoObject(DaoSession session) {
        return session.getTextSpanDao();
    }

    /**
     * Any exception from the query is swallowed, and the caller then gets the empty list created
     * above.
     */
    public List<TextSpan> readByChapterIdAndChapterNum(long chapterId, int chapterNum) {
        List<TextSpan> result = new ArrayList<>();
        try {
            result = getDaoObject(getSession()).queryBuilder()
                    .where(TextSpanDao.Properties.Chapter_id.eq(chapterId),
                            TextSpanDao.Properties.Chapter_num.eq(chapterNum))
                    .list();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Unlike most readers here, this has no catch, so query failures reach the caller, including
     * the mutating methods that end with it.
     */
    public List<TextSpan> readByTextId(long textId) {
        return getDaoObject(getSession()).queryBuilder()
                .where(TextSpanDao.Properties.Text_id.eq(textId))
                .list();
    }

    /**
     * A span counts as a duplicate when it has the same text id, type string, start and end
     * position as a stored one; folder and colour are not compared. A duplicate is not saved, and
     * the text's existing spans are returned either way.
     */
    public List<TextSpan> addSpan(Text text, int startPosition, int endPosition, long folderId, ActionType type, ColorUtil.ActionColor color, String spanText) {
        TextSpan span = new TextSpan();
        span.setStart_position(startPosition);
        span.setEnd_position(endPosition);
        span.setFolder_id(folderId);
        span.setActionType(type, color);
        span.setDate(System.currentTimeMillis());
        // The server id reuses the creation time in milliseconds, so two spans created in the same
        // millisecond share a server id, and readAllMap keeps only one of them.
        span.setServer_id(span.getDate());
        span.setText_id(text.getId());
        span.setChapter_id(text.getChapter_id());
        span.setChapter_num(text.getChapter_num());
        span.setText(spanText);

        List<TextSpan> listSpan = getDaoObject(getSession()).queryBuilder()
                .where(
                        TextSpanDao.Properties.Text_id.eq(text.getId()),
                        TextSpanDao.Properties.Type_str.eq(span.getType_str()),
                        TextSpanDao.Properties.Start_position.eq(startPosition),
                        TextSpanDao.Properties.End_position.eq(endPosition)
                )
                .list();

        // Saving only when nothing matched keeps one stored row per text, type and range.
        if (listSpan == null || listSpan.isEmpty()) {
            super.save(span);
        }

        return readByTextId(text.getId());
    }

    /**
     * Spans are read first and then deleted as a list; a text with no spans makes this an empty
     * delete.
     */
    public void removeAllByTextId(long textId) {
        deleteAll(readByTextId(textId));
    }

    public List<TextSpan> removeSpan(TextSpan span) {
        delete(span);
        return readByTextId(span.getText_id());
    }

    /**
     * The date is refreshed on every call before saving, so it records the last edit, not the
     * creation time.
     */
    public List<TextSpan> saveNoteSpan(TextSpan span) {
        span.setDate(System.currentTimeMillis());
        save(span);
        return readByTextId(span.getText_id());
    }

    public Observable<Integer> getChapterTextSpanCountObservable(long id) {
        return Observable.defer(() -> Observable.just(getChapterTextSpanCount(id)));
    }

    /**
     * The long row count is cast to int; a failed query yields 0, which callers cannot tell apart
     * from an empty chapter.
     */
    private int getChapterTextSpanCount(long id) {
        try {
            return (int) getDaoObject(getSession()).queryBuilder()
                    .where(TextSpanDao.Properties.Chapter_id.eq(id))
                    .count();
        } catch (Exception e) {
        }
        return 0;
    }

    public List<TextSpan> getFolderModels(long id) {
        try {
            return getDaoObject(getSession()).queryBuilder()
                    .where(TextSpanDao.Properties.Folder_id.eq(id))
                    .list();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * No filter is applied: every stored span is returned, and read errors give an empty list.
     */
    public List<TextSpan> loadAllFavorites() {
        return readAllList();
    }

    /**
     * Runs the same chapter-id query as getChapterTextSpanCount but returns the rows, or an empty
     * list on failure.
     */
    public List<TextSpan> getBookModels(long id) {
        List<TextSpan> result = new ArrayList<>();
        try {
            result = getDaoObject(getSession()).queryBuilder()
                    .where(TextSpanDao.Properties.Chapter_id.eq(id))
                    .list();
        } catch (Exception e) {
        }
        return result;
    }

    public Observable<Map<Long, TextSpan>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }

    public List<TextSpan> readAllList() {
        try {
            return super.readAll();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    // spans keyed by server id; later entries replace earlier ones
    private Map<Long, TextSpan> readAllMap() {
        Map<Long, TextSpan> map = new HashMap<>();
        for (TextSpan span : readAllList()) {
            map.put(span.getServer_id(), span);
        }
        return map;
    }

    /**
     * Existing rows are deleted before the new list is saved, in one transaction: an exception in
     * either step rolls both back and reaches the caller.
     */
    public void rewrite(List<TextSpan> list) {
        getSession().runInTx(() -> {
            deleteAll();
            saveAll(list);
        });
    }

}

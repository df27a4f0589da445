/*
 * Serves the Text rows: a chapter's verses with their spans, the list of chapter numbers in a
 * book, and sample verses for SettingsCache. It also gathers the user's marks. Whole-verse marks
 * are bookmark, note, underline and highlight fields on Text itself. Span marks come from
 * TextSpanDBService, and both kinds are merged into TextViewModel lists, optionally filtered by
 * folder or book. rewrite replaces every whole-verse mark inside one transaction.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.TextDao;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.service.db.cache.SettingsCache;

/**
 * The verses and headings of every chapter, with the user's whole-verse marks.
 */
public class TextDBService extends BaseDBService<Text> {

    protected TextDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Text, Long> getDaoObject(DaoSession session) {
        return session.getTextDao();
    }

    /**
     * The chapter numbers of a book, ascending.
     */
    public List<Integer> getChapterTextList(long chapterId) {
        List<Integer> result = new ArrayList<>();
        // The raw query fetches only the distinct chapter numbers instead of loading every verse
        // row. ORDER BY 1 sorts by that single column, and the book id is passed as a bound
        // parameter.
        Cursor cursor = getSession().getDatabase().rawQuery(
                "SELECT DISTINCT \"" + TextDao.Properties.Chapter_num.columnName + "\" FROM \"" + TextDao.TABLENAME
                        + "\" WHERE \"" + TextDao.Properties.Chapter_id.columnName + "\" = ? ORDER BY 1",
                new String[]{Long.toString(chapterId)});
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getInt(0));
            }
        } finally {
            // Closing in finally releases the cursor even when reading it throws.
            cursor.close();
        }
        return result;
    }

    /**
     * The rows of one chapter in page order, each with its span list.
     */
    public List<Text> readByChapterIdAndChapterNum(long chapterId, int chapterNum) {
        List<Text> texts = getDaoObject(getSession()).queryBuilder()
                .where(TextDao.Properties.Chapter_id.eq(chapterId),
                        TextDao.Properties.Chapter_num.eq(chapterNum))
                .orderAsc(TextDao.Properties.Rank)
                .list();
        // All spans of the chapter come from one query and are grouped by text id, so no row needs
        // a query of its own.
        Map<Long, List<TextSpan>> spans = new HashMap<>();
        for (TextSpan span : DaoServiceFactory.getInstance().getService(TextSpanDBService.class)
                .readByChapterIdAndChapterNum(chapterId, chapterNum)) {
            List<TextSpan> list = spans.get(span.getText_id());
            if (list == null) {
                list = new ArrayList<>();
                spans.put(span.getText_id(), list);
            }
            list.add(span);
        }
        for (Text text : texts) {
            List<TextSpan> list = spans.get(text.getId());
            // A row without spans gets an empty list, never null.
            text.setTextSpanList(list == null ? new ArrayList<>() : list);
        }
        return texts;
    }

    /**
     * Every whole-verse mark and every span, one entry each.
     */
    public List<TextViewModel> loadAllFavorites() {
        List<TextViewModel> result = new ArrayList<>();
        // A null folder id turns the folder filter off.
        addMarkModels(result, readAllSyncList(), null);
        addSpanModels(result, DaoServiceFactory.getInstance().getService(TextSpanDBService.class).loadAllFavorites());
        return result;
    }

    /**
     * The marks and spans in the folder with this server id.
     */
    public List<TextViewModel> getByFolderId(long folderId) {
        List<TextViewModel> result = new ArrayList<>();
        addMarkModels(result, readAllSyncList(), folderId);
        addSpanModels(result, DaoServiceFactory.getInstance().getService(TextSpanDBService.class).getFolderModels(folderId));
        return result;
    }

    /**
     * The marks and spans in one book.
     */
    public List<TextViewModel> getByBookId(long chapterId) {
        List<TextViewModel> result = new ArrayList<>();
        addMarkModels(result, readMarked(getDaoObject(getSession()).queryBuilder()
                .where(TextDao.Properties.Chapter_id.eq(chapterId))), null);
        addSpanModels(result, DaoServiceFactory.getInstance().getService(TextSpanDBService.class).getBookModels(chapterId));
        return result;
    }

    private void addMarkModels(List<TextViewModel> result, List<Text> texts, Long folderId) {
        for (Text text : texts) {
            // One verse can give up to four entries, one per mark it carries. A highlight is
            // reported as ActionType.COLOR.
            if (text.isBookmark() && (folderId == null || text.getBookmark_folder_id() == folderId)) {
                result.add(new TextViewModel(text, ActionType.BOOKMARK));
            }
            if (text.isNote() && (folderId == null || text.getNote_folder_id() == folderId)) {
                result.add(new TextViewModel(text, ActionType.NOTE));
            }
            if (text.isUnderline() && (folderId == null || text.getUnderline_folder_id() == folderId)) {
                result.add(new TextViewModel(text, ActionType.UNDERLINE));
            }
            if (text.isHighlight() && (folderId == null || text.getHighlight_folder_id() == folderId)) {
                result.add(new TextViewModel(text, ActionType.COLOR));
            }
        }
    }

    /**
     * Spans whose verse no longer exists are left out.
     */
    private void addSpanModels(List<TextViewModel> result, List<TextSpan> spans) {
        Map<Long, Text> texts = new HashMap<>();
        for (TextSpan span : spans) {
            // Spans of the same verse share a single read of that verse through this map.
            Text text = texts.get(span.getText_id());
            if (text == null) {
                text = readById(span.getText_id());
                if (text == null) continue;
                texts.put(span.getText_id(), text);
            }
            result.add(new TextViewModel(text, span));
        }
    }

    /**
     * The first count verses of the Bible, headings skipped. They are also kept in SettingsCache.
     */
    public Single<List<Text>> getFirstTextObservable(int count) {
        return Single.defer(() -> Single.just(getFirstText(count)));
    }

    private List<Text> getFirstText(int count) {
        // Heading rows are left out, and "first" means lowest id. Every call replaces the list
        // held by SettingsCache.
        List<Text> result = getDaoObject(getSession()).queryBuilder()
                .whereOr(TextDao.Properties.Head.isNull(), TextDao.Properties.Head.eq(0))
                .orderAsc(TextDao.Properties.Id)
                .limit(count)
                .list();
        SettingsCache.getInstance().setTextList(result);
        return result;
    }

    /**
     * The rows that carry at least one whole-verse mark.
     */
    public List<Text> readAllSyncList() {
        return readMarked(getDaoObject(getSession()).queryBuilder());
    }

    private List<Text> readMarked(QueryBuilder<Text> queryBuilder) {
        List<Text> result = new ArrayList<>();
        // The builder may already carry conditions, and greenDAO joins conditions with AND.
        // getByBookId therefore gets only the marked rows of one book.
        for (Text text : queryBuilder
                .whereOr(TextDao.Properties.Bookmark.eq(true),
                        TextDao.Properties.Note.isNotNull(),
                        TextDao.Properties.Underline.eq(true),
                        TextDao.Properties.Highlight.isNotNull())
                .list()) {
            // The SQL only selects candidates. A row is kept only when one of its own mark getters
            // reports a mark.
            if (text.isBookmark() || text.isNote() || text.isUnderline() || text.isHighlight()) {
                result.add(text);
            }
        }
        return result;
    }

    /**
     * Replaces the user's whole-verse marks with those of the list. The Bible rows stay: first
     * every mark is cleared, then the marks of each listed row are copied onto the row with its
     * id. It runs in one transaction, so an exception rolls every row back and reaches the caller.
     */
    @Override
    public void rewrite(List<Text> list) {
        getSession().runInTx(() -> {
            // Only rows that carry a mark are cleared and rewritten, so unmarked verses are never
            // updated.
            List<Text> marked = readAllSyncList();
            for (Text text : marked) {
                // Every ActionType is cleared through TextService on the in-memory objects; the
                // update below writes them to the database.
                for (ActionType type : ActionType.values()) {
                    TextService.clearActionType(new TextViewModel(text, type));
                }
            }
            getDaoObject(getSession()).updateInTx(marked);

            List<Text> restored = new ArrayList<>();
            for (Text model : list) {
                // Rows are matched by id, and a listed id with no row is skipped. A verse that is
                // marked here but missing from the list ends up with no marks, because it was
                // cleared above.
                Text text = readById(model.getId());
                if (text == null) continue;
                copyMarks(model, text);
                restored.add(text);
            }
            getDaoObject(getSession()).updateInTx(restored);
        });
    }

    /**
     * All four marks are copied with their folder and date, empty values included. A null note on
     * the source becomes a null note on the target.
     */
    private static void copyMarks(Text from, Text to) {
        to.setBookmark(from.isBookmark());
        to.setBookmark_folder_id(from.getBookmark_folder_id());
        to.setBookmark_date(from.getBookmark_date());
        to.setNote(from.getNote());
        to.setNote_folder_id(from.getNote_folder_id());
        to.setNote_date(from.getNote_date());
        to.setUnderline(from.isUnderline());
        to.setUnderline_folder_id(from.getUnderline_folder_id());
        to.setUnderline_date(from.getUnderline_date());
        to.setHighlight(from.getHighlight());
        to.setHighlight_folder_id(from.getHighlight_folder_id());
        to.setHighlight_date(from.getHighlight_date());
    }
}

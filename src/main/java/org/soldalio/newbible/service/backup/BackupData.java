/*
 * The backup document that Gson reads and writes. There is one list per stored kind of data:
 * notes, verse marks, daily verses, folders, plan progress, page statistics and text spans. Every
 * list starts empty, and the no-argument constructor lets Gson keep those starting values for keys
 * a file lacks.
 */
package org.soldalio.newbible.service.backup;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.PlanExport;

/**
 * The user's data as written to a backup file with Gson: the field names are the JSON keys. A
 * list missing from a file stays empty.
 */
public class BackupData {

    /**
     * Renaming any of these fields changes its JSON key, and backups written earlier would then no
     * longer fill that list.
     */
    private List<Note> dbNoteList = new ArrayList<>();
    private List<Text> dbTextList = new ArrayList<>();
    private List<DailyVerse> dbDailyVerseList = new ArrayList<>();
    private List<Folder> dbFolderList = new ArrayList<>();
    /**
     * Plan progress is stored as PlanExport, not as a database entity, so it carries days keyed by
     * day number.
     */
    private List<PlanExport> dbPlanList = new ArrayList<>();
    private List<StatPage> dbStatPageList = new ArrayList<>();
    private List<TextSpan> dbTextSpanList = new ArrayList<>();

    /**
     * Gson uses this constructor, so the field initialisers run before the file's values are
     * applied.
     */
    public BackupData() {
    }

    public List<Note> getDbNoteList() {
        return dbNoteList;
    }

    public void setDbNoteList(List<Note> dbNoteList) {
        this.dbNoteList = dbNoteList;
    }

    public List<Text> getDbTextList() {
        return dbTextList;
    }

    public void setDbTextList(List<Text> dbTextList) {
        this.dbTextList = dbTextList;
    }

    public List<DailyVerse> getDbDailyVerseList() {
        return dbDailyVerseList;
    }

    public void setDbDailyVerseList(List<DailyVerse> dbDailyVerseList) {
        this.dbDailyVerseList = dbDailyVerseList;
    }

    public List<Folder> getDbFolderList() {
        return dbFolderList;
    }

    public void setDbFolderList(List<Folder> dbFolderList) {
        this.dbFolderList = dbFolderList;
    }

    public List<PlanExport> getDbPlanList() {
        return dbPlanList;
    }

    public void setDbPlanList(List<PlanExport> dbPlanList) {
        this.dbPlanList = dbPlanList;
    }

    public List<StatPage> getDbStatPageList() {
        return dbStatPageList;
    }

    public void setDbStatPageList(List<StatPage> dbStatPageList) {
        this.dbStatPageList = dbStatPageList;
    }

    public List<TextSpan> getDbTextSpanList() {
        return dbTextSpanList;
    }

    public void setDbTextSpanList(List<TextSpan> dbTextSpanList) {
        this.dbTextSpanList = dbTextSpanList;
    }

    /**
     * Empties every list.
     */
    public void clear() {
        dbNoteList = new ArrayList<>();
        dbTextList = new ArrayList<>();
        dbDailyVerseList = new ArrayList<>();
        dbFolderList = new ArrayList<>();
        dbPlanList = new ArrayList<>();
        dbStatPageList = new ArrayList<>();
        dbTextSpanList = new ArrayList<>();
    }
}

/*
 * Gathers the app's user data from the database services into one BackupData, hands it to
 * ExportImportService to write as a backup file, and writes such data back into the database on
 * restore. initBackupData fills the instance's own BackupData, which executeBackupToFile exports
 * and restoreBackup() restores. restoreBackup(BackupData) also takes data read from a file.
 * getBackupFiles lists the backup files in the backup folder, newest first. getInstance returns
 * one shared instance, though the public constructor allows others.
 */
package org.soldalio.newbible.service.backup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.sync.SyncPlansService;

public class BackupService {

    private BackupData backupData;
    /**
     * Orders by last-modified time, descending. With A at 2000 ms and B at 1000 ms, comparing A
     * with B gives Long.compare(1000, 2000) = -1, so A comes first.
     */
    private Comparator<File> fileComparator;

    public static BackupService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public BackupService() {
        backupData = new BackupData();
        // newest files first
        fileComparator = (lhs, rhs) -> {
            return Long.compare(rhs.lastModified(), lhs.lastModified());
        };
    }

    /**
     * Each call replaces all seven lists it sets with a fresh read, so a later export never
     * carries lists from an earlier one.
     */
    public void initBackupData() {
        NoteDBService noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
        TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        DailyVerseDBService dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        StatisticsDBService statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        TextSpanDBService textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);

        backupData.setDbNoteList(noteDBService.readSortAllList());
        backupData.setDbTextList(textDBService.readAllSyncList());
        backupData.setDbDailyVerseList(dailyVerseDBService.readAllUserList());
        backupData.setDbFolderList(folderDBService.readAllList());
        // Plans are exported as the values of the export-model map, copied into a list.
        backupData.setDbPlanList(new ArrayList<>(planDBService.getExportModels().values()));
        backupData.setDbStatPageList(statisticsDBService.readAllList());
        backupData.setDbTextSpanList(textSpanDBService.readAllList());
    }

    public void executeBackupToFile() {
        initBackupData();
        ExportImportService.getInstance().exportBackupFile(backupData);
    }

    public void restoreBackup() {
       restoreBackup(backupData);
    }

    /**
     * Notes, texts, folders, statistics and spans go through rewrite, daily verses through
     * saveAll, and plans through the SyncPlansService import. The given object is cleared
     * afterwards, so the caller's copy is emptied.
     */
    public void restoreBackup(BackupData backupData) {
        DaoServiceFactory.getInstance().getService(NoteDBService.class).rewrite(backupData.getDbNoteList());
        DaoServiceFactory.getInstance().getService(TextDBService.class).rewrite(backupData.getDbTextList());
        DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).saveAll(backupData.getDbDailyVerseList());
        DaoServiceFactory.getInstance().getService(FolderDBService.class).rewrite(backupData.getDbFolderList());
        new SyncPlansService().importData(backupData.getDbPlanList());
        DaoServiceFactory.getInstance().getService(StatisticsDBService.class).rewrite(backupData.getDbStatPageList());
        DaoServiceFactory.getInstance().getService(TextSpanDBService.class).rewrite(backupData.getDbTextSpanList());
        backupData.clear();
    }

    public List<File> getBackupFiles() {
        File backupDir = ExportImportService.getBackupDir();
        // listFiles returns null when the folder is missing or is not a directory, and that case
        // yields an empty list.
        if(backupDir.listFiles() == null) {
            return new ArrayList<>();
        }
        List<File> backupFiles = new ArrayList<>();
        for(File file : backupDir.listFiles()) {
            if(!ExportImportService.isBackupFile(file)) {
                continue;
            }
            backupFiles.add(file);
        }
        Collections.sort(backupFiles, fileComparator);
        return backupFiles;
    }

    private static class SingletonHelper {
        private static final BackupService INSTANCE = new BackupService();
    }
}

/*
 * Reads and writes backup files as JSON in an app-named folder on external storage, and also
 * lists, copies, sizes and deletes them. exportBackupFile serializes a BackupData with Gson into a
 * new timestamped .backup file. importBackupFile parses such a file and passes the result to
 * BackupService.restoreBackup. copyFileToBackupStorage brings an outside file into the folder
 * under the same naming scheme, so BackupService.getBackupFiles lists it. Export, import and copy
 * catch their own exceptions and report only true or false.
 */
package org.soldalio.newbible.service.backup;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import good.news.bible.offline.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.soldalio.newbible.BaseApplication;

public class ExportImportService {

    /**
     * Both constants read the app name at class load, so BaseApplication's context must exist
     * before this class is first used.
     */
    private static final String BACKUP_FILE_PREFIX = "backup_" + BaseApplication.getContext()
        .getString(R.string.app_name) + "_";
    public static final String LOCAL_FOLDER = "/NewBible/" + BaseApplication.getContext()
        .getString(R.string.app_name) + "/";

    public static ExportImportService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Missing parent folders and an empty file are created first. If creation fails, the error is
     * only logged and the File is returned anyway.
     */
    private File getFile(String fileName) {
        File file = new File(getBackupDir(), fileName);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("TAG", "er");
            }
        }
        return file;
    }

    private String toJson(BackupData backupData) {
        // On any serialization error the empty string is returned, and exportBackupFile writes an
        // empty file.
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(backupData);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Unparseable text yields an empty BackupData instead of an exception.
     */
    private BackupData getBackupData(String json) {
        BackupData backupData;
        try {
            Gson gson = new Gson();
            backupData = gson.fromJson(json, BackupData.class);
        } catch (Exception e) {
            backupData = new BackupData();
        }
        return backupData;
    }

    public static File getBackupDir(){
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + LOCAL_FOLDER;
        return new File(path);
    }

    public static boolean isBackupFile(File file){
        return file.isFile() && file.getPath().endsWith(".backup");
    }

    public static String readableFileSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "b", "Kb", "Mb", "Gb", "Tb" };
        // The base-1024 logarithm picks the unit. For 1536 it is 1.06, truncated to 1, so
        // 1536/1024 prints as "1.5 Kb". For 500 it is 0, which prints "500 b".
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public boolean exportBackupFile(BackupData backupData) {
        try {
            File file = getFile(BACKUP_FILE_PREFIX + getNewFilename() + ".backup");
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
                bufferedWriter.write(toJson(backupData));
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public boolean importBackupFile(File file) {
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            // Gson writes compact JSON on one line, so the first line holds the whole backup. An
            // empty file gives a null line, Gson returns null for it, and the restore call throws,
            // so the method returns false.
            String text = bufferedReader.readLine();
            BackupService.getInstance().restoreBackup(getBackupData(text));
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public boolean copyFileToBackupStorage(File fileSrc) {
        try {
            File fileDest = getFile(BACKUP_FILE_PREFIX + getNewFilename() + ".backup");
            try (FileInputStream fis = new FileInputStream(fileSrc);
                 FileOutputStream fos = new FileOutputStream(fileDest)) {
                FileChannel inChannel = fis.getChannel();
                FileChannel outChannel = fos.getChannel();
                // Bytes are copied as they are, with no parsing, so nothing here checks that the
                // source holds backup JSON.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    private String getNewFilename() {
        // Names have one-second resolution. Two exports in the same second share a name, and
        // FileWriter overwrites the first. No colons, which external storage rejects in names.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    public void deleteFile(File file){
        if(file == null) return;
        // The result of delete is discarded, so a failed delete is not reported.
        file.delete();
    }

    private static class SingletonHelper {
        private static final ExportImportService INSTANCE = new ExportImportService();
    }
}

/*
 * Shows the current Firebase user and the list of backup files. Every file action runs through
 * BackupService or ExportImportService with RxUtil's schedulers, and the list is rebuilt after
 * each change. Storage permission gates loading, creating and importing; a grant reloads the list
 * but does not repeat the action that was tapped. Two results come back by different routes: the
 * file picker arrives in onActivityResult under 3457, and Google sign-in arrives as an EventBus
 * event under 3456, which ends in onAuthComplete or onAuthError. Toasts and view updates are
 * dropped once the activity or the views are gone.
 */
package org.soldalio.newbible.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.jakewharton.rxbinding2.view.RxView;

import good.news.bible.offline.R;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.BackupAdapter;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.model.User;
import org.soldalio.newbible.service.auth.FirebaseAuthService;
import org.soldalio.newbible.service.auth.GoogleAuthService;
import org.soldalio.newbible.service.auth.OnAuthListener;
import org.soldalio.newbible.service.auth.UserBuilder;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.backup.ExportImportService;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.service.notifications.work.NotificationWorker;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Google sign-in and the backup files of the user's data: make one, restore one, share one,
 * delete one, or import a file from elsewhere into the backups' folder.
 */
public class SynchronizationFragment extends BaseFragment implements OnAuthListener, BackupAdapter.BackupActionListener {

    // GoogleAuthService starts the sign-in under this code; MainActivity hands the result on.
    public static final int GOOGLE_SIGN_IN_REQUEST_CODE = 3456;
    /**
     * The file picker's request code, checked in onActivityResult; it differs from the sign-in
     * code, which onEvent alone handles.
     */
    private static final int IMPORT_REQUEST_CODE = 3457;
    /**
     * The storage permission request code; a grant under it reloads the backups.
     */
    private static final int STORAGE_REQUEST_CODE = 3458;

    TextView userTextView;
    View googleSignInView;
    View createBackupView;
    View importBackupView;
    RecyclerView recyclerView;
    View noBackupsView;
    View[] dividers;
    TextView[] textViews;

    private GoogleAuthService googleAuthService;
    private BackupAdapter backupAdapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_synchronization;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.synchronization_title);

        // Built before any click stream can reach onGoogleClick. It is released in onDestroy.
        googleAuthService = new GoogleAuthService(getActivity(), this);
        // The sign-in state is shown at once from FirebaseAuth's current user, before any sign-in
        // runs.
        showUser(UserBuilder.build(FirebaseAuth.getInstance().getCurrentUser()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        backupAdapter = new BackupAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(backupAdapter);

        // The click subscriptions join the fragment's disposables.
        addDisposable(RxView.clicks(googleSignInView)
                .subscribe(o -> googleAuthService.onGoogleClick()));
        addDisposable(RxView.clicks(createBackupView)
                .subscribe(o -> onCreateBackupClick()));
        addDisposable(RxView.clicks(importBackupView)
                .subscribe(o -> onImportClick()));

        // Without permission the list stays empty until onRequestPermissionsResult sees a grant.
        if (hasStoragePermission()) {
            loadBackups();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Runs after initActions and again on every settings change, e.g. day/night.
     */
    @Override
    protected void updateSettingsColor() {
        ColorUtil.prepareDividers(dividers);
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because each request asks for the one storage
        // permission.
        if (requestCode == STORAGE_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadBackups();
        }
    }

    private void loadBackups() {
        // The file list is read inside the callable, so the reading runs on the scheduler that
        // applyNetSchedulers chooses.
        addDisposable(Observable.fromCallable(() -> BackupService.getInstance().getBackupFiles())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::showBackups));
    }

    private void showBackups(List<File> files) {
        // The files arrive asynchronously, so nothing is shown when recyclerView is null by then.
        if (recyclerView == null) {
            return;
        }
        backupAdapter.setModels(files);
        backupAdapter.notifyDataSetChanged();
        noBackupsView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the backup off the main thread, then lists the files again, the new one first.
     */
    private void onCreateBackupClick() {
        // A tap without permission only asks for it. After the grant the list loads, but the
        // backup needs another tap.
        if (!hasStoragePermission()) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
            return;
        }
        addDisposable(Observable.fromCallable(() -> {
            BackupService.getInstance().executeBackupToFile();
            return BackupService.getInstance().getBackupFiles();
        })
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(files -> {
                    showBackups(files);
                    showToast(R.string.synchronization_backup_created);
                }));
    }

    @Override
    public void onRestore(int position) {
        // The file is taken when the button is tapped, so the confirmed restore uses that file
        // even if the list changes meanwhile.
        final File file = backupAdapter.getModel(position);
        if (file == null) {
            return;
        }
        showConfirmDialog(getString(R.string.synchronization_restore_message), () -> restore(file));
    }

    /**
     * Replaces the user's data with the file's. Reminders in the restored data are scheduled.
     */
    private void restore(File file) {
        // The application context is taken before the async work, because the callable may run
        // after the fragment has lost its activity.
        final Context context = getActivity().getApplicationContext();
        addDisposable(Observable.fromCallable(() -> {
            boolean restored = ExportImportService.getInstance().importBackupFile(file);
            // The reminder worker starts only when the restore succeeded and
            // updateNotificationModels returns true.
            if (restored && NotificationDataService.getInstance().updateNotificationModels()) {
                NotificationWorker.runJobManager(context);
            }
            return restored;
        })
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(restored -> {
                    if (restored) {
                        // FolderCache is rebuilt on the subscriber's side only after a successful
                        // restore.
                        FolderCache.getInstance().init();
                    }
                    showToast(restored ? R.string.synchronization_backup_restored : R.string.error);
                }));
    }

    /**
     * A send intent with the file, through a chooser; the file goes out as a content Uri.
     */
    @Override
    public void onShare(int position) {
        File file = backupAdapter.getModel(position);
        if (file == null) {
            return;
        }
        try {
            // The authority is the package name plus ".fileprovider", which must match the
            // FileProvider the app declares. getUriForFile throws for a file outside the
            // provider's paths, and the catch below turns that into the error toast.
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
            // Lets the chosen app read the content Uri without storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.chooser_share)));
        } catch (Exception e) {
            showToast(R.string.error);
        }
    }

    @Override
    public void onDelete(int position) {
        final File file = backupAdapter.getModel(position);
        if (file == null) {
            return;
        }
        showConfirmDialog(getString(R.string.dialog_delete_item_message), () -> {
            ExportImportService.getInstance().deleteFile(file);
            // The list is reloaded so that the deleted file disappears, and noBackupsView shows
            // when it was the last one.
            loadBackups();
        });
    }

    private void showConfirmDialog(String message, Runnable onYes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId());
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onYes.run());
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Runs after show, when the dialog's window exists.
        BaseDialog.prepareBgColor(dialog);
    }

    private void onImportClick() {
        if (!hasStoragePermission()) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any type is accepted, and CATEGORY_OPENABLE limits the picker to documents that can be
        // opened as a stream.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.synchronization_import)), IMPORT_REQUEST_CODE);
        } catch (Exception e) {
            showToast(R.string.error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result without a Uri does nothing.
        if (requestCode != IMPORT_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        importBackup(data.getData());
    }

    /**
     * The picked document is copied to a cache file first, because ExportImportService copies
     * from a File into the backups' folder.
     */
    private void importBackup(Uri uri) {
        // Every import reuses this one cache file name, overwriting the previous copy.
        final File cacheFile = new File(getActivity().getCacheDir(), "import.backup");
        final ContentResolver contentResolver = getActivity().getContentResolver();
        addDisposable(Observable.fromCallable(() -> {
            try (InputStream inputStream = contentResolver.openInputStream(uri);
                 OutputStream outputStream = new FileOutputStream(cacheFile)) {
                byte[] buffer = new byte[8192];
                int count;
                // Copies in 8 KB chunks until read stops returning bytes.
                while ((count = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, count);
                }
            }
            boolean copied = ExportImportService.getInstance().copyFileToBackupStorage(cacheFile);
            // The cache copy is deleted once the backups' folder has its own copy, whether that
            // copy succeeded or not.
            cacheFile.delete();
            return copied;
        })
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(copied -> {
                    showToast(copied ? R.string.synchronization_backup_imported : R.string.error);
                    // The list reloads after any result, success or failure.
                    loadBackups();
                }, throwable -> showToast(R.string.error)));
    }

    /**
     * The sign-in result, posted by MainActivity for every activity result; only 3456 is
     * GoogleAuthService's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMainActivityResultEvent event) {
        // A null googleAuthService means the fragment is destroyed or initActions has not run; the
        // event is then dropped.
        if (event.getRequestCode() != GOOGLE_SIGN_IN_REQUEST_CODE || googleAuthService == null) {
            return;
        }
        FirebaseAuthService.setEvent(null);
        googleAuthService.onMainActivityResultEvent(event);
    }

    @Override
    public void onAuthComplete(User user) {
        showUser(user);
    }

    @Override
    public void onAuthError(String message) {
        // Nothing is shown without an activity or without a message.
        if (getActivity() == null || message == null) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthError(int messageResId) {
        showToast(messageResId);
    }

    /**
     * The signed-in account's name and e-mail; nothing when no one is signed in.
     */
    private void showUser(User user) {
        if (userTextView == null) {
            return;
        }
        if (user == null) {
            userTextView.setVisibility(View.GONE);
            return;
        }
        // With a name, the text is the name, a line break, then the e-mail; without one, it is the
        // e-mail alone.
        String name = user.getName() == null ? "" : user.getName() + "\n";
        userTextView.setText(getString(R.string.synchronization_signed_in, name + user.getEmail()));
        userTextView.setVisibility(View.VISIBLE);
    }

    private void showToast(int messageResId) {
        // Results that arrive after the fragment has lost its activity are dropped here.
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), messageResId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy. Setting the field to null makes later sign-in events
        // return early in onEvent.
        if (googleAuthService != null) {
            googleAuthService.onDestroy();
            googleAuthService = null;
        }
        super.onDestroy();
    }
}

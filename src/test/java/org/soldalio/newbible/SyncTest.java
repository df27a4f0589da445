/*
 * Drives the synchronization screen through the AppDriver helpers: each test opens the screen with
 * storage write granted, then creates, restores or deletes a backup file, or hands a sign-in
 * result back to the activity. openSync must run first, because it starts the app and sets the
 * activity the other helpers read. backUp and confirm assume the screen is open, and confirm
 * answers whichever dialog appeared last.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import good.news.bible.offline.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.backup.ExportImportService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.TextDBService;

public class SyncTest extends AppDriver {

    private void openSync() {
        startApp();
        // Granted before the screen opens, so the backup, restore and delete steps below run with
        // storage write permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(view(R.id.menuSynchronizationView));
    }

    /**
     * Waits for exactly one list child, so each test must start with no backups on disk; with an
     * older backup left over, the count would be 2 and this wait would not end.
     */
    private RecyclerView backUp() {
        click(view(R.id.createBackupView));
        RecyclerView backups = view(R.id.recyclerView);
        waitUntil("the backup listed", () -> backups.getChildCount() == 1);
        return backups;
    }

    /**
     * Presses the positive button of the latest dialog, so it must follow the click that opened
     * the confirmation; idle(300) then lets the queued work run before the caller's own wait.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    /**
     * Checks that the click started an activity for result with request code 3456, then takes that
     * intent off the queue (peek leaves it, getNext removes it) and hands result and data back as
     * its answer.
     */
    private void signIn(int result, Intent data) {
        click(view(R.id.googleSignInView));
        assertEquals(3456, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), result, data);
        idle(1500);
    }

    @Test
    public void restoresTheBookmarkAndNoteOfABackup() {
        openSync();
        TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
        NoteDBService notes = DaoServiceFactory.getInstance().getService(NoteDBService.class);
        PlanDBService plans = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        Text text = texts.readById(5);
        text.setBookmark(true);
        texts.save(text);
        Note note = new Note();
        note.setTitle("Psalm");
        note.setText("Read it again");
        notes.save(note);
        // get(5) needs at least six plan modes; starting plan 2 gives the backup a third kind of
        // record besides the bookmark and the note.
        plans.startPlan(1, plans.readById(2), PlanModeUtil.getPlansMode().get(5));
        RecyclerView backups = backUp();
        assertTrue(findText(backups, "backup_") != null);

        // Undo the bookmark and drop the note after the backup, so the bookmark and note checks
        // below pass only if the restore wrote them back.
        text.setBookmark(false);
        texts.save(text);
        notes.delete(note);
        // A plain click on the entry asks to restore; the next test uses a long click, which asks
        // to delete.
        click(backups.getChildAt(0));
        confirm();
        waitUntil("restored", () -> "Backup restored".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts.readById(5).isBookmark());
        // get(0) holds only while the restored note comes first in the sorted list.
        assertEquals("Read it again", notes.readSortAllList().get(0).getText());
        assertTrue(plans.readById(2).isStarted());
    }

    @Test
    public void deletesABackupAfterConfirmation() {
        openSync();
        RecyclerView backups = backUp();
        // backUp waited for one entry, so index 0 is the file just written.
        File file = ExportImportService.getBackupDir().listFiles()[0];
        assertFalse(file.getName().contains(":"));
        backups.getChildAt(0).performLongClick();
        confirm();
        waitUntil("the list empty", () -> backups.getChildCount() == 0);
        assertFalse(file.exists());
        assertTrue(view(R.id.noBackupsView).isShown());
    }

    @Test
    public void signInShowsTheAccountOrTheError() throws Exception {
        openSync();
        // A cancelled result with null data must give the authentication-failed toast.
        signIn(Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.error_authentication_failed), ShadowToast.getTextOfLatestToast());

        // The claims JSON is encoded as URL-safe base64 with no padding and no line breaks, the
        // form of the middle segment of a JWT.
        String claims = Base64.encodeToString("{\"sub\":\"7\",\"name\":\"Ann\",\"email\":\"ann@example.org\"}".getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        // The tokenId wraps the claims between the placeholder segments h and s, so the name and
        // email shown later come only from the claims built above.
        signIn(Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(
                "{\"tokenId\":\"h." + claims + ".s\",\"expirationTime\":\"0\",\"obfuscatedIdentifier\":\"7\",\"grantedScopes\":[]}")));
        // The name and the email appear on two lines, in that order.
        assertTrue(((TextView) view(R.id.userTextView)).getText().toString().contains("Ann\nann@example.org"));
    }
}

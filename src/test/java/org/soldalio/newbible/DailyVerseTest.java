/*
 * Exercises the daily-verse list and its edit screen against the three shipped entries. It covers
 * their references, creating one from two books, refreshing a verse, sharing and copying, the
 * reminder time, deleting, and the no-book warning. The checks compare the screen with what
 * DailyVerseDBService has stored.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.fragment.EditDailyVerseFragment;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;

public class DailyVerseTest extends AppDriver {

    /**
     * Looks only inside the top fragment's view, which switches between the list and the edit
     * screen.
     */
    private <T extends View> T find(int id) {
        return topFragment().getView().findViewById(id);
    }

    private List<DailyVerse> stored() {
        return DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).readAll();
    }

    private RecyclerView openVerses() {
        startApp();
        click(view(R.id.menuDailyVerseView));
        RecyclerView list = find(R.id.recyclerView);
        // Waits until rows are attached, because the finders see only shown views.
        waitUntil("verses", () -> list.getChildCount() > 0);
        return list;
    }

    private View row(RecyclerView list, String title) {
        // Takes the row as the parent of the title text, the view that holds chapterTextView and
        // the action views.
        return (View) findText(list, title).getParent();
    }

    private static String ref(View row) {
        return ((TextView) row.findViewById(R.id.chapterTextView)).getText().toString();
    }

    private void tick(String book) {
        // Clicks the selection box in the row of the first shown book whose name contains the
        // given text.
        click(((View) findText(find(R.id.recyclerView), book).getParent()).findViewById(R.id.selectedCheckBox));
    }

    @Test
    public void shippedVersesListedWithVerseOfTheirBooks() {
        RecyclerView list = openVerses();
        assertEquals(3, list.getAdapter().getItemCount());
        // Each shipped verse's reference comes from a book of its own testament, in the form Book
        // chapter:verse.
        assertTrue(ref(row(list, "Old Testament")).matches("(Ruth|Jonah) \\d+:\\d+"));
        assertTrue(ref(row(list, "New Testament")).matches("(2 Thessalonians|Philemon) \\d+:\\d+"));
        // The third row is off screen at first; scrolling lays it out so findText can see it.
        list.scrollToPosition(2);
        idle(300);
        assertTrue(((TextView) row(list, "Whole Bible").findViewById(R.id.textTextView)).length() > 0);
    }

    @Test
    public void createdVerseListedWithVerseOfItsTwoBooks() {
        RecyclerView list = openVerses();
        click(find(R.id.addButton));
        ((EditText) find(R.id.inputEditText)).setText("Mine");
        // After this click no book is ticked, as savingWithNoBookWarnsAndStays shows, so only the
        // two books below end up chosen.
        click(find(R.id.selectAllCheckBox));
        tick("Jonah");
        tick("Philemon");
        click(find(R.id.saveButton));
        // The same list view is shown again after saving, now with a fourth entry.
        waitUntil("new verse listed", () -> list.isShown() && list.getAdapter().getItemCount() == 4);
        list.scrollToPosition(3);
        idle(300);
        assertTrue(ref(row(list, "Mine")).matches("(Jonah|Philemon) \\d+:\\d+"));
    }

    @Test
    public void updateGivesVersesFromSameBooks() {
        RecyclerView list = openVerses();
        // A one-element array serves as a counter that the anonymous observer can change.
        int[] updates = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                updates[0]++;
            }
        });
        String first = ref(row(list, "New Testament"));
        String now = first;
        // An update may give back the same verse, so the test tries up to three times until the
        // reference changes.
        for (int i = 1; i <= 3 && now.equals(first); i++) {
            click(row(list, "New Testament").findViewById(R.id.updateView));
            // A final copy of i for the lambda, so each wait is for the change that this click
            // caused.
            int done = i;
            waitUntil("update", () -> updates[0] == done);
            idle(500);
            now = ref(row(list, "New Testament"));
        }
        assertNotEquals(first, now);
        assertTrue(now.matches("(2 Thessalonians|Philemon) \\d+:\\d+"));
    }

    @Test
    public void shareAndCopyHandOnTextAndReference() {
        RecyclerView list = openVerses();
        View row = row(list, "Old Testament");
        String text = ((TextView) row.findViewById(R.id.textTextView)).getText().toString().trim();
        click(row.findViewById(R.id.shareView));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent, whose text ends with the verse text, a newline and
        // the reference.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.endsWith(text + "\n" + ref(row)));
        click(row.findViewById(R.id.copyView));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds exactly that text and reference, with nothing that the shared text
        // has before them.
        assertEquals(text + "\n" + ref(row), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reminderTimeIsShownAndKept() {
        RecyclerView list = openVerses();
        click(row(list, "Old Testament").findViewById(R.id.editView));
        click(find(R.id.notifySwitchCompat));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.hourPicker)).setValue(7);
        ((NumberPicker) dialog.findViewById(R.id.minutePicker)).setValue(45);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The first four characters must read 7:45, whatever follows them.
        assertEquals("7:45", ((TextView) find(R.id.notificationTimeTextView)).getText().toString().substring(0, 4));
        click(find(R.id.saveButton));
        waitUntil("list back", () -> list.isShown());
        // The first stored verse is taken to be the Old Testament one just edited.
        DailyVerse verse = stored().get(0);
        assertTrue(verse.isNotify());
        // 7:45 as milliseconds from midnight: 465 × 60,000 = 27,900,000.
        assertEquals((7 * 60 + 45) * 60000L, verse.getNotifyTime());
        click(row(list, "Old Testament").findViewById(R.id.editView));
        assertTrue(find(R.id.notificationTimeTextView).isShown());
        assertNotNull(findText(find(R.id.notificationTimeTextView), "7:45"));
    }

    @Test
    public void deletedVerseLeavesListAndStore() {
        RecyclerView list = openVerses();
        click(row(list, "Old Testament").findViewById(R.id.deleteView));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle(500);
        assertNull(findText(list, "Old Testament"));
        // Three shipped verses minus the deleted one leaves two in the store.
        assertEquals(2, stored().size());
    }

    @Test
    public void savingWithNoBookWarnsAndStays() {
        openVerses();
        click(find(R.id.addButton));
        click(find(R.id.selectAllCheckBox));
        click(find(R.id.saveButton));
        assertEquals("Select at least one book", ShadowToast.getTextOfLatestToast());
        assertTrue(topFragment() instanceof EditDailyVerseFragment);
        // The warning keeps the edit screen open and stores nothing, so there are still three
        // verses.
        assertEquals(3, stored().size());
    }
}

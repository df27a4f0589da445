/*
 * Robolectric tests for the common notes screen. openNotes opens it from the drawer and keeps its
 * RecyclerView in a field. write adds a note through the add dialog. answer long-presses the first
 * row and picks a dialog button, and stored counts notes in the database. The tests cover
 * ordering, editing, case-insensitive search, the list or grid setting across a restart, confirmed
 * deletion and refusal of a blank note.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import good.news.bible.offline.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.Settings;

public class NotesTest extends AppDriver {

    /**
     * Set by openNotes and replaced on every call, so it must be called again after restartApp.
     */
    private RecyclerView list;

    private void openNotes() {
        click(view(R.id.menuCommonNotesView));
        list = view(R.id.recyclerView);
        waitUntil("notes loaded", () -> list.getAdapter() != null);
    }

    /**
     * Fills and confirms whichever dialog is latest, so it serves both the add dialog and the edit
     * dialog.
     */
    private void save(String title, String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.titleEditText)).setText(title);
        ((EditText) d.findViewById(R.id.textEditText)).setText(text);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void write(String title, String text) {
        click(view(R.id.addButton));
        save(title, text);
        waitUntil(title + " listed", () -> findText(list, title) != null);
    }

    /**
     * Always acts on the first row, so it relies on the notes list having at least one row.
     */
    private void answer(int button) {
        list.getChildAt(0).performLongClick();
        idle(300);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    private int stored() {
        return DaoServiceFactory.getInstance().getService(NoteDBService.class).readSortAllList().size();
    }

    /**
     * Each click flips the layout. expectList true means the setting says list and the layout
     * manager is not a staggered grid.
     */
    private void toggleList(boolean expectList) {
        click(view(R.id.listTypeButton));
        waitUntil("list type", () -> Settings.getInstance().isCommonNotesList() == expectList);
        assertEquals(expectList, !(list.getLayoutManager() instanceof StaggeredGridLayoutManager));
    }

    @Test
    public void twoNotesShowNewestFirst() {
        startApp();
        openNotes();
        write("Alpha", "first text");
        write("Beta", "second text");
        assertEquals(2, list.getChildCount());
        // The later note, Beta, is at row 0, so the newest note comes first.
        assertNotNull(findText(list.getChildAt(0), "Beta"));
        assertNotNull(findText(list.getChildAt(1), "Alpha"));
    }

    @Test
    public void editedNoteShowsNewTitle() {
        startApp();
        openNotes();
        write("Alpha", "first text");
        click(list.getChildAt(0));
        save("Gamma", "changed");
        waitUntil("Gamma listed", () -> findText(list, "Gamma") != null);
        // Saving the edit leaves one stored note, so editing replaces the note rather than adding
        // another.
        assertEquals(1, stored());
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void searchKeepsOnlyNoteHoldingWord() {
        startApp();
        openNotes();
        write("Alpha", "first text");
        write("Beta", "second text");
        MenuItem search = ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("SECOND", false);
        waitUntil("filtered", () -> list.getChildCount() == 1);
        assertNotNull(findText(list, "Beta"));
    }

    @Test
    public void gridChoiceSurvivesRestart() {
        startApp();
        openNotes();
        // The first toggle expects grid, so the list layout is the starting state. The grid choice
        // then has to survive the restart.
        toggleList(false);
        restartApp();
        openNotes();
        waitUntil("grid", () -> list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        toggleList(true);
    }

    @Test
    public void longPressDeletesAfterConfirming() {
        startApp();
        openNotes();
        write("Alpha", "first text");
        // Cancelling the confirmation must leave the note stored.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, stored());
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil("list emptied", () -> list.getChildCount() == 0);
        assertEquals(0, stored());
    }

    @Test
    public void blankNoteIsNotSaved() {
        startApp();
        openNotes();
        click(view(R.id.addButton));
        // A title of only spaces with an empty text is expected to close the dialog without saving
        // anything.
        save("  ", "");
        idle(1000);
        assertEquals(0, stored());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Robolectric tests for the reading page on the first chapter, which is Ruth 1. tap sends a real
 * touch at a character of a verse and stores the page view that holds it, which openPanel and
 * action then search. This means tap must run before any panel action. The tests select verses and
 * then bookmark, colour, mark part of a verse, add a note in a new folder, remove a span, copy and
 * share, and mark the chapter read. Each result is checked in the database and in the row's
 * indicators.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import good.news.bible.offline.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;

/**
 * Native graphics give real text layout, so the touch coordinates computed from Layout fall on the
 * intended characters.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageTest extends AppDriver {

    private static final String V1 = "Now it came to pass in the days when the judges ruled";
    private static final String V2 = "And the name of the man was Elimelech";

    private View page;

    /** Taps the verse holding the text at the given character of its line, returns its row. */
    private View tap(String text, int offset) {
        TextView verse = findText(text);
        Layout layout = verse.getLayout();
        // x is the left edge of the character, and y is 2 pixels below the top of its line, which
        // keeps the touch inside that line.
        float x = layout.getPrimaryHorizontal(offset);
        float y = layout.getLineTop(layout.getLineForOffset(offset)) + 2;
        long t = SystemClock.uptimeMillis();
        verse.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point make a tap, not a long press.
        verse.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
        View row = verse;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        page = (View) row.getParent().getParent();
        return row;
    }

    private void openPanel() {
        click(action(R.id.actionButton));
    }

    private View action(int id) {
        return page.findViewById(R.id.panel).findViewById(id);
    }

    /**
     * Index into Ruth 1's texts as these tests use them: the first verse is index 1 and the second
     * is index 2.
     */
    private Text verse(int row) {
        return DaoServiceFactory.getInstance().getService(TextDBService.class).readByChapterIdAndChapterNum(1, 1).get(row);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void bookmarksOfTwoVersesStayAfterRestart() {
        startApp();
        tap(V1, 0);
        // Tapping a second verse adds it to the selection, so the bookmark applies to both.
        tap(V2, 0);
        openPanel();
        click(action(R.id.bookmarkView));
        restartApp();
        for (String v : new String[]{V1, V2}) {
            View row = tap(v, 0);
            assertTrue(row.findViewById(R.id.bookmarkView).isShown());
        }
    }

    @Test
    public void highlightInColourThenClear() {
        startApp();
        View row = tap(V2, 0);
        openPanel();
        // The third swatch in the colour panel is expected to store highlight 2 and show the
        // folder indicator.
        click(((ViewGroup) page.findViewById(R.id.colorPanelView)).getChildAt(2));
        assertEquals(Integer.valueOf(2), verse(2).getHighlight());
        assertTrue(row.findViewById(R.id.foldersView).isShown());
        click(action(R.id.offView));
        assertNull(verse(2).getHighlight());
        assertFalse(row.findViewById(R.id.foldersView).isShown());
    }

    @Test
    public void markPartOfVerse() {
        startApp();
        View row = tap(V1, 0);
        openPanel();
        click(action(R.id.selectableView));
        TextView text = dialog().findViewById(R.id.textTextView);
        int start = text.getText().toString().indexOf("came to pass");
        // Selects the 12 characters of "came to pass" in the dialog text, so only that part
        // becomes a span.
        Selection.setSelection((Spannable) text.getText(), start, start + 12);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        click(((ViewGroup) page.findViewById(R.id.colorPanelView)).getChildAt(0));
        List<TextSpan> spans = DaoServiceFactory.getInstance().getService(TextSpanDBService.class).readByTextId(verse(1).getId());
        assertEquals(1, spans.size());
        assertEquals(ActionType.COLOR, spans.get(0).getActionType());
        assertEquals("came to pass", spans.get(0).getText());
        assertTrue(row.findViewById(R.id.foldersView).isShown());
    }

    @Test
    public void noteInNewFolderReopensFromItsMarker() {
        startApp();
        tap(V1, 0);
        openPanel();
        click(action(R.id.noteView));
        AlertDialog d = dialog();
        // Creates the Trips folder inside the note dialog before saving, so the note is filed
        // there.
        click(d.findViewById(R.id.addFolderView));
        ((EditText) d.findViewById(R.id.newFolderEditText)).setText("Trips");
        click(d.findViewById(R.id.saveFolderView));
        ((EditText) d.findViewById(R.id.noteEditText)).setText("famine years");
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        idle(500);
        View row = tap(V1, 0);
        assertTrue(findText(row, "Trips").isShown());
        // Tapping the note marker should reopen the dialog with both the text and the folder
        // filled in.
        click(findText(row, "famine years"));
        assertTrue(dialog().isShowing());
        assertEquals("famine years", ((EditText) dialog().findViewById(R.id.noteEditText)).getText().toString());
        assertEquals("Trips", ((Spinner) dialog().findViewById(R.id.folderSpinner)).getSelectedItem());
    }

    @Test
    public void tappedMarkIsRemoved() {
        startApp();
        TextSpanDBService spans = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
        // The span covers characters 4 to 8 ("it c"). The restart makes the page render it, and
        // offset 7 falls inside it.
        spans.addSpan(verse(1), 4, 8, 0, ActionType.UNDERLINE, null, "it c");
        restartApp();
        View row = tap(V1, 7);
        assertTrue(row.findViewById(R.id.foldersView).isShown());
        click(action(R.id.removeSpanView));
        assertTrue(spans.readByTextId(verse(1).getId()).isEmpty());
        assertFalse(row.findViewById(R.id.foldersView).isShown());
    }

    @Test
    public void copyAndShareTwoVersesWithReference() {
        startApp();
        tap(V1, 0);
        tap(V2, 0);
        click(page.findViewById(R.id.copyView));
        String copied = ((ClipboardManager) activity.getSystemService(ClipboardManager.class))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // Copied text numbers each verse, puts a line break between verses, and ends with the
        // range reference.
        assertTrue(copied.startsWith("1 " + V1));
        assertTrue(copied.contains("\n2 " + V2));
        assertTrue(copied.endsWith("Ruth 1:1-2"));
        click(page.findViewById(R.id.shareView));
        // The share intent is wrapped in a chooser, and its text is expected to end with the same
        // copied text.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(copied));
    }

    @Test
    public void completeButtonMarksChapterRead() {
        startApp();
        tap(V1, 0);
        click(page.findViewById(R.id.completeButton));
        // Chapter id 1, number 1 must be recorded as read in the statistics service.
        assertTrue(DaoServiceFactory.getInstance().getService(StatisticsDBService.class).isRead(1, 1));
    }
}

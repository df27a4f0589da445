/*
 * Robolectric UI tests for the favourites screens, run through the AppDriver helpers. seed adds a
 * Trips folder and a fixed set of marks in four chapters. openFavorites can bookmark more Ruth
 * verses into Trips before opening the screen. Helpers find a list row by its text, open a folder,
 * switch tabs and read the references shown, and they poll with waitUntil because lists fill in
 * asynchronously. The tests check folder counts, tab filtering, search, opening a verse and coming
 * back, and deleting marks and folders.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.fragment.FolderFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class FavoritesTest extends AppDriver {

    /**
     * Set by seed, so it is only usable after openFavorites has run.
     */
    private TextDBService texts;
    /**
     * Server id of the Trips folder, stored as the folder id on the marks that seed and
     * openFavorites place in it.
     */
    private long trips;

    /**
     * Returns the verse at the given position in a chapter, skipping heading rows (head non-null
     * and non-zero) that share the position. It fails the test if no such verse exists.
     */
    private Text verse(long book, int chapter, int position) {
        for (Text text : texts.readByChapterIdAndChapterNum(book, chapter)) {
            if (text.getPosition() == position && (text.getHead() == null || text.getHead() == 0)) {
                return text;
            }
        }
        throw new AssertionError("no verse");
    }

    /** General: Ruth 1:1 bookmark, Jonah 1:1 note. Trips: Ruth 1:2 underline, colour 2 on 2 Thessalonians 1:1 and on a span of Philemon 1:1. */
    private void seed() {
        texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
        FolderDBService folders = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        folders.saveObservable("Trips").blockingFirst();
        // The list is expected to hold the default General folder at index 0, so the new Trips
        // folder is index 1.
        trips = folders.readAll().get(1).getServer_id();
        Text text = verse(1, 1, 1);
        text.setBookmark(true);
        texts.save(text);
        text = verse(2, 1, 1);
        text.setNote("Go east");
        texts.save(text);
        text = verse(1, 1, 2);
        text.setUnderline(true);
        text.setUnderline_folder_id(trips);
        texts.save(text);
        text = verse(3, 1, 1);
        text.setHighlight(1);
        text.setHighlight_folder_id(trips);
        texts.save(text);
        DaoServiceFactory.getInstance().getService(TextSpanDBService.class)
                .addSpan(verse(4, 1, 1), 0, 4, trips, ActionType.COLOR, ColorUtil.ActionColor.COLOR_2, "Paul");
    }

    /**
     * Bookmarks Ruth 1:3 through 1:lastBookmark into Trips; any value below 3 adds none. It then
     * opens the favourites screen and waits until its list has rows.
     */
    private RecyclerView openFavorites(int lastBookmark) {
        startApp();
        seed();
        for (int v = 3; v <= lastBookmark; v++) {
            Text text = verse(1, 1, v);
            text.setBookmark(true);
            text.setBookmark_folder_id(trips);
            texts.save(text);
        }
        click(view(R.id.menuFavoritesView));
        RecyclerView list = topFragment().getView().findViewById(R.id.recyclerView);
        waitUntil("favourites", () -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Climbs from the view that shows the text up to the list's direct child, which is the row
     * that receives clicks and long presses.
     */
    private static View row(RecyclerView list, String text) {
        View view = findText(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String count(RecyclerView list, String title) {
        return ((TextView) row(list, title).findViewById(R.id.countTextView)).getText().toString();
    }

    /**
     * Waits until a FolderFragment is on top and its visible tab has bound rows, then returns that
     * tab's list.
     */
    private RecyclerView open(RecyclerView list, String title) {
        click(row(list, title));
        waitUntil("folder", () -> topFragment() instanceof FolderFragment && page() != null && page().getChildCount() > 0);
        return page();
    }

    /** The shown tab's list once it has loaded. */
    private RecyclerView page() {
        for (Fragment page : topFragment().getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.folderPageRecyclerView);
                return list.getAdapter() == null ? null : list;
            }
        }
        return null;
    }

    private RecyclerView tab(int index) {
        ((TabLayout) topFragment().getView().findViewById(R.id.pagerTabs)).getTabAt(index).select();
        // Selecting a tab scrolls the pager, so the test idles before looking for the newly shown
        // page.
        idle(300);
        waitUntil("tab", () -> page() != null);
        return page();
    }

    /**
     * Reads only the rows currently laid out as children, so off-screen marks do not appear in the
     * result.
     */
    private static List<String> refs(RecyclerView page) {
        List<String> refs = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            refs.add(((TextView) page.getChildAt(i).findViewById(R.id.chapterTextView)).getText().toString());
        }
        return refs;
    }

    @Test
    public void folderListShowsBothFoldersWithCounts() {
        RecyclerView list = openFavorites(0);
        // General holds the Ruth 1:1 bookmark and the Jonah 1:1 note. Trips holds the underline,
        // the highlight and the span.
        assertEquals("2", count(list, "General"));
        assertEquals("3", count(list, "Trips"));
    }

    @Test
    public void folderTabsShowTheirTypeAndColourAndSearchNarrows() {
        RecyclerView page = open(openFavorites(0), "Trips");
        assertEquals("[Ruth 1:2, 2 Thessalonians 1:1, Philemon 1:1]", refs(page).toString());
        // As used here, tab 3 shows only underlines and tab 5 only colours. Tab 1, which shows
        // bookmarks, is empty because openFavorites(0) adds none to Trips.
        assertEquals("[Ruth 1:2]", refs(tab(3)).toString());
        assertEquals("[2 Thessalonians 1:1, Philemon 1:1]", refs(tab(5)).toString());
        assertEquals("[]", refs(tab(1)).toString());
        page = tab(0);
        MenuItem search = ((Toolbar) topFragment().getView().findViewById(R.id.localToolbar)).getMenu().findItem(R.id.searchView);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("phil", false);
        waitUntil("filtered", () -> page().getChildCount() == 1);
        assertEquals("[Philemon 1:1]", refs(page()).toString());
    }

    @Test
    public void bookInBookListOpensItsMarks() {
        RecyclerView list = openFavorites(0);
        click(view(R.id.listBooksButton));
        waitUntil("books", () -> findText(list, "Philemon") != null);
        // Ruth has the 1:1 bookmark and the 1:2 underline, and Jonah has the 1:1 note.
        assertEquals("2", count(list, "Ruth"));
        assertEquals("1", count(list, "Jonah"));
        assertEquals("[Ruth 1:1, Ruth 1:2]", refs(open(list, "Ruth")).toString());
    }

    @Test
    public void markOpensItsVerseAndBackReturnsToFolderTabAndPosition() {
        // openFavorites(22) adds Ruth 1:3 to 1:22 to Trips, which makes 20 bookmarks on tab 1.
        open(openFavorites(22), "Trips");
        RecyclerView page = tab(1);
        // Ruth 1:15 is the 13th bookmark and is not laid out yet. Scrolling to index 12 brings it
        // on screen.
        assertNull(findText(page, "Ruth 1:15"));
        page.scrollToPosition(12);
        idle(300);
        Text verse = verse(1, 1, 15);
        click(row(page, "Ruth 1:15"));
        waitUntil("reader", () -> topFragment() instanceof PagesFragment);
        idle(1000);
        // Opening the verse should move the reader to Ruth 1's page, which is checked against the
        // cache position for chapter id 1, number 1.
        assertEquals(ChapterCache.getInstance().getPosition(1, 1), Settings.getInstance().getLastPage());
        assertNotNull(findText(verse.getText().substring(0, 20)));
        activity.onBackPressed();
        waitUntil("folder again", () -> topFragment() instanceof FolderFragment && page() != null);
        idle(500);
        // After going back, the pager should still be on tab 1 and the list should still show Ruth
        // 1:15 from its scrolled position.
        assertEquals(1, ((ViewPager) topFragment().getView().findViewById(R.id.viewPager)).getCurrentItem());
        assertNotNull(findText(page(), "Ruth 1:15"));
        assertNotNull(findText(topFragment().getView(), "Trips"));
    }

    @Test
    public void longPressDeletesMark() {
        RecyclerView page = open(openFavorites(0), "General");
        row(page, "Ruth 1:1").performLongClick();
        idle(300);
        // Confirms the delete dialog that the long press opens.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("deleted", () -> page().getChildCount() == 1);
        assertEquals("[Jonah 1:1]", refs(page()).toString());
        // The bookmark flag must be cleared in the database too, not only removed from the list.
        assertFalse(verse(1, 1, 1).isBookmark());
    }

    /**
     * Opens a folder row's overflow menu and fires its listener for the given item directly
     * through the Robolectric shadow.
     */
    private void more(RecyclerView list, String folder, int item) {
        click(row(list, folder).findViewById(R.id.moreView));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle(300);
    }

    @Test
    public void folderIsRenamedAndDeleted() {
        RecyclerView list = openFavorites(0);
        more(list, "Trips", R.id.renameFolderButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.titleEditText)).setText("Travels");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("renamed", () -> findText(list, "Travels") != null);
        more(list, "Travels", R.id.deleteFolderButton);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("deleted", () -> findText(list, "Travels") == null);
        // The test expects deleting Trips to remove its three marks too, which leaves only
        // General's two.
        assertEquals(1, DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll().size());
        assertEquals(2, texts.loadAllFavorites().size());
        assertEquals("2", count(list, "General"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void allFavoritesShowsEveryMark() {
        openFavorites(0);
        click(view(R.id.allFavoritesButton));
        waitUntil("all", () -> topFragment() instanceof FolderFragment && page() != null);
        assertEquals("[Ruth 1:1, Ruth 1:2, Jonah 1:1, 2 Thessalonians 1:1, Philemon 1:1]", refs(page()).toString());
    }
}

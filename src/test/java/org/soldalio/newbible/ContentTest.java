/*
 * Exercises the contents overlay: picking book, chapter and verse, the testament filter, the
 * book-name search and the way back unwinds. Each test opens the overlay from the main menu first
 * and picks rows by their visible text.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import org.junit.Test;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.util.Settings;

public class ContentTest extends AppDriver {

    /**
     * Fails at once if the overlay did not open, and returns the book list, the overlay's first
     * level.
     */
    private RecyclerView openContents() {
        startApp();
        click(view(R.id.contentView));
        assertTrue(view(R.id.contentContainer).isShown());
        return view(R.id.rootRecyclerView);
    }

    private void pick(int listId, String text) {
        RecyclerView list = view(listId);
        // Clicks the whole row that holds the first shown text containing the given text, so the
        // row's own click listener runs. A text such as 3 also matches 13 if that row comes first.
        click(list.findContainingItemView(findText(list, text)));
    }

    private String title() {
        return ((TextView) view(R.id.toolbarTitle)).getText().toString();
    }

    @Test
    public void verseClosesContentsOnItsPageAtTheVerse() {
        openContents();
        pick(R.id.rootRecyclerView, "Thessalonians");
        pick(R.id.subChapterRecyclerView, "3");
        pick(R.id.textChapterRecyclerView, "14");
        idle(1500);
        assertFalse(view(R.id.contentContainer).isShown());
        assertEquals("2 Thessalonians 3", title());
        // Finds the verse text, then climbs to the row that is a direct child of the page list.
        View row = findText("And if any man obey not our word");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView page = (RecyclerView) row.getParent();
        // Verse 14 sits at position 13 of the page, so the page was scrolled to start at the
        // picked verse.
        assertEquals(13, ((LinearLayoutManager) page.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void filterShowsOneTestament() {
        RecyclerView books = openContents();
        Spinner filter = view(R.id.filterSpinner);
        // Spinner position 2 is the New Testament filter and position 1 the Old, as the stored
        // setting and the shown books confirm.
        filter.setSelection(2);
        idle(300);
        assertEquals(ContentTypeFilter.NEW_TESTAMENT, Settings.getInstance().getContentTypeFilter());
        assertNotNull(findText(books, "Philemon"));
        assertNull(findText(books, "Jonah"));
        filter.setSelection(1);
        idle(300);
        assertNotNull(findText(books, "Jonah"));
        assertNull(findText(books, "Philemon"));
    }

    @Test
    public void bookNameSearchOpensItsChapters() {
        openContents();
        SearchView search = view(R.id.searchView);
        search.setIconified(false);
        // Lower-case phil finds Philemon, so the name match ignores case; false sets the query
        // without submitting it.
        search.setQuery("phil", false);
        idle(500);
        SearchView.SearchAutoComplete box = search.findViewById(R.id.search_src_text);
        assertEquals(1, box.getAdapter().getCount());
        // Calls the suggestion listener directly with position 0; the null parent and view work
        // because it uses only the position.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle(300);
        assertNotNull(findText(view(R.id.subChapterTitleTextView), "Philemon"));
        assertEquals(1, ((RecyclerView) view(R.id.subChapterRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void backUnwindsVerseChapterBookList() {
        openContents();
        pick(R.id.rootRecyclerView, "Jonah");
        pick(R.id.subChapterRecyclerView, "2");
        // There is no idle after the first two backs, so each of those steps shows at once.
        activity.onBackPressed();
        assertFalse(view(R.id.contentTextContainer).isShown());
        assertTrue(view(R.id.contentSubChapterContainer).isShown());
        activity.onBackPressed();
        assertFalse(view(R.id.contentSubChapterContainer).isShown());
        assertTrue(view(R.id.rootRecyclerView).isShown());
        activity.onBackPressed();
        idle(300);
        assertFalse(view(R.id.contentContainer).isShown());
        assertTrue(view(R.id.toolbar).isShown());
        // The title is still that of the page that was open before the contents were shown.
        assertEquals("Ruth 1", title());
    }
}

/*
 * Drives the search screen: result counts for a word, the exact-phrase and partial-word options,
 * an empty or unmatched query, copying selected results, and opening a result and returning.
 * search() starts the app and opens the search screen only on its first call in a test, when
 * activity is still null. Later calls just replace the query on the screen already shown.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.SearchFragment;

public class SearchTest extends AppDriver {

    private View v(int id) {
        return topFragment().getView().findViewById(id);
    }

    private void search(String query) {
        // activity is null until startApp() has run in this test.
        if (activity == null) {
            startApp();
            click(view(R.id.searchButton));
            assertTrue(topFragment() instanceof SearchFragment);
        }
        ((SearchView) v(R.id.searchView)).setQuery(query, true);
        idle(500);
    }

    private int found() {
        return list().getAdapter().getItemCount();
    }

    private RecyclerView list() {
        return (RecyclerView) v(R.id.searchRecyclerView);
    }

    private View row(int i) {
        RecyclerView list = list();
        // Scrolls first, because rows that are not bound have no view holder.
        list.scrollToPosition(i);
        idle(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private String count() {
        return ((TextView) v(R.id.resultCountTextView)).getText().toString();
    }

    @Test
    public void wordShowsEachVerseAndCount() {
        search("moab");
        // The seven verses with "Moab", in book, chapter and verse order.
        String[] refs = {"Ruth 1:1", "Ruth 1:2", "Ruth 1:4", "Ruth 1:6", "Ruth 1:22", "Ruth 2:6", "Ruth 4:3"};
        assertEquals(refs.length, found());
        for (int i = 0; i < refs.length; i++) {
            assertNotNull(findText(row(i), refs[i]));
            assertNotNull(findText(row(i), "Moab"));
        }
        assertEquals("Found: 7", count());
    }

    @Test
    public void exactPhraseNarrowsTwoWords() {
        // Five verses contain both words, but only two contain them as the exact phrase.
        search("thy people");
        assertEquals(5, found());
        click(v(R.id.exactPhraseCheckBox));
        idle(500);
        assertEquals(2, found());
        assertNotNull(findText(row(0), "Ruth 1:10"));
        assertNotNull(findText(row(1), "Ruth 1:16"));
    }

    @Test
    public void partialAlsoFindsLongerWords() {
        search("moab");
        click(v(R.id.partialCheckBox));
        idle(500);
        // The partial option widens the result from 7 to 11, adding longer words such as
        // "Moabitess".
        assertEquals("Found: 11", count());
        assertNotNull(findText(row(5), "Moabitess"));
    }

    @Test
    public void noMatchOrEmptyQueryShowsNothing() {
        search("zebra");
        assertEquals(0, found());
        assertEquals("Found: 0", count());
        // With no match the bottom panel stays shown with "Found: 0"; a blank query hides it and
        // shows no toast.
        assertTrue(v(R.id.bottomPanel).isShown());
        search("  ");
        assertEquals(0, found());
        assertFalse(v(R.id.bottomPanel).isShown());
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void copiesTwoSelectedResults() {
        search("Orpah");
        // The first press on copy starts selection and the second copies the selected rows.
        click(v(R.id.copyView));
        click(row(0));
        click(row(1));
        // The counter shows selected out of found, here 2 of 2.
        assertNotNull(findText(v(R.id.selectCountTextView), "(2/2)"));
        click(v(R.id.copyView));
        String copied = ((ClipboardManager) activity.getSystemService(ClipboardManager.class))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // The clip starts with verse 4, has verse 14 on a new line and ends with one reference
        // that joins both numbers, "Ruth 1:4,14".
        assertTrue(copied.startsWith("4 And they took them wives of the women of Moab"));
        assertTrue(copied.contains("\n14 And they lifted up their voice"));
        assertTrue(copied, copied.endsWith("Ruth 1:4,14"));
    }

    @Test
    public void resultOpensItsVerseAndBackReturnsToResults() {
        search("Onesimus");
        click(row(0));
        idle(1500);
        assertTrue(topFragment() instanceof PagesFragment);
        assertEquals("Philemon 1", ((TextView) view(R.id.toolbarTitle)).getText().toString());
        View row = findText("I beseech thee for my son Onesimus");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Verse 10 is adapter position 9, and it must be the first visible row after opening.
        assertEquals(9, ((LinearLayoutManager) ((RecyclerView) row.getParent()).getLayoutManager()).findFirstVisibleItemPosition());
        activity.onBackPressed();
        idle(500);
        assertTrue(topFragment() instanceof SearchFragment);
        // Back restores both the query and its results.
        assertEquals("Onesimus", ((SearchView) v(R.id.searchView)).getQuery().toString());
        assertNotNull(findText(row(0), "Philemon 1:10"));
    }
}

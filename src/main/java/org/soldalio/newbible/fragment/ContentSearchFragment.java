/*
 * Adds book-name search to a screen's toolbar. initSearchToolbar inflates the menu and attaches a
 * ContentSearchAdapter to the SearchView for suggestions. It also turns query changes into
 * onSearch calls through an RxJava stream held in BaseFragment's disposables. Subclasses must call
 * initSearchToolbar with their toolbar and implement onChapterSelect and onSearch.
 */
package org.soldalio.newbible.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;

import good.news.bible.offline.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * A screen with a search by book name in its toolbar. Typing offers matching books; picking one
 * calls onChapterSelect, and the typed text, changed or submitted, goes to onSearch.
 */
public abstract class ContentSearchFragment extends BaseFragment {

    protected SearchView searchView;
    private ContentSearchAdapter searchAdapter;

    /**
     * Inflates getMenu() into the toolbar and wires its search item. A menu without the item
     * leaves searchView null.
     */
    protected void initSearchToolbar(Toolbar toolbar) {
        // getMenu picks the menu; an override needs an item with id searchView to get search at
        // all.
        toolbar.inflateMenu(getMenu());
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.searchView);
        if (searchItem == null) {
            return;
        }
        if (isExpandSearch()) {
            // Expanded before the SearchView is read, so the field is already open when the screen
            // appears.
            searchItem.expandActionView();
        }
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // The adapter is the SearchView's suggestion source. Its item ids are chapter ids, which
        // onSuggestionClick looks up in ChapterCache.
        searchAdapter = ContentSearchAdapter.attachTo(searchView);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // False leaves highlighting a suggestion to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                Chapter chapter = ChapterCache.getInstance().getChapterById(searchAdapter.getItemId(position));
                // Focus is cleared before the lookup, so the field lets go even when no chapter
                // matches.
                searchView.clearFocus();
                // An id with no cached chapter is dropped rather than passed on.
                if (chapter != null) {
                    onChapterSelect(chapter);
                }
                // True tells the SearchView the click was handled, so its default suggestion
                // handling does not run.
                return true;
            }
        });
        // Typing is debounced by 300 ms; a submit comes through the same stream.
        addDisposable(RxSearchView.queryTextChangeEvents(searchView)
                .skipInitialValue()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onSearch(event.queryText().toString())));
    }

    protected int getMenu() {
        return R.menu.menu_search;
    }

    /**
     * True opens the search item as soon as the toolbar is set up.
     */
    protected boolean isExpandSearch() {
        return false;
    }

    /**
     * Called only with a chapter found in ChapterCache.
     */
    protected abstract void onChapterSelect(Chapter chapter);

    /**
     * Gets the query text on the main thread, 300 ms after typing stops; the text can be empty
     * once the field is cleared.
     */
    protected abstract void onSearch(String text);
}

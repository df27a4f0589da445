/*
 * Builds and runs the overlay's toolbar, reporting back clicks, filter changes and picked books to
 * a ToolbarListener. The constructor colours the views for day or night mode, fills the filter
 * spinner from a string array and attaches a search adapter to the SearchView. showTitle decides
 * what is visible from two inputs: whether the search is open, and whether the current level
 * offers the filter. setBookFilter, the search listeners and closeSearch all go through showTitle.
 */
package org.soldalio.newbible.view.content;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnItemSelectedListenerImpl;

/**
 * Toolbar of the contents overlay: back, the level title, the book filter (all books, Old or New
 * Testament) and a search by book name. While the search is open it takes the place of the title
 * and the filter.
 */
public class ContentToolbarViewHolder {
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.filterSpinner)
    Spinner filterSpinner;
    @BindView(R.id.searchView)
    SearchView searchView;

    private View toolbarContainer;
    private ToolbarListener toolbarListener;
    private ContentSearchAdapter searchAdapter;
    /**
     * False until setBookFilter is called, so any showTitle before then hides the spinner.
     */
    private boolean bookFilter;

    public ContentToolbarViewHolder(View toolbarContainer, ToolbarListener toolbarListener) {
        ButterKnife.bind(this, toolbarContainer);
        this.toolbarContainer = toolbarContainer;
        this.toolbarListener = toolbarListener;
        initViews();
        initFilter();
        initSearch();
    }

    private void initViews() {
        // The colour resource is chosen once, at construction. The same one tints the back icon,
        // the title and the spinner background.
        int iconColor = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        toolbarContainer.setBackgroundResource(ColorUtil.getToolBarBackgroundResource());
        ColorUtil.getInstance().setColorState(backImageView, iconColor);
        ColorUtil.getInstance().setTextColor(titleTextView, iconColor);
        ViewCompat.setBackgroundTintList(filterSpinner, ColorStateList.valueOf(ColorUtil.getInstance().getColorByRes(iconColor)));
        backImageView.setOnClickListener(view -> toolbarListener.onBackClick());
    }

    /**
     * The spinner rows follow the order of ContentTypeFilter: all books, Old Testament, New
     * Testament. The spinner also reports its first selection on layout; that one changes nothing
     * and is skipped.
     */
    private void initFilter() {
        ArrayAdapter<CharSequence> filterAdapter = ArrayAdapter.createFromResource(toolbarContainer.getContext(),
                R.array.content_type_filter, R.layout.item_content_filter);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(filterAdapter);
        // Restores the saved filter's row without animating it.
        filterSpinner.setSelection(Settings.getInstance().getContentTypeFilter().ordinal(), false);
        filterSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The row index is used as the enum ordinal; for example, row 2 gives values()[2].
                ContentTypeFilter filter = ContentTypeFilter.values()[position];
                // Reselecting the current filter, including the spinner's first report, writes
                // nothing.
                if (filter == Settings.getInstance().getContentTypeFilter()) {
                    return;
                }
                Settings.getInstance().setContentTypeFilter(filter);
                // Saved before the listener runs, so anything that reads Settings in
                // onFilterChange sees the new value.
                Settings.getInstance().save();
                toolbarListener.onFilterChange();
            }
        });
    }

    private void initSearch() {
        searchAdapter = ContentSearchAdapter.attachTo(searchView);
        ColorUtil.getInstance().prepareIconMode(searchView);
        // Opening the search hides the title and the filter to give it room.
        searchView.setOnSearchClickListener(view -> showTitle(false));
        searchView.setOnCloseListener(() -> {
            showTitle(true);
            // Returning false lets SearchView run its own close handling, which collapses it to
            // the icon.
            return false;
        });
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Moving the highlight over a suggestion does nothing here.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The adapter's id and text for that row are passed on as the book's id and title.
                toolbarListener.onChapterSelect(searchAdapter.getItemId(position), searchAdapter.getItemText(position));
                // Returning true tells SearchView the click is handled, so it does not replace the
                // query with the suggestion.
                return true;
            }
        });
    }

    private void showTitle(boolean show) {
        titleTextView.setVisibility(show ? View.VISIBLE : View.GONE);
        filterSpinner.setVisibility(show && bookFilter ? View.VISIBLE : View.GONE);
    }

    /**
     * The filter is offered only on the book list.
     */
    public void setBookFilter(boolean bookFilter) {
        this.bookFilter = bookFilter;
        // isIconified is true while the search is closed, so the title and filter come back only
        // then.
        showTitle(searchView.isIconified());
    }

    public void closeSearch() {
        // The query is cleared without submitting, then the search is collapsed. The title is
        // restored here directly as well.
        searchView.setQuery("", false);
        searchView.setIconified(true);
        showTitle(true);
    }

    public void setToolbarTitle(int titleRes) {
        titleTextView.setText(titleRes);
    }
}

/*
 * Runs a query through TextSearchService with the two option flags read from Settings, and pushes
 * each result list to the adapter, to the bottom panel's count, and to the static lastQuery and
 * lastResults. Every path ends in showResults: a submit, blank text, an option change, the first
 * open and the return from a page. A tap either toggles a selection, or stores the page, text row
 * and list position in Settings and BackStackService before opening PagesFragment; initActions
 * reads them back on the way in. Copy and share group the selected verses by chapter into one
 * text.
 */
package org.soldalio.newbible.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.CompoundButtonCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.SearchResultAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.TextSearchService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.holder.SearchCopyShareHolder;

/**
 * Full-text search of the verses, with the exact-phrase and partial-word options kept in Settings.
 * The bottom panel shows the result count, or in selection mode the selected count with copy and
 * share. A result opens its chapter's page scrolled to the verse, and Back from there reopens this
 * screen on the same query and results.
 */
public class SearchFragment extends BaseFragment implements SearchCopyShareHolder.SearchCopyShareListener {

    /**
     * Each field is filled by SearchFragment_ViewBinding and must exist in fragment_search.
     */
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.exactPhraseCheckBox)
    AppCompatCheckBox exactPhraseCheckBox;
    @BindView(R.id.partialCheckBox)
    AppCompatCheckBox partialCheckBox;
    @BindView(R.id.searchRecyclerView)
    RecyclerView searchRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.bottomPanel)
    View bottomPanel;
    @BindView(R.id.resultCountTextView)
    TextView resultCountTextView;

    // Kept outside the instance: Back from a result's page opens a new SearchFragment without
    // arguments.
    private static String lastQuery = "";
    /**
     * Every showResults replaces this reference, an empty search included, so after a blank query
     * it holds an empty list and lastQuery is blank.
     */
    private static List<Text> lastResults = new ArrayList<>();

    /**
     * Holds the models and the selection; the counts and prepareSelectedText read them from here.
     */
    private SearchResultAdapter adapter;
    /**
     * Receives this fragment as its listener and keeps the bottom panel's open state and selected
     * count.
     */
    private SearchCopyShareHolder copyShareHolder;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.search_title);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_search;
    }

    @Override
    protected int getBackgroundColor() {
        return settings.getPageBgColor();
    }

    @Override
    protected void initActions() {
        // The bottom panel takes the toolbar's look, and its select-all box takes the toolbar icon
        // colour for day or night mode.
        bottomPanel.setBackgroundResource(ColorUtil.getToolBarBackgroundResource());
        ColorUtil.getInstance().prepareTextMode(bottomPanel);
        CompoundButtonCompat.setButtonTintList(bottomPanel.findViewById(R.id.selectAllCheckBox),
                ColorStateList.valueOf(ColorUtil.getInstance().getColorByRes(settings.isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n)));
        // The holder and the adapter are built before initOptions, initSearchView and showResults,
        // which all use them.
        copyShareHolder = new SearchCopyShareHolder(bottomPanel, this);
        adapter = new SearchResultAdapter(this::onItemClick);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchRecyclerView.setAdapter(adapter);
        initOptions();
        initSearchView();

        // Back from a result's page: the same query and results, at the opened result. The stack
        // is cleared so that Back from here leaves the search.
        if (BackStackService.getInstance().isSearchStack()) {
            // With submit false the query is only shown. The change listener acts only on blank
            // text, so no new search starts and the saved results appear as they were.
            searchView.setQuery(lastQuery, false);
            showResults(lastQuery, lastResults);
            // This is the list position that onItemClick stored, e.g. 12 for the thirteenth row.
            searchRecyclerView.scrollToPosition(BackStackService.getInstance().getListPosition());
            BackStackService.getInstance().clear();
        } else {
            // A fresh open shows a blank query and no results, with the bottom panel closed.
            showResults("", new ArrayList<>());
        }
    }

    /**
     * A changed option is saved and runs the current query again.
     */
    private void initOptions() {
        // The saved options are set before the listeners are attached, so restoring them does not
        // start a search.
        exactPhraseCheckBox.setChecked(settings.isSearchExactPhrase());
        partialCheckBox.setChecked(settings.isSearchPartial());
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(exactPhraseCheckBox, partialCheckBox);
        CompoundButtonCompat.setButtonTintList(exactPhraseCheckBox, ColorStateList.valueOf(settings.getTextColor()));
        CompoundButtonCompat.setButtonTintList(partialCheckBox, ColorStateList.valueOf(settings.getTextColor()));
        exactPhraseCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchExactPhrase(isChecked);
            settings.save();
            // The query runs again with the text now in the box; a blank box only clears the list.
            search(searchView.getQuery().toString());
        });
        partialCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchPartial(isChecked);
            settings.save();
            search(searchView.getQuery().toString());
        });
    }

    /**
     * A submit runs the search; clearing the text clears the results.
     */
    private void initSearchView() {
        // The text field inside SearchView takes the reading text colour, and its hint takes a
        // fixed resource colour.
        SearchView.SearchAutoComplete searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(settings.getTextColor());
        searchText.setHintTextColor(ColorUtil.getInstance().getColorByRes(R.color.content_button_text_last));
        // Tinted through the image views, which mutate their icons, so the shared search icons of
        // the toolbars keep their colour.
        ColorStateList iconColor = ColorStateList.valueOf(settings.getTextColor());
        ImageViewCompat.setImageTintList(searchView.findViewById(R.id.search_mag_icon), iconColor);
        ImageViewCompat.setImageTintList(searchView.findViewById(R.id.search_close_btn), iconColor);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Dropping focus takes the keyboard away from the results. Returning true marks
                // the submit as handled.
                searchView.clearFocus();
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only blank text acts here, so typing does not search until submit; clearing the
                // box with the close button empties the list.
                if (newText.trim().isEmpty()) {
                    search(newText);
                }
                // Returning false leaves the change to SearchView's default handling.
                return false;
            }
        });
    }

    /**
     * A blank query never reaches TextSearchService. Otherwise the progress bar stays visible
     * until showResults hides it. The options are read at call time, so a run started by an option
     * change uses the new value. The subscription joins the fragment's disposables.
     */
    private void search(String query) {
        if (query.trim().isEmpty()) {
            showResults(query, new ArrayList<>());
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        addDisposable(TextSearchService.getInstance()
                .searchObservable(query, settings.isSearchExactPhrase(), settings.isSearchPartial())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(results -> showResults(query, results)));
    }

    /**
     * An empty query closes the bottom panel; any other shows its count, 0 included, and leaves
     * selection mode.
     */
    private void showResults(String query, List<Text> results) {
        // Saved for the way back from a result's page.
        lastQuery = query;
        lastResults = results;
        progressBar.setVisibility(View.GONE);
        adapter.setModels(results);
        // Selection mode is dropped after the models are replaced, so a new list never opens with
        // items selected.
        adapter.setSelectMode(false);
        // For example, 0 selected of 25 results.
        copyShareHolder.updateSelectedCount(0, results.size());
        resultCountTextView.setText(resultCountTextView.getResources().getString(R.string.search_result_count, results.size()));
        if (query.trim().isEmpty()) {
            copyShareHolder.closeBottomPanel();
        } else {
            copyShareHolder.openBottomPanel();
        }
    }

    /**
     * In selection mode a tap selects or unselects. Otherwise the result opens: its chapter's page
     * becomes the last page and its row the text position (rank is 1-based, the row 0-based), and
     * the search stack remembers the list position for the way back.
     */
    private void onItemClick(int position) {
        // A position with no model is ignored.
        Text text = adapter.getModel(position);
        if (text == null) {
            return;
        }
        if (adapter.isSelectMode()) {
            adapter.toggleSelected(position);
            // The panel count follows each toggle, e.g. 3 of 25.
            copyShareHolder.updateSelectedCount(adapter.getSelectedCount(), adapter.getItemCount());
            return;
        }
        // The chapter's page index comes from ChapterCache, looked up by chapter id and chapter
        // number.
        int page = ChapterCache.getInstance().getPosition(text.getChapter_id(), text.getChapter_num());
        // Stores the tapped row for scrollToPosition in initActions, together with the verse row;
        // for example, rank 7 gives row 6.
        BackStackService.getInstance().addType(BackStackService.Type.SEARCH, position, text.getRank().intValue() - 1);
        BackStackService.getInstance().setTextPagePosition(text.getRank().intValue() - 1);
        settings.setLastPage(page);
        settings.save();
        hideKeyBoard();
        // No arguments are passed. The page and row reach PagesFragment through Settings and
        // BackStackService.
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    @Override
    public void closeSelectedMode() {
        adapter.setSelectMode(false);
    }

    @Override
    public void openSelectedMode() {
        adapter.setSelectMode(true);
    }

    @Override
    public void selectAll(boolean isCheck) {
        adapter.selectAll(isCheck);
        // The counts are read back from the adapter after the change, e.g. 25 of 25 or 0 of 25.
        copyShareHolder.updateSelectedCount(adapter.getSelectedCount(), adapter.getItemCount());
    }

    /**
     * The shared text is the app name, ". " and then the prepared text, as on the reading page.
     */
    @Override
    public void shareItems() {
        String text = prepareSelectedText();
        // With nothing selected, nothing is sent.
        if (text.isEmpty()) {
            return;
        }
        // Goes through EmailUtils.sentShare, with the feedback address and subject taken from
        // resources.
        EmailUtils.sentShare(getContext(), new String[]{getString(R.string.feedback_email)},
                getString(R.string.feedback_subject), getString(R.string.app_name) + ". " + text);
    }

    @Override
    public void copyItems() {
        String text = prepareSelectedText();
        if (text.isEmpty()) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "text", and a toast confirms the copy.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Selected verses of one chapter are prepared together, so each chapter gets its own
     * reference; chapters are separated by a blank line. Empty when nothing is selected.
     */
    private String prepareSelectedText() {
        // Runs follow the order that getSelectedList returns. A text whose chapter id or number
        // differs from the first text of the current run closes that run. For example, verses 3
        // and 5 of one chapter followed by verse 1 of another give two blocks. A chapter whose
        // verses are not adjacent in that order gets two blocks.
        StringBuilder builder = new StringBuilder();
        List<Text> chapterTexts = new ArrayList<>();
        for (Text text : adapter.getSelectedList()) {
            if (!chapterTexts.isEmpty()
                    && (chapterTexts.get(0).getChapter_id() != text.getChapter_id()
                    || chapterTexts.get(0).getChapter_num() != text.getChapter_num())) {
                appendChapterText(builder, chapterTexts);
                chapterTexts = new ArrayList<>();
            }
            chapterTexts.add(text);
        }
        // No later text closes the last run, so it is flushed here.
        if (!chapterTexts.isEmpty()) {
            appendChapterText(builder, chapterTexts);
        }
        return builder.toString();
    }

    private void appendChapterText(StringBuilder builder, List<Text> texts) {
        // The blank line goes only between blocks, never before the first one.
        if (builder.length() > 0) {
            builder.append("\n\n");
        }
        // The reference comes from the block's first text, and every text in the block shares that
        // chapter.
        builder.append(ShareTextUtil.prepareText(texts, texts.get(0).getChapter_id(), texts.get(0).getChapter_num(), true));
    }
}

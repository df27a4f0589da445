/*
 * Shows one book's chapter numbers as a five-column grid above the book list and passes a tapped
 * number on to the verse level. show stores the book's id and title, loads the numbers through
 * TextDBService and sets the toolbar title. onItemClick hands those stored values to
 * openTextChapterView, so show must run before any tap. hide only hides this level and puts the
 * book list's title back.
 */
package org.soldalio.newbible.view.content;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.recycler.ContentSubAdapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Chapter level of the contents overlay: the chapter numbers of one book in a grid, over the book
 * list. The numbers are those the book's pages use.
 */
public class ContentSubChapterViewHolder {
    private static final int SPAN_COUNT = 5;

    @BindView(R.id.subChapterTitleTextView)
    TextView subChapterTitleTextView;
    @BindView(R.id.subChapterRecyclerView)
    RecyclerView subChapterRecyclerView;

    private View containerView;
    private ContentNavigationHandler navigationHandler;
    private ContentSubAdapter adapter;
    /**
     * The book id and title from the last show, read by onItemClick.
     */
    private long chapterId;
    private String chapterTitle;

    public ContentSubChapterViewHolder(View containerView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, containerView);
        this.containerView = containerView;
        this.navigationHandler = navigationHandler;
        subChapterRecyclerView.setLayoutManager(new GridLayoutManager(containerView.getContext(), SPAN_COUNT));
        adapter = new ContentSubAdapter(this::onItemClick);
        subChapterRecyclerView.setAdapter(adapter);
    }

    /**
     * chapterId and chapterTitle are the book's.
     */
    public void show(long chapterId, String chapterTitle) {
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        // The background is set on each show, so it follows the current day or night colours while
        // covering the book list beneath.
        containerView.setBackgroundColor(ColorUtil.getBackgroundColor());
        containerView.setVisibility(View.VISIBLE);
        subChapterTitleTextView.setText(chapterTitle);
        SettingsTextStyleUtil.prepareSettingsTextColor(subChapterTitleTextView);
        updateToolbarTitle();
        adapter.setModels(DaoServiceFactory.getInstance().getService(TextDBService.class).getChapterTextList(chapterId));
        adapter.notifyDataSetChanged();
        // Scrolled back to the top, since one holder is reused for every book.
        subChapterRecyclerView.scrollToPosition(0);
    }

    /**
     * The book list shows again, so its title comes back.
     */
    public void hide() {
        containerView.setVisibility(View.GONE);
        navigationHandler.setToolbarTitle(R.string.content_title_books);
    }

    public boolean isShow() {
        return containerView.getVisibility() == View.VISIBLE;
    }

    public void updateToolbarTitle() {
        navigationHandler.setToolbarTitle(R.string.content_title_chapters);
    }

    private void onItemClick(int position) {
        Integer chapterNum = adapter.getModel(position);
        // Positions without a number are ignored.
        if (chapterNum == null) {
            return;
        }
        navigationHandler.openTextChapterView(chapterId, chapterTitle, chapterNum);
    }
}

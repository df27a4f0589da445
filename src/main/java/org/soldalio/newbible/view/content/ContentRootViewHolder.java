/*
 * Fills and shows the book list of the contents overlay and sends a tapped book on to the chapter
 * level. The rows come from two sources. One is the ids kept by LastChaptersService, looked up in
 * ChapterCache. The other is ChapterCache's full list, cut down by the saved content filter. show
 * and doFilter both rebuild the adapter from scratch, so a filter change only needs doFilter.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.ContentRootAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;

/**
 * Book level of the contents overlay: the recently read books, then every book or one testament's,
 * as Settings' content filter says. Its rows are the adapter.holder ContentRoot* holders. It stays
 * visible under the chapter and verse levels.
 */
public class ContentRootViewHolder {
    @BindView(R.id.rootRecyclerView)
    RecyclerView rootRecyclerView;

    private View containerView;
    private ContentNavigationHandler navigationHandler;
    /**
     * Holds both lists, and taps are turned back into books through it, so recent rows and
     * full-list rows map from one index.
     */
    private ContentRootAdapter adapter;

    public ContentRootViewHolder(View containerView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, containerView);
        this.containerView = containerView;
        this.navigationHandler = navigationHandler;
        rootRecyclerView.setLayoutManager(new LinearLayoutManager(containerView.getContext()));
        adapter = new ContentRootAdapter(this::onItemClick);
        rootRecyclerView.setAdapter(adapter);
    }

    public void show() {
        containerView.setVisibility(View.VISIBLE);
        navigationHandler.setToolbarTitle(R.string.content_title_books);
        // The list is refiltered on every show, so a filter saved while it was hidden takes
        // effect.
        doFilter();
    }

    /**
     * Reloads the rows for the current filter and goes back to the top.
     */
    public void doFilter() {
        adapter.setModels(getLastChapters(), getChapters());
        adapter.notifyDataSetChanged();
        // Scrolled back to the top, since the old position may lie past the end of a shorter list.
        rootRecyclerView.scrollToPosition(0);
    }

    /**
     * The Old Testament is book mode 1 and the New Testament the modes above 1, as in
     * ChapterCache.getCountPageByMode.
     */
    private List<Chapter> getChapters() {
        ContentTypeFilter filter = Settings.getInstance().getContentTypeFilter();
        List<Chapter> chapters = ChapterCache.getInstance().getChapterList();
        if (filter == ContentTypeFilter.ALL) {
            // With ALL, the stream is skipped and the cache's list is used as it is.
            return chapters;
        }
        // For example, a book with mode 1 is kept only under OLD_TESTAMENT, and one with mode 2
        // only under NEW_TESTAMENT.
        return Stream.of(chapters)
                .filter(chapter -> filter == ContentTypeFilter.OLD_TESTAMENT ? chapter.getMode() == 1 : chapter.getMode() > 1)
                .toList();
    }

    /**
     * Ids no longer in the book list are skipped.
     */
    private List<Chapter> getLastChapters() {
        List<Chapter> result = new ArrayList<>();
        // Kept in the order LastChaptersService gives.
        for (Long chapterId : LastChaptersService.getInstance().getChapterIds()) {
            Chapter chapter = ChapterCache.getInstance().getChapterById(chapterId);
            if (chapter != null) {
                result.add(chapter);
            }
        }
        return result;
    }

    private void onItemClick(int position) {
        Chapter chapter = adapter.getModel(position);
        // getModel can return null for a row that holds no book; such taps are ignored.
        if (chapter == null) {
            return;
        }
        // The book's id and title go on so the chapter level can load its numbers and show its
        // name.
        navigationHandler.openSubChapterView(chapter.getId(), chapter.getTitle());
    }
}

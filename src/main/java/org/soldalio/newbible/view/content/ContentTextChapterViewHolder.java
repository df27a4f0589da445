/*
 * Lists one chapter's verse numbers in a five-column grid and, on a tap, records where the reader
 * should jump. show loads the chapter's rows, drops headings (a null head counts as 0, an ordinary
 * verse), and keeps the rest in verses. The order of verses matches the adapter's numbers.
 * onItemClick reads a verse by that shared index, stores the page from ChapterCache in Settings
 * and the row in BackStackService, then tells the handler.
 */
package org.soldalio.newbible.view.content;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;

import good.news.bible.offline.R;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.ContentTextAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Verse level of the contents overlay: the verse numbers of one chapter in a grid, over the chapter
 * grid. Picking a verse saves its chapter's page and its row on that page, then reports the pick.
 */
public class ContentTextChapterViewHolder {
    private static final int SPAN_COUNT = 5;

    @BindView(R.id.textChapterTitleTextView)
    TextView textChapterTitleTextView;
    @BindView(R.id.textChapterRecyclerView)
    RecyclerView textChapterRecyclerView;

    private View containerView;
    private ContentNavigationHandler navigationHandler;
    private ContentTextAdapter adapter;
    /**
     * Same order and length as the adapter's numbers; onItemClick indexes it by grid position.
     */
    private List<Text> verses;
    /**
     * The book id and chapter number from the last show, needed to look up the page.
     */
    private long chapterId;
    private int chapterNum;

    public ContentTextChapterViewHolder(View containerView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, containerView);
        this.containerView = containerView;
        this.navigationHandler = navigationHandler;
        textChapterRecyclerView.setLayoutManager(new GridLayoutManager(containerView.getContext(), SPAN_COUNT));
        adapter = new ContentTextAdapter(this::onItemClick);
        textChapterRecyclerView.setAdapter(adapter);
    }

    /**
     * chapterId is the book's; title is the shown name, e.g. "John 3".
     */
    public void show(long chapterId, int chapterNum, String title) {
        this.chapterId = chapterId;
        this.chapterNum = chapterNum;
        containerView.setBackgroundColor(ColorUtil.getBackgroundColor());
        containerView.setVisibility(View.VISIBLE);
        textChapterTitleTextView.setText(title);
        SettingsTextStyleUtil.prepareSettingsTextColor(textChapterTitleTextView);
        navigationHandler.setToolbarTitle(R.string.content_title_verses);
        // Heading rows have no verse number to offer.
        verses = Stream.of(DaoServiceFactory.getInstance().getService(TextDBService.class)
                .readByChapterIdAndChapterNum(chapterId, chapterNum))
                .filter(text -> text.getHead() == null || text.getHead() == 0)
                .toList();
        // The grid shows each verse's position field. The row to jump to comes from the rank
        // later, not from this number.
        adapter.setModels(Stream.of(verses).map(Text::getPosition).toList());
        adapter.notifyDataSetChanged();
        textChapterRecyclerView.scrollToPosition(0);
    }

    public void hide() {
        containerView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return containerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Rank is 1-based and the row on the page 0-based; for example, rank 5 becomes row 4. The
     * reader moves to the saved last page and scrolls to the row.
     */
    private void onItemClick(int position) {
        Text text = verses.get(position);
        Settings settings = Settings.getInstance();
        // Saved at once, so the reader, which opens the saved last page, finds the new value.
        settings.setLastPage(ChapterCache.getInstance().getPosition(chapterId, chapterNum));
        settings.save();
        // The rank is unboxed here, so a null rank would throw.
        BackStackService.getInstance().setTextPagePosition(text.getRank().intValue() - 1);
        // Called last, after both the page and the row are stored.
        navigationHandler.onTextSelect();
    }
}

/*
 * Runs a stacked content browser inside one container view: a toolbar, a root list, a sub-chapter
 * list and a text-chapter view, each handled by its own holder. The constructor binds the four
 * containers, then builds the holders. The toolbar gets an inner listener that routes back, filter
 * and chapter-pick events here. The other three holders get this object as their navigation
 * handler. Back presses unwind text view, then sub-chapter view, then the whole container, and the
 * selection fields are reset as each level closes.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import good.news.bible.offline.R;

import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.ColorUtil;

public class ContentViewHolder implements ContentNavigationHandler, BaseFragment.NavigationHandler.BackPressedListener {
    /**
     * Set by openSubChapterView and reset to 0 when back leaves the sub-chapter level; read
     * through getChapterId only while the container is visible.
     */
    private long chapterId;
    /**
     * Set by openTextChapterView and reset to 0 when back closes the text view.
     */
    private int chapterNum;
    private String chapterTitle;

    @BindView(R.id.toolbarContainer)
    View toolbarContainer;
    @BindView(R.id.contentRootContainer)
    View contentRootContainer;
    @BindView(R.id.contentSubChapterContainer)
    View contentSubChapterContainer;
    @BindView(R.id.contentTextContainer)
    View contentTextContainer;

    private ContentToolbarViewHolder toolbarHolder;
    private ContentRootViewHolder rootViewHolder;

    private ContentSubChapterViewHolder subChapterHolder;
    private ContentTextChapterViewHolder textChapterHolder;

    private ContentListener contentListener;
    private View containerView;
    private ToolbarListener toolbarListener;

    /**
     * Must run before the toolbar holder is built in the constructor, because the holder receives
     * toolbarListener and would otherwise get null.
     */
    private void initToolbarListener() {
        toolbarListener = new ToolbarListener() {
            @Override
            public void onBackClick() {
                skipBackPressed();
            }

            @Override
            public void onFilterChange() {
                rootViewHolder.doFilter();
            }

            @Override
            public void onChapterSelect(long chapterId, String chapterTitle) {
                openSubChapterView(chapterId, chapterTitle);
            }
        };
    }

    public ContentViewHolder(View parentView, ContentListener contentListener) {
        // Binding comes first, since the four container fields passed to the holders below are
        // only filled by it.
        ButterKnife.bind(this, parentView);
        this.contentListener = contentListener;
        containerView = parentView;
        initToolbarListener();

        toolbarHolder = new ContentToolbarViewHolder(toolbarContainer, toolbarListener);
        rootViewHolder = new ContentRootViewHolder(contentRootContainer, this);
        subChapterHolder = new ContentSubChapterViewHolder(contentSubChapterContainer, this);
        textChapterHolder = new ContentTextChapterViewHolder(contentTextContainer, this);
        toolbarHolder.setBookFilter(true);
        toolbarHolder.closeSearch();
    }

    /**
     * Resets to the root level each time: root shown, sub-chapter and text views hidden, search
     * closed and book filter on.
     */
    public void show() {
        containerView.setVisibility(View.VISIBLE);
        containerView.setBackgroundColor(ColorUtil.getBackgroundColor());
        rootViewHolder.show();
        toolbarHolder.closeSearch();
        toolbarHolder.setBookFilter(true);
        subChapterHolder.hide();
        textChapterHolder.hide();
    }

    @Override
    public void setToolbarTitle(int titleRes) {
        toolbarHolder.setToolbarTitle(titleRes);
    }

    @Override
    public void openSubChapterView(long chapterId, String chapterTitle) {
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        // Hides any open text view so the sub-chapter list becomes the top level, and turns the
        // book filter off.
        textChapterHolder.hide();
        subChapterHolder.show(chapterId, chapterTitle);
        toolbarHolder.setBookFilter(false);
        toolbarHolder.closeSearch();
    }

    @Override
    public void openTextChapterView(long chapterId, String bookName, int chapterNum) {
        this.chapterNum = chapterNum;
        // For example, bookName "Genesis" and chapterNum 3 give the title "Genesis 3".
        String chapterTitle = bookName + " " + chapterNum;
        // The sub-chapter view is left as it is, so back from the text view returns to it.
        textChapterHolder.show(chapterId, chapterNum, chapterTitle);
        toolbarHolder.setBookFilter(false);
        toolbarHolder.closeSearch();
    }

    @Override
    public void onTextSelect() {
        // Closes the whole container and reports true to the listener, unlike back at the root
        // level, which reports false.
        hide();
        contentListener.onHideContent(true);
    }

    public void hide() {
        containerView.setVisibility(View.GONE);
        subChapterHolder.hide();
        textChapterHolder.hide();

    }

    public boolean isShow() {
        return containerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean skipBackPressed() {
        // Returns false while hidden, so the caller handles the back press itself.
        if (!isShow()) {
            return false;
        }
        // At text level only the text view closes; chapterId and chapterTitle are kept for the
        // sub-chapter view, whose title is put back.
        if (textChapterHolder.isShow()) {
            chapterNum = 0;
            textChapterHolder.hide();
            subChapterHolder.updateToolbarTitle();
            return true;
        }
        // Leaving the sub-chapter or root level clears the selection and resets the toolbar before
        // deciding which level to close.
        toolbarHolder.closeSearch();
        toolbarHolder.setBookFilter(true);
        chapterTitle = "";
        chapterId = 0;
        if (subChapterHolder.isShow()) {
            subChapterHolder.hide();
            return true;
        }
        hide();

        contentListener.onHideContent(false);

        return true;
    }

    public long getChapterId() {
        // While hidden, the getters return 0, 0 and "" even if the fields still hold older values,
        // for example after onTextSelect.
        return isShow() ? chapterId : 0;
    }

    public int getChapterNum() {
        return isShow() ? chapterNum : 0;
    }

    public String getChapterTitle() {
        return isShow() ? chapterTitle : "";
    }
}

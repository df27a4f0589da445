/*
 * Connects the title text and chapter grid fields of ContentSubChapterViewHolder to their views
 * when its constructor calls ButterKnife.bind.
 */
package org.soldalio.newbible.view.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

/**
 * Fills the title and the grid. findRequiredViewAsType throws if an id is missing or has another
 * view type.
 */
public class ContentSubChapterViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public ContentSubChapterViewHolder_ViewBinding(ContentSubChapterViewHolder target, View source) {
        // Each lookup also checks the view type, so a layout that uses another view class for an
        // id fails at bind time rather than at first use.
        target.subChapterTitleTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTitleTextView, "field 'subChapterTitleTextView'", TextView.class);
        target.subChapterRecyclerView = Utils.findRequiredViewAsType(source, R.id.subChapterRecyclerView, "field 'subChapterRecyclerView'", RecyclerView.class);
    }

    /**
     * Does nothing; the bound fields keep their views.
     */
    @Override
    public void unbind() {
    }
}

/*
 * Connects the title text and verse grid fields of ContentTextChapterViewHolder to their views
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
public class ContentTextChapterViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public ContentTextChapterViewHolder_ViewBinding(ContentTextChapterViewHolder target, View source) {
        // The string names the field in the exception's message. The type check makes a mismatched
        // layout fail at bind time.
        target.textChapterTitleTextView = Utils.findRequiredViewAsType(source, R.id.textChapterTitleTextView, "field 'textChapterTitleTextView'", TextView.class);
        target.textChapterRecyclerView = Utils.findRequiredViewAsType(source, R.id.textChapterRecyclerView, "field 'textChapterRecyclerView'", RecyclerView.class);
    }

    /**
     * Does nothing; the bound fields keep their views.
     */
    @Override
    public void unbind() {
    }
}

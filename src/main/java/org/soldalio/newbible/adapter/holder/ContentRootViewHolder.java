/*
 * One chapter row: updateView writes the chapter title and then colours it through
 * updateTextColor. Subclasses override that hook to change the colour rule. The row's background
 * view is exposed to the base holder.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import good.news.bible.offline.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class ContentRootViewHolder extends ContentRootBaseViewHolder {

    View backgroundView;

    TextView chapterTextView;

    public ContentRootViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(Object data) {
        Chapter chapter = (Chapter) data;
        // A null chapter leaves the row showing whatever it last held.
        if (chapter == null) {
            return;
        }
        chapterTextView.setText(chapter.getTitle());
        updateTextColor(chapter);
        // Forces a redraw after the colour change so the new colour shows at once.
        chapterTextView.invalidate();
    }

    protected void updateTextColor(Chapter bibleChapter) {
        // Mode 2 chapters are shown in red
        if (bibleChapter.getMode() != 2) {
            SettingsTextStyleUtil.prepareSettingsTextColor(chapterTextView);
        } else {
            ColorUtil.getInstance().setTextColor(chapterTextView, R.color.red_text);
        }
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}

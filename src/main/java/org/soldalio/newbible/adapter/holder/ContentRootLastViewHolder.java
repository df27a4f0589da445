/*
 * Variant of the chapter row whose background takes the page colour. Its text always uses the
 * fixed last-row colour, whatever the chapter's mode. It reports no background view to the base
 * holder.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import good.news.bible.offline.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentRootLastViewHolder extends ContentRootViewHolder {

    public ContentRootLastViewHolder(View itemView) {
        super(itemView);
        // backgroundView is inherited and already bound once super returns. The page colour is
        // applied once here and not again on rebind.
        backgroundView.setBackgroundColor(Settings.getInstance().getPageBgColor());
    }

    @Override
    protected void updateTextColor(Chapter chapter) {
        // Overrides the mode-based colouring, so mode 2 chapters are not shown in red in this row.
        ColorUtil.getInstance().setTextColor(chapterTextView, R.color.content_button_text_last);
    }

    @Override
    public View getBackgroundView() {
        return null;
    }
}

/*
 * Binds one verse found by a search into a list row and shows or hides the row's selection check
 * box. The constructor styles the views once: the reading text colour, the reading font, and a
 * check box tint from Settings. updateView writes the reference and verse text but never touches
 * the check box; the caller sets it through setSelectState.
 */
package org.soldalio.newbible.adapter.holder;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindView;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * One search result: the reference, e.g. "John 3:16", over the verse text in the reading font.
 * The check box shows only in selection mode.
 */
public class SearchResultViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.selectCheckBox)
    AppCompatCheckBox selectCheckBox;

    public SearchResultViewHolder(View itemView) {
        super(itemView);
        prepareSettingsTextColor(titleTextView);
        SettingsTextStyleUtil.prepareSettingsText(textTextView);
        // The tint is taken once at creation, so holders built before a text colour change keep
        // the old tint.
        CompoundButtonCompat.setButtonTintList(selectCheckBox, ColorStateList.valueOf(Settings.getInstance().getTextColor()));
    }

    @Override
    public void updateView(Object data) {
        Text text = (Text) data;
        // getModel returns null for an out-of-range position; the row then keeps what it showed
        // before.
        if (text == null) {
            return;
        }
        // The book name comes from ChapterCache, followed by the chapter number and the verse
        // position.
        titleTextView.setText(ChapterCache.getInstance().getChapterNameById(text.getChapter_id())
                + " " + text.getChapter_num() + ":" + text.getPosition());
        textTextView.setText(SpannedUtil.fromHtml(text.getText()));
    }

    public void setSelectState(boolean selectMode, boolean selected) {
        // GONE removes the check box's space outside selection mode. The checked state is set
        // either way, so a recycled row doesn't keep an old tick.
        selectCheckBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        selectCheckBox.setChecked(selected);
    }
}

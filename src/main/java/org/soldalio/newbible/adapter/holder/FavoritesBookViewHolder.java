/*
 * Shows one row of a favorites list grouped by book: a chapter title and a count badge. The
 * constructor colors the badge once for each holder from the current day-mode setting. updateView
 * then fills the title and count from a ChapterViewModel each time the row is bound, coloring the
 * title by mode and by the chapter's own mode.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class FavoritesBookViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    View backgroundView;
    TextView chapterTextView;
    TextView countTextView;

    public FavoritesBookViewHolder(View itemView) {
        super(itemView);

        // The badge colors are read only here, so a reused holder keeps the mode that was in force
        // when it was built. countTextView must already be bound by the time super returns, or
        // this line fails.
        boolean isDayMode = Settings.getInstance().isDayMode();
        int color = isDayMode ? R.color.content_button_text : R.color.label_text_n;
        ColorUtil.getInstance().setTextColor(countTextView, color);
        countTextView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), isDayMode ? R.color.daily_reading_mode_color_1 : R.color.label_bg_n));
    }

    @Override
    public void updateView(Object item) {
        ChapterViewModel model = (ChapterViewModel) item;
        if (model == null) return;
        int color = Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.content_button_text_n;
        // A chapter whose mode is 2 gets red text in either mode. getMode() must not be null,
        // since it is unboxed.
        if (model.getChapter().getMode() == 2) color = R.color.red_text;
        ColorUtil.getInstance().setTextColor(chapterTextView, color);
        chapterTextView.setText(model.getChapter().getTitle());
        countTextView.setText(Integer.toString(model.getCount()));
        // Runs after the mode-based color has been applied, so anything it sets on the title text
        // comes last.
        SettingsTextStyleUtil.prepareSettingsTextColor(chapterTextView);
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}

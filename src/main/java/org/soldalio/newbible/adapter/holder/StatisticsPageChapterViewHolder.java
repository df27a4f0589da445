/*
 * Renders one chapter row of the statistics page: a title, a read/total line, a percentage and a
 * progress bar. The constructor colours the info and percent text once by day or night mode.
 * updateView takes a StatisticsChapterModel, colours the title and derives the percentage from the
 * read and total counts.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class StatisticsPageChapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    View backgroundView;
    TextView titleTextView;
    TextView infoTextView;
    TextView percentTextView;
    ProgressBar progressBar;

    public StatisticsPageChapterViewHolder(View itemView) {
        super(itemView);

        // Both lines map day mode to statistics_item_info and night mode to content_button_text_n,
        // written with opposite conditions. They use the bound views right after super, so the
        // superclass constructor must already have assigned them.
        ColorUtil.getInstance().setTextColor(infoTextView, Settings.getInstance().isDayMode() ? R.color.statistics_item_info : R.color.content_button_text_n);
        ColorUtil.getInstance().setTextColor(percentTextView, !Settings.getInstance().isDayMode() ? R.color.content_button_text_n : R.color.statistics_item_info);
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }

    @Override
    public void updateView(Object object) {
        // A null object leaves the row showing whatever it last displayed.
        if (object == null) return;
        StatisticsChapterModel model = (StatisticsChapterModel) object;
        titleTextView.setText(model.getTitle());

        int color = Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.content_button_text_n;
        prepareSettingsTextColor(titleTextView);
        // Mode 2 overrides the day or night title colour with red_text; the explicit colour is
        // applied after prepareSettingsTextColor.
        if (model.getMode() == 2) {
            color = R.color.red_text;
        }
        ColorUtil.getInstance().setTextColor(titleTextView, color);

        infoTextView.setText(itemView.getContext().getString(R.string.statistics_item_info, model.getReadCount(), model.getAllCount()));
        // A zero total short-circuits to 0 before getPercent is called, so a row with no chapters
        // shows 0% and an empty bar; otherwise the result is truncated to int.
        int percent = model.getAllCount() == 0 ? 0 : (int) AppUtil.getPercent(model.getReadCount(), model.getAllCount(), 0);
        percentTextView.setText(Integer.toString(percent) + "%");
        // Label and bar take the same int, so they always agree.
        progressBar.setProgress(percent);
    }
}

/*
 * Fills the header holder's fields from the views with matching ids in source: the counts, the two
 * chart tabs, the background and the LineChart. The four title labels go into textViews in the
 * order yesterday, today, day count, progress count. Each lookup is required and typed, so a
 * missing id or a view of another class throws with the field name in the message. The holder's
 * constructor calls prepareChart right after super, so these fields must be set by then. unbind
 * does nothing.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import good.news.bible.offline.R;

public class StatisticsPageHeaderViewHolder_ViewBinding implements Unbinder {

    public StatisticsPageHeaderViewHolder_ViewBinding(StatisticsPageHeaderViewHolder target, View source) {
        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.yesterdayTextView = Utils.findRequiredViewAsType(source, R.id.yesterdayTextView, "field 'yesterdayTextView'", TextView.class);
        target.todayTextView = Utils.findRequiredViewAsType(source, R.id.todayTextView, "field 'todayTextView'", TextView.class);
        target.dayCountTextView = Utils.findRequiredViewAsType(source, R.id.dayCountTextView, "field 'dayCountTextView'", TextView.class);
        target.progressCountTextView = Utils.findRequiredViewAsType(source, R.id.progressCountTextView, "field 'progressCountTextView'", TextView.class);
        target.chartWeekTextView = Utils.findRequiredViewAsType(source, R.id.chartWeekTextView, "field 'chartWeekTextView'", TextView.class);
        target.chartMonthTextView = Utils.findRequiredViewAsType(source, R.id.chartMonthTextView, "field 'chartMonthTextView'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
        target.textViews = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.yesterdayTitleTextView, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.todayTitleTextView, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.dayCountTitleTextView, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.progressCountTitleTextView, "field 'textViews'", TextView.class));
    }

    @Override
    public void unbind() {
    }
}

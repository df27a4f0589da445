/*
 * Renders the statistics page header: yesterday and today chapter counts, a day count, a weekly
 * progress percentage and a line chart with a week or month view. The constructor styles the views
 * and the chart and seeds it with one data set. updateView passes the model to updateChart, which
 * records the mode, underlines the active tab and refills that data set through setChartData and
 * prepareEntryList. The tabs only report clicks through ChartModeChangeListener; a new mode shows
 * once a model carrying it reaches updateView.
 */
package org.soldalio.newbible.adapter.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jakewharton.rxbinding2.view.RxView;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.model.comparator.ChartEntryComparator;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class StatisticsPageHeaderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    View backgroundView;
    TextView yesterdayTextView;
    TextView todayTextView;
    TextView dayCountTextView;
    TextView progressCountTextView;
    TextView chartWeekTextView;
    TextView chartMonthTextView;
    LineChart lineChart;
    /**
     * Mirrors the mode of the last model given to updateChart; the tab click filters read it, so
     * it is true until the first update.
     */
    private boolean chartWeekMode = true;
    /**
     * The four title labels next to the counts, handed as a group to prepareSettingsTextColor in
     * prepareChart.
     */
    TextView[] textViews;

    public StatisticsPageHeaderViewHolder(View itemView) {
        super(itemView);
        prepareChart();
    }

    /**
     * Each tab fires only when it is not already selected: week reports true while in month mode,
     * and month reports false while in week mode. chartWeekMode is left unchanged here. Each call
     * adds two more subscriptions.
     */
    public void setChartModeChangeListener(ChartModeChangeListener listener) {
        RxView.clicks(chartWeekTextView)
                .filter(aVoid -> !chartWeekMode)
                .subscribe(aVoid -> listener.onChartModeChange(true));
        RxView.clicks(chartMonthTextView)
                .filter(aVoid -> chartWeekMode)
                .subscribe(aVoid -> listener.onChartModeChange(false));
    }

    private void prepareChart() {
        backgroundView.setBackgroundColor(Settings.getInstance().getPageBgColor());
        prepareSettingsTextViewsColor(yesterdayTextView, todayTextView);
        prepareSettingsTextColor(dayCountTextView);
        prepareSettingsTextColor(textViews);

        ArrayList<Entry> entries = new ArrayList<>();
        // Creates the single data set at index 0 that setChartData later refills; without it
        // setChartData returns early and the chart never updates.
        for (int i = 0; i < 1; i++) {
            entries.add(new Entry(i + 1, (float) (Math.random() * 4)));
        }
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_color));
        dataSet.setCircleColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_circle));
        dataSet.setLineWidth(2.5f);
        dataSet.setCircleRadius(4.5f);
        dataSet.setHighLightColor(ColorUtil.getInstance().getColorByRes(Settings.getInstance().isDayMode() ? R.color.statistics_chart_high_light : R.color.statistics_chart_high_light_n));
        LineData data = new LineData(dataSet);
        // Value labels are drawn in a transparent colour, so points show no numbers.
        data.setValueTextColor(ColorUtil.getInstance().getColorByRes(android.R.color.transparent));
        data.setValueTextSize(9f);

        // Only the right axis shows labels; the x and left axes are hidden and touch, drag and
        // scale are off, so the chart is display-only.
        lineChart.getXAxis().setEnabled(false);
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getAxisRight().setDrawAxisLine(false);
        lineChart.getAxisRight().setTextColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_axis_right));
        lineChart.getAxisRight().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        lineChart.getAxisRight().setAxisLineColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_axis_line));
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setBackgroundColor(Settings.getInstance().getPageBgColor());
        lineChart.setData(data);
    }

    private void setChartData(List<Integer> progressArray, boolean weekMode) {
        // Nothing happens if the constructor's data set is absent.
        if (lineChart.getData() == null || lineChart.getData().getDataSetCount() < 1) {
            return;
        }
        ArrayList<Entry> entries = prepareEntryList(progressArray, weekMode);
        ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(entries);
        // The list always has 7 or 30 entries, so Collections.max never sees an empty list; the
        // axis top is the largest Y truncated to int, never below 5.
        int maxEntry = (int) Collections.max(entries, new ChartEntryComparator()).getY();
        if (maxEntry <= 5) {
            maxEntry = 5;
        }
        lineChart.getAxisRight().setAxisMaximum(maxEntry);
        lineChart.getAxisRight().setAxisMinimum(0);
        // With force set, the three labels are evenly spaced from 0 to the max: a max of 12 gives
        // 0, 6, 12, and a max of 3 is raised to 5, giving 0, 2.5, 5.
        lineChart.getAxisRight().setLabelCount(3, true);
        // The data and then the chart are both notified so bounds and rendering are recomputed
        // from the new values.
        lineChart.getData().notifyDataChanged();
        lineChart.notifyDataSetChanged();
    }

    // Pads the start with zero entries so the chart always covers a full week or month
    private ArrayList<Entry> prepareEntryList(List<Integer> loadList, boolean weekMode) {
        // The result always has exactly 7 entries in week mode or 30 in month mode; a null list
        // counts as empty and yields all zeros.
        ArrayList<Entry> entries = new ArrayList<>();
        if (loadList == null) {
            loadList = new ArrayList<>();
        }
        int j = 0;
        int count;
        int startFor = 0;
        // Longer lists keep only their last 7 or 30 values; shorter ones get enough zero entries
        // in front to fill the gap.
        if (weekMode) {
            if (loadList.size() >= 7) {
                startFor = loadList.size() - 7;
                count = 0;
            } else {
                count = 7 - loadList.size();
            }
        } else {
            if (loadList.size() >= 30) {
                startFor = loadList.size() - 30;
                count = 0;
            } else {
                count = 30 - loadList.size();
            }
        }

        // Padding points take x from 1 to count.
        for (int i = 0; i < count; i++) {
            entries.add(new Entry(j + 1, 0));
            j++;
        }

        // x is i + count + 1. Week mode with 3 values gives zeros at x 1 to 4 and values at x 5 to
        // 7; with 10 values count is 0, and the last 7 keep x 4 to 10, their index plus one.
        for (int i = startFor; i < loadList.size(); i++) {
            entries.add(new Entry(i + j + 1, loadList.get(i)));
        }

        return entries;
    }

    public void updateChart(StatisticsHeaderModel model) {
        chartWeekMode = model.isChartWeekMode();

        if (model.isChartWeekMode()) {
            // Both tab flags are built from yesterdayTextView's flags, with the underline forced
            // on for the active tab and off for the other, so the result does not depend on either
            // tab's earlier state.
            chartMonthTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            chartWeekTextView.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            chartWeekTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            chartMonthTextView.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        // Runs before animateX, which reads the new entry count.
        setChartData(model.getProgressArray(), model.isChartWeekMode());
        lineChart.getLegend().setEnabled(false);
        // Duration is 45 ms per entry: 7 entries animate in 315 ms, 30 in 1350 ms.
        lineChart.animateX(((LineDataSet) lineChart.getData().getDataSetByIndex(0)).getValues().size() * 45);
    }

    public interface ChartModeChangeListener {
        void onChartModeChange(boolean isWeekMode);
    }

    @Override
    public void updateView(Object object) {
        // A null object skips the whole update, chart included.
        if (object == null) return;
        StatisticsHeaderModel model = (StatisticsHeaderModel) object;
        updateChart(model);
        yesterdayTextView.setText(Integer.toString(model.getChaptersYesterday()));
        todayTextView.setText(Integer.toString(model.getChaptersToday()));
        dayCountTextView.setText(Integer.toString(model.getDayCount()));
        progressCountTextView.setText("+" + Integer.toString(model.getProgressWeekCount()) + "%");

        // Colours and underlines are reset on both counts first, so a highlight from an earlier
        // bind does not persist.
        prepareSettingsTextViewsColor(yesterdayTextView, todayTextView);
        yesterdayTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        todayTextView.setPaintFlags(todayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        // Equal counts leave neither highlighted; otherwise the strictly larger one gets
        // colorPrimary and an underline, e.g. 5 yesterday and 3 today highlights yesterday.
        if (model.getChaptersYesterday() == model.getChaptersToday()) {
            return;
        }

        if (model.getChaptersYesterday() >= model.getChaptersToday()) {
            ColorUtil.getInstance().setTextColor(yesterdayTextView, R.color.colorPrimary);
            yesterdayTextView.setText(Integer.toString(model.getChaptersYesterday()));
            yesterdayTextView.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            ColorUtil.getInstance().setTextColor(todayTextView, R.color.colorPrimary);
            todayTextView.setText(Integer.toString(model.getChaptersToday()));
            todayTextView.setPaintFlags(todayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}

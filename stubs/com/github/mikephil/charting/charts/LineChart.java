/*
 * Stand-in for the MPAndroidChart class of the same name (com.github.PhilJay:MPAndroidChart v3),
 * which no registry serves here. It is a plain View that keeps the data it is given and draws the
 * first data set as a simple line with dots, plus the right axis labels. Only the members this app
 * calls are present; touch, drag, scale and animation are not modelled.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private LineData data;

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground = true;
    private boolean highlightPerDragEnabled = true;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Only stored; this stub handles no touch events at all, while in MPAndroidChart false turns
     * off every chart gesture.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    /**
     * Stored but not drawn; MPAndroidChart fills the plot area grey when this is true, the stub
     * never does.
     */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDragEnabled = enabled;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * The stand-in draws the whole line at once; the duration is not used.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the stub draws nothing, whereas MPAndroidChart shows its no-data text.
        if (data == null || data.getDataSetCount() < 1) {
            return;
        }
        // Only data set 0 is drawn; MPAndroidChart draws every set.
        LineDataSet set = data.getDataSetByIndex(0);
        List<Entry> values = set.getValues();
        if (values == null || values.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float minX = values.get(0).getX();
        float maxX = minX;
        float dataMin = values.get(0).getY();
        float dataMax = dataMin;
        for (Entry entry : values) {
            minX = Math.min(minX, entry.getX());
            maxX = Math.max(maxX, entry.getX());
            dataMin = Math.min(dataMin, entry.getY());
            dataMax = Math.max(dataMax, entry.getY());
        }
        // The range is the bare data extent here; the real YAxis adds space above and below unless
        // min and max are set.
        float minY = axisRight.getAxisMinimum(dataMin);
        float maxY = axisRight.getAxisMaximum(dataMax);
        if (maxY <= minY) {
            maxY = minY + 1;
        }

        float labelWidth = axisRight.isEnabled() ? labelPaint.measureText("0000") : 0;
        float inset = set.getCircleRadius() * density + set.getLineWidth() * density;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float right = getWidth() - getPaddingRight() - inset - labelWidth;
        float bottom = getHeight() - getPaddingBottom() - inset;
        if (right <= left || bottom <= top) {
            return;
        }

        if (axisRight.isEnabled()) {
            labelPaint.setColor(axisRight.getTextColor());
            int count = Math.max(2, axisRight.getLabelCount());
            for (int i = 0; i < count; i++) {
                float value = minY + (maxY - minY) * i / (count - 1);
                float y = bottom - (bottom - top) * i / (count - 1);
                String text = value == (int) value ? Integer.toString((int) value) : String.format("%.1f", value);
                canvas.drawText(text, right + inset, y + labelPaint.getTextSize() / 3, labelPaint);
            }
            if (axisRight.isDrawAxisLineEnabled()) {
                linePaint.setColor(axisRight.getAxisLineColor());
                linePaint.setStrokeWidth(density);
                canvas.drawLine(right + inset / 2, top, right + inset / 2, bottom, linePaint);
            }
        }

        path.reset();
        for (int i = 0; i < values.size(); i++) {
            float x = maxX == minX ? left : left + (right - left) * (values.get(i).getX() - minX) / (maxX - minX);
            float y = bottom - (bottom - top) * (values.get(i).getY() - minY) / (maxY - minY);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, linePaint);

        circlePaint.setColor(set.getCircleColor());
        for (Entry entry : values) {
            float x = maxX == minX ? left : left + (right - left) * (entry.getX() - minX) / (maxX - minX);
            float y = bottom - (bottom - top) * (entry.getY() - minY) / (maxY - minY);
            canvas.drawCircle(x, y, set.getCircleRadius() * density, circlePaint);
        }
    }
}

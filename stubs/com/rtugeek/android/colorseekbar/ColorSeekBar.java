/*
 * Stand-in for com.rtugeek.android.colorseekbar.ColorSeekBar (the 1.x API of the colorseekbar
 * library), which no registry serves here. It is a small working control: a horizontal bar
 * painted with the colour seeds; touching or dragging it picks the colour under the finger and
 * reports it to the listener. Only the members this app calls are present; there is no alpha bar.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    /** Positions run from 0 to this value along the bar. */
    private static final int MAX_POSITION = 100;

    /**
     * The default bar runs from black to white, whereas the library's default seeds span many
     * hues.
     */
    private int[] colorSeeds = new int[]{0xFF000000, 0xFFFFFFFF};
    private float barHeight;
    private final float thumbRadius;
    private int colorBarPosition;
    private int color = colorSeeds[0];
    private OnColorChangeListener onColorChangeListener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are passed only to View, so custom XML attributes are never read and seeds
     * and bar height come only from the setters; the library reads its own attributes such as
     * colorSeeds, barHeight and maxPosition, and the position range here is fixed at 100.
     */
    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        thumbRadius = 10 * density;
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(2 * density);
        thumbStrokePaint.setColor(0xFF9E9E9E);
    }

    /**
     * The height of the bar in dp.
     */
    public void setBarHeight(float dp) {
        barHeight = dp * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }

    /**
     * Reads the seeds from an array resource of colour items.
     */
    public void setColorSeeds(int resId) {
        TypedArray typedArray = getContext().getResources().obtainTypedArray(resId);
        int[] colors = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            colors[i] = typedArray.getColor(i, Color.BLACK);
        }
        typedArray.recycle();
        colorSeeds = colors;
        barPaint.setShader(null);
        invalidate();
    }

    /**
     * Moves the thumb to the position whose colour is nearest to the given one and reports the
     * given colour itself, so a colour that is not on the bar (a default, say) is kept exactly.
     */
    public void setColor(int color) {
        int nearest = 0;
        long nearestDistance = Long.MAX_VALUE;
        for (int position = 0; position <= MAX_POSITION; position++) {
            int candidate = getColorAt(position);
            long dr = Color.red(candidate) - Color.red(color);
            long dg = Color.green(candidate) - Color.green(color);
            long db = Color.blue(candidate) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = position;
            }
        }
        colorBarPosition = nearest;
        this.color = color;
        invalidate();
        notifyListener();
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    private void notifyListener() {
        if (onColorChangeListener != null) {
            // The alpha position is always 0 here, where the library reports the position of its
            // alpha bar.
            onColorChangeListener.onColorChangeListener(colorBarPosition, 0, color);
        }
    }

    /**
     * The colour at a bar position, interpolated between the two nearest seeds.
     */
    private int getColorAt(int position) {
        if (colorSeeds.length == 1) {
            return colorSeeds[0];
        }
        float unit = (float) position / MAX_POSITION * (colorSeeds.length - 1);
        int index = Math.min((int) unit, colorSeeds.length - 2);
        float fraction = unit - index;
        int from = colorSeeds[index];
        int to = colorSeeds[index + 1];
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (Math.max(barHeight, thumbRadius * 2) + thumbStrokePaint.getStrokeWidth() * 2)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barPaint.setShader(null);
    }

    private float getBarLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float getBarRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getBarLeft();
        float right = getBarRight();
        if (right <= left) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        barRect.set(left, centerY - barHeight / 2, right, centerY + barHeight / 2);
        if (barPaint.getShader() == null) {
            barPaint.setShader(colorSeeds.length > 1
                    ? new LinearGradient(left, 0, right, 0, colorSeeds, null, Shader.TileMode.CLAMP)
                    : null);
            barPaint.setColor(colorSeeds[0]);
        }
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, barPaint);

        float thumbX = left + (right - left) * colorBarPosition / MAX_POSITION;
        thumbPaint.setColor(color);
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float left = getBarLeft();
                float right = getBarRight();
                float fraction = right <= left ? 0 : (event.getX() - left) / (right - left);
                fraction = Math.max(0, Math.min(1, fraction));
                colorBarPosition = Math.round(fraction * MAX_POSITION);
                color = getColorAt(colorBarPosition);
                invalidate();
                notifyListener();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}

/*
 * Custom view that draws a round-capped arc, with a sweep in proportion to the progress, and can
 * centre the whole percentage inside it. The constructor sets up the paints once from the
 * attributes. Setters either change a value and invalidate, or start a ValueAnimator that rewrites
 * progress on every frame. onDraw fits the largest circle into the padded area on each pass. Only
 * one animation runs at a time: starting another one or setting progress directly cancels the
 * current one.
 */
package org.soldalio.newbible.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.content.ContextCompat;

import good.news.bible.offline.R;

import org.soldalio.newbible.util.Settings;

/**
 * A progress arc out of 100: progress 100 is a full circle, drawn clockwise from the start angle
 * (0 = three o'clock). The percentage can be written in the middle. Colour and width come from
 * the cpv_* attributes.
 */
public class CircleProgressView extends View {

    private float progress;
    /**
     * Degrees as Canvas.drawArc takes them, so the default of -90 starts the arc at twelve
     * o'clock.
     */
    private float startAngle = -90;
    private boolean textEnabled = true;
    private Interpolator interpolator;
    private ValueAnimator animator;

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The fallback sizes are 6 dp for the stroke and 16 sp for the text, scaled here to
        // pixels.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStyleAttr, 0);
        progressPaint.setColor(a.getColor(R.styleable.CircleProgressView_cpv_progressColor,
                ContextCompat.getColor(context, R.color.colorPrimary)));
        progressPaint.setStrokeWidth(a.getDimension(R.styleable.CircleProgressView_cpv_strokeWidth, 6 * density));
        textPaint.setColor(a.getColor(R.styleable.CircleProgressView_cpv_textColor, Settings.getInstance().getTextColor()));
        textPaint.setTextSize(a.getDimension(R.styleable.CircleProgressView_cpv_textSize, 16 * getResources().getDisplayMetrics().scaledDensity));
        a.recycle();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
        invalidate();
    }

    /**
     * Takes effect on the next setProgressWithAnimation call, not on an animation that is already
     * running.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setProgress(float progress) {
        // Cancelling keeps a running animation from overwriting this value on its next frame.
        if (animator != null) {
            animator.cancel();
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * Moves from the current progress to the new one over the given time, through the interpolator
     * when one was set.
     */
    public void setProgressWithAnimation(float progress, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current value, which may be partway through an earlier animation, so a
        // quick second call continues without a jump.
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(animation -> {
            this.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc's path, so insetting by half its width keeps the whole
        // stroke inside the square.
        float inset = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square in the padded area; for example, a 200x100 view without padding gets
        // a 100 px square at left 50, top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        if (progress > 0) {
            // Progress over 100 still draws a single full circle. For example, 25 sweeps 90
            // degrees, and 150 sweeps 360.
            canvas.drawArc(bounds, startAngle, 360 * Math.min(progress, 100) / 100, false, progressPaint);
        }
        if (textEnabled) {
            // Moving the baseline by half of ascent plus descent centres the text vertically. The
            // cast to int truncates the label, so 99.9 shows "99%".
            float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText((int) progress + "%", bounds.centerX(), y, textPaint);
        }
    }
}

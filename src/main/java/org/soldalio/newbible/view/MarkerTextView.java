/*
 * Adds drawColorRange, a helper for subclasses' onDraw. It clamps a character range, walks the
 * lines the range covers and draws one BitmapSpanUtil bitmap per line in the given action colour.
 * Nothing is drawn by this class on its own; the caller decides whether the helper runs before or
 * after super.onDraw.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Verse text view that can paint a highlight-colour bitmap behind a range of its characters, one
 * strip per line. Shown as is on the settings preview; MarkerSpanTextView draws the stored marks
 * with it.
 */
public class MarkerTextView extends AppCompatTextView {

    public MarkerTextView(Context context) {
        super(context);
    }

    public MarkerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Paints color behind the characters start..end. On the first line the strip starts
     * firstLineOffsetPx further right, which skips a verse-number prefix. The strip covers the
     * font's ascent to descent, so line spacing stays unpainted.
     */
    protected void drawColorRange(Canvas canvas, int start, int end, float firstLineOffsetPx, ColorUtil.ActionColor color) {
        Layout layout = getLayout();
        if (layout == null || color == null) {
            return;
        }
        int length = getText().length();
        // Clamping turns out-of-range or reversed offsets into a shorter or empty range, so the
        // layout calls below always get valid offsets.
        start = Math.max(0, Math.min(start, length));
        end = Math.max(start, Math.min(end, length));
        if (start == end) {
            return;
        }
        Paint.FontMetricsInt fontMetrics = getPaint().getFontMetricsInt();
        int firstLine = layout.getLineForOffset(start);
        // When the range ends exactly at a line break, end belongs to the next line. That line's
        // strip then has zero width and is skipped by the right <= left check.
        int lastLine = layout.getLineForOffset(end);
        for (int line = firstLine; line <= lastLine; line++) {
            float left = line == firstLine ? layout.getPrimaryHorizontal(start) + firstLineOffsetPx : layout.getLineLeft(line);
            float right = line == lastLine ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
            // This check also skips a first-line strip that the prefix offset pushes past its
            // right end.
            if (right <= left) {
                continue;
            }
            int baseline = layout.getLineBaseline(line);
            int height = fontMetrics.descent - fontMetrics.ascent;
            Bitmap bitmap = BitmapSpanUtil.getInstance().getBitmapFromResource(color, (int) (right - left), height);
            // The bitmap comes back a little taller than asked, so it is centred on the line.
            float top = baseline + fontMetrics.ascent - (bitmap.getHeight() - height) / 2f;
            canvas.drawBitmap(bitmap, left + getTotalPaddingLeft(), top + getTotalPaddingTop(), null);
        }
    }
}

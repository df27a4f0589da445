/*
 * Adds the state the reading list binds to each row: the row position, the stored spans, an
 * optional whole-verse highlight and the length of the verse-number prefix. onDraw first paints
 * the highlight and colour spans through drawColorRange. It then lets the TextView draw the
 * glyphs, and finally draws the bookmark and note bitmaps and records where they went.
 * onTouchEvent turns short, still taps into onTap, which tests those recorded rectangles before
 * any text offset. onSelectionChanged reports selections, and every callback carries the row
 * position.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Draws one verse with its stored marks: the whole-verse highlight, colour spans behind their
 * characters and bookmark/note signs after their spans. Taps on a sign, a span, a link or plain
 * text, and text selections, go to the MarkerSpanTextViewListener. Span offsets exclude the
 * verse-number prefix, whose length is set with setFirstLineOffsetLength.
 */
public class MarkerSpanTextView extends MarkerTextView {

    /**
     * Receives every callback; while it is null, touches and selections get plain TextView
     * handling only.
     */
    private MarkerSpanTextViewListener markerListener;
    /**
     * Stays -1 until updatePosition binds the view to a row.
     */
    private int position = -1;
    private List<TextSpan> spanModels;
    /**
     * Null means no whole-verse highlight; any other value goes to ColorUtil.getColorByPosition.
     */
    private Integer highlight;
    private float highlightOffset;
    /**
     * The number of characters before the verse text. It is added to stored span offsets to get
     * view offsets, and subtracted from view offsets to get span offsets.
     */
    private int firstLineOffsetLength;
    /**
     * Cleared and refilled on every drawSigns pass, so tap tests always use the positions drawn
     * last.
     */
    private Map<TextSpan, RectF> signRects = new HashMap<>();
    private android.view.ActionMode actionMode;
    private float downX;
    private float downY;
    /**
     * True from ACTION_DOWN until the finger moves past the touch slop, the gesture is cancelled,
     * or it ends.
     */
    private boolean tap;

    public MarkerSpanTextView(Context context) {
        super(context);
        init();
    }

    public MarkerSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarkerSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Keeps the selection action mode so destroyActionMode can close it.
     */
    private void init() {
        setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                // Returning true lets the selection mode start with its default menu.
                actionMode = mode;
                return true;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {
                // Runs however the mode ends, including through destroyActionMode, so the
                // listener's panel is hidden together with it.
                actionMode = null;
                if (markerListener != null) {
                    markerListener.hideMarkerActionPanel(position);
                }
            }
        });
    }

    public void setMarkerListener(MarkerSpanTextViewListener markerListener) {
        this.markerListener = markerListener;
    }

    /**
     * The row reported with every callback.
     */
    public void updatePosition(int position) {
        this.position = position;
    }

    public void setSpanModels(List<TextSpan> spanModels) {
        // Stores the caller's list itself and reads it on every draw and tap.
        this.spanModels = spanModels;
        invalidate();
    }

    /**
     * colorPosition is a ColorUtil.ActionColor position, or null for no highlight. The highlight
     * starts firstLineOffsetPx into the first line.
     */
    public void setHighlight(Integer colorPosition, float firstLineOffsetPx) {
        this.highlight = colorPosition;
        this.highlightOffset = firstLineOffsetPx;
        invalidate();
    }

    public void setFirstLineOffsetLength(int firstLineOffsetLength) {
        // No redraw is requested here, so the new length shows once setSpanModels, setHighlight or
        // another invalidate triggers one.
        this.firstLineOffsetLength = firstLineOffsetLength;
    }

    /**
     * The row's background changed, so the marks are drawn again over it.
     */
    public void onSelectedChange() {
        invalidate();
    }

    public void destroyActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
        // Cleared here as well as in onDestroyActionMode, so a second call does nothing.
        actionMode = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Backgrounds come before super.onDraw so the glyphs land on top of them; signs come after
        // so they sit over the text.
        if (highlight != null) {
            drawColorRange(canvas, 0, getText().length(), highlightOffset, ColorUtil.getColorByPosition(highlight));
        }
        if (spanModels != null) {
            for (TextSpan span : spanModels) {
                if (span.getActionType() == ActionType.COLOR) {
                    // Stored offsets are shifted by the prefix length; for example, a span 0..5
                    // with a 3-character prefix paints view characters 3..8.
                    drawColorRange(canvas, span.getStart_position() + firstLineOffsetLength,
                            span.getEnd_position() + firstLineOffsetLength, 0, span.getActionColor());
                }
            }
        }
        super.onDraw(canvas);
        drawSigns(canvas);
    }

    /**
     * Bookmark and note spans get their sign, sized to the text, raised at the end of the span.
     * The drawn rectangles are kept for tap tests.
     */
    private void drawSigns(Canvas canvas) {
        signRects.clear();
        Layout layout = getLayout();
        if (layout == null || spanModels == null) {
            return;
        }
        int length = getText().length();
        for (TextSpan span : spanModels) {
            if (span.getActionType() != ActionType.BOOKMARK && span.getActionType() != ActionType.NOTE) {
                continue;
            }
            Bitmap bitmap = BitmapSpanUtil.getInstance().getTextSpanBitmap((int) getTextSize(), span.getActionType());
            if (bitmap == null) {
                continue;
            }
            // Offsets are clamped into the current text, so a span that reaches past the end draws
            // its sign at the end of the text.
            int start = Math.max(0, Math.min(span.getStart_position() + firstLineOffsetLength, length));
            int end = Math.max(start, Math.min(span.getEnd_position() + firstLineOffsetLength, length));
            // This is the line of the span's last character. If the end offset has wrapped onto
            // the next line, the sign goes at this line's right edge instead of the start of the
            // next.
            int line = layout.getLineForOffset(Math.max(start, end - 1));
            float x = layout.getLineForOffset(end) == line ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
            // Raises the sign a third of its height above the font's ascent, like a superscript.
            float y = layout.getLineBaseline(line) + getPaint().getFontMetrics().ascent - bitmap.getHeight() / 3f;
            // Layout coordinates exclude padding, so the total padding is added to get view
            // coordinates, the same space that touch events use.
            RectF rect = new RectF(x + getTotalPaddingLeft(), y + getTotalPaddingTop(),
                    x + getTotalPaddingLeft() + bitmap.getWidth(), y + getTotalPaddingTop() + bitmap.getHeight());
            canvas.drawBitmap(bitmap, rect.left, rect.top, null);
            signRects.put(span, rect);
        }
    }

    /**
     * A short tap that did not move is reported through onTap. Touches are taken whenever a
     * listener is set, so the tap's ACTION_UP arrives here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so selection, link and long-press handling keep working; its result is
        // replaced by true only while a listener is set.
        boolean handled = super.onTouchEvent(event);
        if (markerListener == null) {
            return handled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    tap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A still press held as long as the long-press timeout does not count as a tap,
                // which leaves it to long press and selection.
                if (tap && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                    onTap(event.getX(), event.getY());
                }
                tap = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tap = false;
                break;
        }
        return true;
    }

    /**
     * Order: a sign, a link, a stored span, then the verse itself. The verse tap is not reported
     * while the text is selectable, where taps move the selection.
     */
    private void onTap(float x, float y) {
        // Signs are drawn over the text, so a tap on a sign wins over the characters beneath it.
        for (Map.Entry<TextSpan, RectF> entry : signRects.entrySet()) {
            if (entry.getValue().contains(x, y)) {
                markerListener.onTextSpanClick(position, entry.getKey());
                return;
            }
        }
        int offset = getCharOffset(x, y);
        if (offset >= 0 && getText() instanceof Spanned) {
            Spanned text = (Spanned) getText();
            // The one-character range at the tapped offset finds any link that covers that
            // character.
            URLSpan[] links = text.getSpans(offset, offset + 1, URLSpan.class);
            if (links.length > 0) {
                String linkText = text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString();
                markerListener.onLinkClick(position, new Link(links[0].getURL(), linkText));
                return;
            }
        }
        if (offset >= 0 && spanModels != null) {
            // Converts the offset to stored-span coordinates. Spans are end-exclusive, so 2..5
            // matches offsets 2, 3 and 4.
            int spanOffset = offset - firstLineOffsetLength;
            for (TextSpan span : spanModels) {
                if (span.getStart_position() <= spanOffset && spanOffset < span.getEnd_position()) {
                    markerListener.onTextSpanClick(position, span);
                    return;
                }
            }
        }
        if (!isTextSelectable()) {
            markerListener.onItemTextClick(position);
        }
    }

    /**
     * The character under the point, or -1 when the point is beside the text of its line.
     */
    private int getCharOffset(float x, float y) {
        Layout layout = getLayout();
        if (layout == null) {
            return -1;
        }
        // Padding is removed to match the layout. A point above or below the text lands on the
        // first or last line.
        int line = layout.getLineForVertical((int) (y - getTotalPaddingTop()));
        float lineX = x - getTotalPaddingLeft();
        // Without this check, a tap in the empty space beside a short line would pick that line's
        // nearest character.
        if (lineX < layout.getLineLeft(line) || lineX > layout.getLineRight(line)) {
            return -1;
        }
        return layout.getOffsetForHorizontal(line, lineX);
    }

    /**
     * While the text is selectable, every selection change is reported with offsets without the
     * prefix; equal offsets mean nothing is selected.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (markerListener == null || !isTextSelectable() || selStart < 0 || selEnd < 0) {
            return;
        }
        if (!markerListener.isShowSelectedAction(position)) {
            return;
        }
        // Offsets move into span coordinates and are clamped at 0, so a selection that reaches
        // into the prefix starts at verse character 0. For example, a prefix of 3 and a selection
        // of 1..8 give start 0 and end 5, and the reported text is view characters 3..8.
        int start = Math.max(0, Math.min(selStart, selEnd) - firstLineOffsetLength);
        int end = Math.max(0, Math.max(selStart, selEnd) - firstLineOffsetLength);
        String text = getText().subSequence(start + firstLineOffsetLength, Math.max(start, end) + firstLineOffsetLength).toString();
        markerListener.showMarkerActionPanel(position, text, start, end);
    }

    /**
     * Implemented by the owner of the list. Each method receives the row position set by
     * updatePosition, and isShowSelectedAction decides whether a selection is reported at all.
     */
    public interface MarkerSpanTextViewListener {
        boolean isShowSelectedAction(int position);

        void showMarkerActionPanel(int position, String text, int start, int end);

        void onLinkClick(int position, Link link);

        void hideMarkerActionPanel(int position);

        void onTextSpanClick(int position, TextSpan textSpan);

        void onItemTextClick(int position);
    }
}

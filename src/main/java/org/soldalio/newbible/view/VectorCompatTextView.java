/*
 * Recolours the start, top, end and bottom compound drawables of a text view with one tint,
 * skipping slots that hold no drawable.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * TextView whose compound drawables (vectors set with app:drawableEndCompat and the like) can be
 * tinted with one colour.
 */
public class VectorCompatTextView extends AppCompatTextView {

    public VectorCompatTextView(Context context) {
        super(context);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each drawable is wrapped and mutated, so the tint does not reach other users of the same
     * resource.
     */
    public void setDrawableCompatColor(@ColorInt int color) {
        // The relative order is start, top, end, bottom. The same order is passed back below, so
        // right-to-left layouts keep their sides.
        Drawable[] drawables = getCompoundDrawablesRelative();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                drawables[i] = DrawableCompat.wrap(drawables[i]).mutate();
                DrawableCompat.setTint(drawables[i], color);
            }
        }
        // Setting the drawables again makes the view use the wrapped copies. Intrinsic bounds are
        // reapplied, so each drawable keeps its natural size.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}

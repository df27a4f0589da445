/*
 * Colours the number of the platform picker with Settings' text colour by catching each child as
 * the superclass adds it.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import org.soldalio.newbible.util.Settings;

/**
 * The platform number picker with its number written in the reading text colour of the current
 * day or night mode.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Runs for every child, but only EditText children are recoloured. The colour is read when
        // the child is added, and this class does not update it afterwards.
        super.addView(child, index, params);
        // The platform picker shows its value in an EditText child it adds while inflating.
        if (child instanceof EditText) {
            ((EditText) child).setTextColor(Settings.getInstance().getTextColor());
        }
    }
}

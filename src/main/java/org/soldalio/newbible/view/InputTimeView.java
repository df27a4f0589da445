/*
 * Compound view that inflates two NumberPickers, limits them to 0-23 and 0-59 with two-digit
 * labels, and converts between their values and a single millisecond count. setValue splits the
 * count into hours and minutes, and getValue rebuilds the count from them. A round trip therefore
 * keeps only the hours and minutes.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import good.news.bible.offline.R;

/**
 * Hour and minute pickers. The value is the time of day in milliseconds since local midnight, the
 * unit NotificationService compares reminders in.
 */
public class InputTimeView extends LinearLayout {
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public InputTimeView(Context context) {
        super(context);
        init();
    }

    public InputTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The inflated layout must contain hourPicker and minutePicker. Every constructor runs init,
     * so both pickers are ready before any setter is called.
     */
    private void init() {
        inflate(getContext(), R.layout.view_input_time, this);
        hourPicker = findViewById(R.id.hourPicker);
        minutePicker = findViewById(R.id.minutePicker);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.US, "%02d", value);
        hourPicker.setFormatter(twoDigits);
        minutePicker.setFormatter(twoDigits);
    }

    /**
     * Seconds are dropped; 9:30:15 shows as 09:30.
     */
    public void setValue(long millisOfDay) {
        // The modulo wraps counts of a day or more; for example, 25 hours shows as hour 01.
        hourPicker.setValue((int) (TimeUnit.MILLISECONDS.toHours(millisOfDay) % 24));
        minutePicker.setValue((int) (TimeUnit.MILLISECONDS.toMinutes(millisOfDay) % 60));
    }

    public long getValue() {
        // For example, 09:30 gives 9 × 3,600,000 + 30 × 60,000 = 34,200,000 ms.
        return TimeUnit.HOURS.toMillis(hourPicker.getValue()) + TimeUnit.MINUTES.toMillis(minutePicker.getValue());
    }
}

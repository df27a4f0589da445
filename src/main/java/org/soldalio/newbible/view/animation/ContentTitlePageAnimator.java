/*
 * Pulses a TextView's colour and size together: both animators run for 2800 ms, the colour going
 * from white to a second ARGB value and back twice, the size from 20 to 22 and back twice.
 */
package org.soldalio.newbible.view.animation;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.widget.TextView;

public class ContentTitlePageAnimator {

    private ObjectAnimator textColorAnimator;
    private ObjectAnimator textSizeAnimator;

    public ContentTitlePageAnimator(TextView view) {
        textColorAnimator = ObjectAnimator.ofObject(view, "textColor", new ArgbEvaluator(), Color.WHITE, 0x99edd690, Color.WHITE, 0x99edd690, Color.WHITE);
        textColorAnimator.setDuration(2800);

        // The textSize property calls TextView.setTextSize(float), so these values are in sp.
        textSizeAnimator = ObjectAnimator.ofFloat(view, "textSize", 20, 22, 20, 22, 20);
        textSizeAnimator.setDuration(2800);
    }

    public void start() {
        if (textColorAnimator != null && textSizeAnimator != null) {
            textColorAnimator.start();
            textSizeAnimator.start();
        }
    }

}

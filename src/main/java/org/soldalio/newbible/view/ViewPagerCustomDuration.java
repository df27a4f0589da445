/*
 * Stretches or shortens a ViewPager's page-change animation by putting in a Scroller that
 * multiplies every scroll duration. Both constructors install that Scroller right after the
 * superclass is built. setScrollDurationFactor then changes the factor on that one Scroller.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page-change scroll lasts longer by a factor. ViewPager keeps its Scroller in the
 * private field mScroller, so a scaling Scroller is put there.
 */
public class ViewPagerCustomDuration extends ViewPager {

    /**
     * The same object that ViewPager now drives through its own mScroller field.
     */
    private ScrollerCustomDuration mScroller;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        postInitViewPager();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /**
     * Keeps ViewPager's own interpolator, so only the duration changes.
     */
    private void postInitViewPager() {
        try {
            // Both fields are private to ViewPager, so they are reached by reflection.
            // sInterpolator is static, so it is read with a null receiver.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            mScroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            // Set on this instance only, so other pagers keep their own Scroller.
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    /**
     * 2.0 makes every page-change scroll take twice as long.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        mScroller.setScrollDurationFactor(scrollFactor);
    }

    private static class ScrollerCustomDuration extends Scroller {

        /**
         * A factor of 1 leaves every duration as ViewPager asks.
         */
        private double mScrollFactor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setScrollDurationFactor(double scrollFactor) {
            mScrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The cast truncates. For example, 250 ms at factor 2.0 gives 500, and 333 ms at 1.5
            // gives 499.5, which becomes 499.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }
}

/*
 * All three page-change callbacks get empty bodies, so a subclass can react only to
 * onPageSelected, for instance, and ignore scrolling.
 */
package org.soldalio.newbible.view.impl;

import androidx.viewpager.widget.ViewPager;

/**
 * A page-change listener that does nothing; subclasses override what they need.
 */
public class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

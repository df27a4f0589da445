/*
 * Binds PagesFragment's pager and contents container from the inflated layout using Butter Knife's
 * required-view lookups, which check that each id is present and that the pager has the expected
 * class. unbind clears its own target reference first, so a second call returns at the guard.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

import org.soldalio.newbible.view.ViewPagerCustomDuration;

public class PagesFragment_ViewBinding implements Unbinder {

    private PagesFragment target;

    public PagesFragment_ViewBinding(PagesFragment target, View source) {
        this.target = target;

        target.pagesViewPager = Utils.findRequiredViewAsType(source, R.id.pagesViewPager,
                "field 'pagesViewPager'", ViewPagerCustomDuration.class);

        target.contentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
    }

    @Override
    public void unbind() {
        PagesFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.pagesViewPager = null;
        target.contentContainer = null;
    }

}

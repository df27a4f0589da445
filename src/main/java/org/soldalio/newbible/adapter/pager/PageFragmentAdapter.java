/*
 * Pages the reading screen by global page index; PageFragment.newInstance builds each page from
 * that index alone.
 */
package org.soldalio.newbible.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.soldalio.newbible.fragment.PageFragment;

/**
 * One PageFragment per chapter page; position is the global page index.
 */
public class PageFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed at construction, so a different number of pages needs a new adapter.
     */
    private final int pageCount;

    public PageFragmentAdapter(FragmentManager fm, int pageCount) {
        // Only the page on screen is resumed; neighbouring pages the pager keeps alive stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}

/*
 * Supplies the three statistics pages and their tab titles; the page index doubles as the book
 * mode given to each StatisticsPageFragment. FragmentPagerAdapter keeps the created fragments in
 * the FragmentManager and only detaches their views, so getItem runs once per page while they
 * live.
 */
package org.soldalio.newbible.adapter.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import good.news.bible.offline.R;

import org.soldalio.newbible.fragment.StatisticsPageFragment;

/**
 * The three statistics pages: all books, the Old Testament and the New Testament.
 */
public class StatisticsPageFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The order fixes which mode each position gets, so it must match the modes setChapterMode
     * takes.
     */
    private static final int[] TITLES = {
            R.string.statistics_list_all_books,
            R.string.statistics_list_old_testament,
            R.string.statistics_list_new_testament
    };

    private final Context context;

    public StatisticsPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * The position is the page's book mode: 0 all, 1 Old, 2 New Testament.
     */
    @Override
    public Fragment getItem(int position) {
        StatisticsPageFragment fragment = new StatisticsPageFragment();
        fragment.setChapterMode(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getCount comes from TITLES, so every position has a title.
        return context.getString(TITLES[position]);
    }
}

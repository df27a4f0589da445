/*
 * Supplies the pages of the marks screen: four type tabs, then one tab per highlight colour. Each
 * page is a new FolderPageFragment whose arguments give the action type, colour index, search text
 * and folder scope. Tab views show a title for the type tabs and a coloured circle for the colour
 * tabs. FragmentStatePagerAdapter saves and destroys pages that leave the window, and getItem
 * rebuilds them with the current search text.
 */
package org.soldalio.newbible.adapter.pager;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import good.news.bible.offline.R;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.fragment.FolderPageFragment;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

/**
 * One FolderPageFragment per tab: all marks, bookmarks, notes, underlines, then one tab per
 * highlight colour in ColorUtil.ActionColor order.
 */
public class FolderPageFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * null stands for the All tab, which passes a null actionType.
     */
    private static final ActionType[] TYPE_TABS = {null, ActionType.BOOKMARK, ActionType.NOTE, ActionType.UNDERLINE};
    /**
     * Must keep the same length and order as TYPE_TABS, because both lengths serve as the position
     * of the first colour tab.
     */
    private static final int[] TITLES = {R.string.folder_tab_all, R.string.folder_tab_bookmarks,
            R.string.folder_tab_notes, R.string.folder_tab_underline};

    private final long rootId;
    private final boolean folder;
    private final boolean allFavorites;
    private String searchText = "";

    public FolderPageFragmentAdapter(FragmentManager fm, long rootId, boolean folder, boolean allFavorites) {
        super(fm);
        this.rootId = rootId;
        this.folder = folder;
        this.allFavorites = allFavorites;
    }

    /**
     * Only pages created from now on get the text; live pages get it from ChapterSearchEvent.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // With 4 type tabs and, say, 6 colours, positions 4 to 9 are colour tabs. Position 6 gives
        // ActionType.COLOR with colour index 2.
        boolean colorTab = position >= TYPE_TABS.length;
        bundle.putSerializable("actionType", colorTab ? ActionType.COLOR : TYPE_TABS[position]);
        // -1 marks a type tab, which has no colour.
        bundle.putInt("color", colorTab ? position - TYPE_TABS.length : -1);
        bundle.putString("searchText", searchText);
        bundle.putLong("rootId", rootId);
        bundle.putBoolean("folder", folder);
        // The allFavorites flag is stored under the key "allFolders".
        bundle.putBoolean("allFolders", allFavorites);
        FolderPageFragment fragment = new FolderPageFragment();
        fragment.setArguments(bundle);
        fragment.setPagerPosition(position);
        return fragment;
    }

    @Override
    public int getCount() {
        // Four type tabs plus one per ColorUtil.ActionColor value, so adding a colour adds a tab.
        return TYPE_TABS.length + ColorUtil.ActionColor.values().length;
    }

    /**
     * Colour tabs have no title; their tab view shows the colour.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? BaseApplication.getContext().getString(TITLES[position]) : "";
    }

    /**
     * Builds the tab view for one position; the title's text colour comes from ColorUtil's current
     * text colour.
     */
    public View getCustomTabView(TabLayout parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_tab, parent, false);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        ColorUtil.getInstance().setTextColor(titleTextView);
        if (position < TITLES.length) {
            titleTextView.setText(TITLES[position]);
        } else {
            titleTextView.setVisibility(View.GONE);
            View colorView = view.findViewById(R.id.colorView);
            // Each colour tab gets its own oval GradientDrawable as background before
            // prepareColorViewByPosition is called. That call gets colour index position - 4, the
            // same index getItem stores as "color".
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            colorView.setBackground(circle);
            colorView.setVisibility(View.VISIBLE);
            ColorUtil.prepareColorViewByPosition(colorView, position - TITLES.length);
        }
        return view;
    }
}

/*
 * Binds the statistics fragment's header container, local toolbar, tab strip and pager by id from
 * the root view. Every lookup is required and typed except the header, which is a plain View.
 * unbind leaves the fields untouched.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import good.news.bible.offline.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
    target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pagerTabs, "field 'pagerTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  public void unbind() {
  }
}

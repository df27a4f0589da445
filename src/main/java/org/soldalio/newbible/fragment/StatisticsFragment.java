/*
 * Hosts the statistics screen. It hides the shared toolbar and binds its own local toolbar in
 * overlap mode, then colours the tabs and header for day or night mode. The tabbed pager is filled
 * 300 ms later through a Handler on the calling thread, and only if the fragment is still added.
 */
package org.soldalio.newbible.fragment;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.pager.StatisticsPageFragmentAdapter;
import org.soldalio.newbible.util.Settings;

public class StatisticsFragment extends BaseFragment {

	@BindView(R.id.headerContainer)
	View headerContainer;
	@BindView(R.id.localToolbar)
	Toolbar localToolbar;
	@BindView(R.id.pagerTabs)
	TabLayout pagerTabs;
	@BindView(R.id.viewPager)
	ViewPager viewPager;

	@Override
	protected int getLayoutResourceId() {
		return R.layout.fragment_statistics;
	}

	@Override
	protected void initActions() {

		mToolbar.setVisibility(View.GONE);
		int toolbarColor = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
		pagerTabs.setTabTextColors(
				ContextCompat.getColor(getActivity(), R.color.statistics_tab_inactive),
				ContextCompat.getColor(getActivity(), toolbarColor));

		setToolbarShadowVisibility(false);
		localToolbar.setTitle(R.string.statistics_title);
		mNavigationHandler.setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode.OVERLAP);

		mNavigationHandler.bindCustomToolbar(localToolbar);
		updateToolbarState(localToolbar);

		headerContainer.setBackgroundResource(settings.isDayMode() ? R.drawable.toolbar_background : R.color.toolbar_color_n);

		if (!isAdded())
			return;
		// The pager adapter is built after a 300 ms delay instead of in place.
		new Handler().postDelayed(() -> initAdapter(), 300);
	}

	private void initAdapter() {
		// The delayed callback may run after the fragment has lost its activity; then setup is
		// skipped.
		if (getActivity() == null)
			return;
		// Any exception while building the adapter or wiring the tabs is swallowed, which leaves
		// the pager empty.
		try {
			StatisticsPageFragmentAdapter adapter = new StatisticsPageFragmentAdapter(getChildFragmentManager(), getContext());
			viewPager.setAdapter(adapter);
			// Keeps up to two pages on each side of the current one alive.
			viewPager.setOffscreenPageLimit(2);
			pagerTabs.setupWithViewPager(viewPager);
		} catch (Exception e) {
		}
	}

}

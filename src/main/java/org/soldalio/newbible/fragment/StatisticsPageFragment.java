/*
 * One page of the statistics pager shows reading progress for the chapter set chosen by mode: 0
 * for all books, 1 for the Old Testament, anything else for the New Testament, following the title
 * strings. The mode comes from setChapterMode or from the saved bundle. It drives two queries to
 * the statistics service. The chapter list fills the adapter and then triggers a third query whose
 * per-chapter read counts update items one by one. The header summary sets the percent text and
 * animates the foreground arc.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import good.news.bible.offline.R;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.StatisticsPageAdapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.CircleProgressView;
import org.soldalio.newbible.view.layoutmanager.StatisticsPageLayoutManager;

public class StatisticsPageFragment extends BaseFragment {

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.headerPercentTextView)
	TextView headerPercentTextView;
	@BindView(R.id.pageNameTextView)
	TextView pageNameTextView;
	@BindView(R.id.circleProgressView)
	CircleProgressView circleProgressView;
	@BindView(R.id.circleBackgroundProgressView)
	CircleProgressView circleBackgroundProgressView;
	private StatisticsDBService service;
	private StatisticsPageAdapter adapter;
	private int mode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A mode already set above zero through setChapterMode is kept. Only 0 falls back to the
		// bundle, where a saved 5 becomes 2 and a negative value stays 0.
		if (mode > 0)
			return;
		int savedMode = 0;
		mode = 0;
		if (savedInstanceState != null)
			savedMode = savedInstanceState.getInt("modeParam", 0);
		if (savedMode == 1)
			mode = 1;
		if (savedMode >= 2)
			mode = 2;
	}

	@Override
	protected int getBackgroundColor() {
		// Both day and night backgrounds are transparent here; subclasses can override the two
		// hooks.
		return ContextCompat.getColor(getContext(), settings.isDayMode() ? getFragmentDayBackground() : getFragmentNightBackground());
	}

	protected int getFragmentDayBackground() {
		return android.R.color.transparent;
	}

	protected int getFragmentNightBackground() {
		return android.R.color.transparent;
	}

	public void setChapterMode(int mode) {
		this.mode = mode;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.fragment_statistics_page;
	}

	@Override
	protected void initActions() {
		recyclerView.setBackgroundColor(settings.getPageBgColor());
		service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
		recyclerView.setLayoutManager(new StatisticsPageLayoutManager(getContext()));
		adapter = new StatisticsPageAdapter();
		recyclerView.setAdapter(adapter);

		pageNameTextView.setText(getModeListTitle());

		loadData();
		prepareChart();
	}

	private void prepareChart() {
		circleBackgroundProgressView.setTextEnabled(false);
		circleBackgroundProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
		circleBackgroundProgressView.setStartAngle(135F);
		// The background arc is drawn to 68, the ceiling that loadData scales the foreground arc
		// to, so full progress reaches its end.
		circleBackgroundProgressView.setProgress((int) (100 * 0.68));

		circleProgressView.setTextEnabled(false);
		circleProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
		circleProgressView.setStartAngle(135F);
	}

	private void loadData() {
		// Each subscription is registered through addDisposable.
		addDisposable(service.readChaptersObservable(mode)
				.compose(RxUtil.applyNetSchedulers())
				.subscribe(models -> readChaptersComplete(models)));

		addDisposable(service.readHeaderObservable(mode)
				.compose(RxUtil.applyNetSchedulers())
				.subscribe(model -> {
					// Double.toString gives text such as "50.0%".
					headerPercentTextView.setText(Double.toString(model.getPercentCount()) + "%");
					// Percent is scaled by 0.68, so 50 gives 34, and 150 is capped at 68.
					float progress = (float) (model.getPercentCount() * 0.68);
					if (model.getPercentCount() >= 100) {
						progress = 68f;
					}
					// The cast applies before the multiplication, so 50.7 becomes 50 and passes
					// 1000.
					circleProgressView.setProgressWithAnimation(progress, (int) model.getPercentCount() * 20);
					adapter.setHeaderModel(model);
				}));
	}

	private void readChaptersComplete(List<StatisticsChapterModel> models) {
		adapter.setModels(models);
		adapter.notifyDataSetChanged();
		// Read counts are requested only after the models are set, so each update has a list to
		// land in.
		addDisposable(service.getStatisticsObservable(models)
				.compose(RxUtil.applyNetSchedulers())
				.subscribe(chapterModel -> adapter.updateReadCount(chapterModel)));
	}

	private int getModeListTitle() {
		if (mode == 0)
			return R.string.statistics_list_all_books;
		if (mode == 1)
			return R.string.statistics_list_old_testament;
		return R.string.statistics_list_new_testament;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState == null)
			outState = new Bundle();
		// Stored under the key that onCreate reads back.
		outState.putInt("modeParam", mode);
		super.onSaveInstanceState(outState);
	}
}

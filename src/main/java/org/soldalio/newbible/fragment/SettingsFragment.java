/*
 * Shows the settings screen as a live preview panel above an expandable list of settings sections,
 * and passes every change made in the list on to the preview holder so the preview redraws.
 * onCreate keeps the saved bundle and pulls out the list's scroll state. initActions builds the
 * preview, the list and its adapter, then restores the scroll state and the adapter's own state.
 * Last, it opens the sound section if the fragment arguments ask for it. onSaveInstanceState
 * writes both states back, and the scroll state goes under the same key that onCreate reads.
 */
package org.soldalio.newbible.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.SettingsExpandableAdapter;
import org.soldalio.newbible.view.holder.SettingsExampleHolder;

public class SettingsFragment extends BaseFragment {

	@BindView(R.id.exampleRelativeLayout)
	RelativeLayout exampleRelativeLayout;
	@BindView(R.id.settingsView)
	RelativeLayout settingsView;
	@BindView(R.id.divider)
	View divider;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	private SettingsExpandableAdapter adapter;
	private LinearLayoutManager layoutManager;
	private SettingsExampleHolder settingsExampleHolder;
	/**
	 * Kept from onCreate so initActions can hand it to the adapter; it is null on a fresh start,
	 * and then the adapter restore is skipped.
	 */
	private Bundle savedInstanceState;
	private Parcelable layoutManagerState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		if (savedInstanceState != null) {
			layoutManagerState = savedInstanceState.getParcelable("layoutManagerStateSettings");
		}
	}

	@Override
	protected int getFragmentTheme() {
		return R.style.SettingsFragment;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.fragment_settings;
	}

	@Override
	protected void initActions() {
		mToolbar.setTitle(R.string.settings_title);

		divider.setBackgroundResource(settings.isDayMode() ? R.color.content_divider
				: R.color.divider_n);

		// Missing arguments or a missing key both mean no jump to the sound section.
		final boolean scrollToSoundSettings = getArguments() != null &&
				getArguments().getBoolean("scrollToSoundSettings", false);

		// Inflated without attaching and then added by hand, so the holder built on the container
		// finds the preview's views inside it.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.panel_settings_example, exampleRelativeLayout, false);
		exampleRelativeLayout.addView(view);
		settingsExampleHolder = new SettingsExampleHolder(exampleRelativeLayout);

		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);

		BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
		BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));

		// Colour and day-mode changes repaint the preview, and the text-to-speech row opens the
		// system screen.
		adapter = SettingsExpandableAdapter.create(new SettingsHolderListener() {
			@Override
			public void onSettingsChange(boolean dayMode) {
				settingsExampleHolder.onSettingsChange(dayMode);
			}

			@Override
			public void onSettingsChange() {
				settingsExampleHolder.onSettingsChange();
			}

			@Override
			public void onTtsDeviceSettingsViewClick() {
				onOpenTTSDeviceSettingsScreen();
			}
		});

		adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
			@Override
			public void onParentExpanded(int parentPosition) {
			}

			// When the colour section closes, the preview is reset to the stored day-mode setting.
			@Override
			public void onParentCollapsed(int parentPosition) {
				if (adapter.isColorSection(parentPosition)) {
					settingsExampleHolder.onSettingsChange(settings.isDayMode());
				}
			}
		});

		recyclerView.setAdapter(adapter);

		if (layoutManagerState != null) {
			layoutManager.onRestoreInstanceState(layoutManagerState);
		}

		if (savedInstanceState != null) {
			adapter.onRestoreInstanceState(savedInstanceState);
		}

		// Runs after state restore, so an explicit request for sound settings overrides the
		// restored scroll position.
		scrollToSoundSettings(scrollToSoundSettings);
	}

	private void scrollToSoundSettings(boolean scrollToSoundSettings) {
		if (!scrollToSoundSettings)
			return;
		// A negative position means the adapter has no sound section, and nothing happens.
		final int soundPosition = adapter.getSoundPosition();
		if (soundPosition < 0)
			return;
		adapter.expandParent(soundPosition);
		recyclerView.scrollToPosition(soundPosition);
	}

	/**
	 * Any failure to start the system TTS settings action is swallowed, so the click then does
	 * nothing.
	 */
	private void onOpenTTSDeviceSettingsScreen() {
		try {
			final Intent intent = new Intent();
			intent.setAction("com.android.settings.TTS_SETTINGS");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState == null)
			outState = new Bundle();
		outState.putParcelable("layoutManagerStateSettings", layoutManager.onSaveInstanceState());
		super.onSaveInstanceState(outState);
		// The adapter exists only once initActions has run, so its state is saved only then.
		if (adapter != null)
			adapter.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// Releases the preview holder before the base class tears down.
		if (settingsExampleHolder != null)
			settingsExampleHolder.onDestroy();
		super.onDestroy();
	}
}

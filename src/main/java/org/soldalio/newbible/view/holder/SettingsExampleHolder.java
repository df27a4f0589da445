/*
 * Shows two example verses on the settings page in the current text style and page colours, and
 * gives their plain text to a sound button. The constructor binds the views, creates the sound
 * button holder and then loads the texts. The texts come from the settings cache or, if it is
 * empty, from the text database service on a background scheduler. Once the texts arrive, one view
 * is inflated per verse and the current day or night mode is applied. `onSettingsChange(boolean)`
 * stores the mode and calls the no-argument form, which pauses sound and restyles and re-renders
 * every verse view.
 */
package org.soldalio.newbible.view.holder;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.SettingsCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.holder.SettingsSoundButtonHolder;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerTextView;

public class SettingsExampleHolder implements OnSettingsChangeListener, SoundVerseListener {

    LinearLayout exampleContainerLinearLayout;
    View settingsSoundButtonContainer;
    private Settings settings = Settings.getInstance();
    private View contentView;
    /**
     * Holds one view per example verse, in the same index order as `textList`.
     */
    private List<MarkerTextView> mTextViews = new ArrayList<>(2);
    /**
     * Last mode passed to `onSettingsChange(boolean)`; the no-argument form styles the views with
     * it.
     */
    private boolean day;
    private SettingsSoundButtonHolder settingsSoundButtonHolder;
    private List<Text> textList;

    public SettingsExampleHolder(View itemView) {
        ButterKnife.bind(this, itemView);
        this.contentView = itemView;
        initActions();
    }

    private void initActions() {
        // Must be created before `initTextView`, because `initTextView(List)` calls `clearText`
        // and `addText` on this holder.
        settingsSoundButtonHolder = SettingsSoundButtonHolder.create(settingsSoundButtonContainer);
        initTextView();
        updateSoundButtonContainer();
    }

    private Context getContext() {
        return exampleContainerLinearLayout.getContext();
    }

    private void initTextView() {
        // The cached list is used when it exists; otherwise the first two texts are loaded and
        // delivered to `initTextView(List)` later.
        List<Text> textList = SettingsCache.getInstance().getTextList();
        if (textList == null || textList.isEmpty()) {
            DaoServiceFactory.getInstance().getService(TextDBService.class)
                    .getFirstTextObservable(2)
                    .compose(RxUtil.applyNetSchedulersSingle())
                    .subscribe(this::initTextView);
        } else {
            initTextView(textList);
        }
    }

    /**
     * Texts may arrive after the rows have reported changes; settingsSoundButtonHolder already
     * exists then.
     */
    private void initTextView(List<Text> textList) {
        // SETTINGS_SOUND_ID identifies the settings page for the sound helper
        SoundHelper.getInstance().addSoundVerseListener(SoundHelper.SETTINGS_SOUND_ID, this);
        this.textList = textList;

        // Clears earlier sound text so the verses added below are the only ones it holds.
        settingsSoundButtonHolder.clearText();
        if (textList == null || textList.isEmpty()) return;
        // Shows exactly two verses, so the list needs at least two entries.
        for (int i = 0; i < 2; i++) {
            // The position marker is coloured with `colorPrimary`, then a space and the verse text
            // are added, and the whole string is parsed as HTML.
            SpannableString htmlText = SpannedUtil.fromHtml(
                    SpannedUtil.prepareTextPositionText(textList.get(i).getPosition(), getContext(), R.color.colorPrimary)
                            + " " + textList.get(i).getText());

            // Inflated without attaching to the parent; the view is added explicitly below.
            MarkerTextView markerTextView = (MarkerTextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_settings_page_text, exampleContainerLinearLayout, false);
            markerTextView.setText(htmlText);

            exampleContainerLinearLayout.addView(markerTextView);
            mTextViews.add(markerTextView);
            // The sound holder gets only the verse text with HTML removed, without the position
            // marker.
            settingsSoundButtonHolder.addText(SpannedUtil.fromHtml(textList.get(i).getText()).toString());
        }
        // Styles the new views for the current mode right away.
        onSettingsChange(settings.isDayMode());
    }

    public void onSettingsChange() {
        // Pauses playback before restyling.
        settingsSoundButtonHolder.pause();
        // With no verse views yet, the sound button is hidden and styling is skipped.
        if(mTextViews == null || mTextViews.isEmpty()){
            settingsSoundButtonContainer.setVisibility(View.GONE);
            return;
        }
        updateSoundButtonContainer();
        for (int i = 0; i < mTextViews.size(); i++) {
            // Each view is styled with the stored `day` flag and rebuilt from the `textList` entry
            // at the same index.
            SettingsTextStyleUtil.prepareSettingsText(mTextViews.get(i), day);
            SpannableString htmlText = SpannedUtil.fromHtml(
                    SpannedUtil.prepareTextPositionText(textList.get(i).getPosition(), getContext(), R.color.colorPrimary)
                            + " " + textList.get(i).getText());
            mTextViews.get(i).setText(htmlText);
        }
    }

    private void updateSoundButtonContainer() {
        settingsSoundButtonContainer.setVisibility(settings.isSettingsHideAudio() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSettingsChange(boolean day) {
        this.day = day;
        settingsSoundButtonHolder.updateState(day);
        onSettingsChange();

        contentView.setBackgroundColor(day ? settings.getPageBgColorDay() : settings.getPageBgColorNight());
    }

    @Override
    public void onPauseSound(int soundId) {
        // Posting to the main looper runs the button update on the main thread, whichever thread
        // calls this.
        new Handler(getContext().getMainLooper()).post(() -> settingsSoundButtonHolder.preparePauseBackground());
    }

    /**
     * Stops the settings-page sound when the page goes away.
     */
    public void onDestroy() {
        // Uses the same id that the listener was registered under.
        SoundHelper.getInstance().stop(SoundHelper.SETTINGS_SOUND_ID);
    }
}

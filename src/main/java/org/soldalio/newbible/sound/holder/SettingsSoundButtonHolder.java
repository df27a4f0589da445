/*
 * Wraps a container view whose click toggles the example. The texts are collected with clearText
 * and addText and handed to SoundHelper as one list on each play. Whether the example is playing
 * is always read from SoundHelper rather than kept here, so the icon stays correct when another
 * owner takes over reading.
 */
package org.soldalio.newbible.sound.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundAction;
import org.soldalio.newbible.util.Settings;

/**
 * Play/pause button of the settings example: reads the added texts through SoundHelper under
 * SETTINGS_SOUND_ID, so the current language, speed and pitch can be heard.
 */
public class SettingsSoundButtonHolder {

    @BindView(R.id.soundButtonImageView)
    ImageView soundButtonImageView;

    private List<String> textList = new ArrayList<>();
    /**
     * Cached day/night mode used for the tint; updateState replaces it.
     */
    private boolean day = Settings.getInstance().isDayMode();

    public static SettingsSoundButtonHolder create(View settingsSoundButtonContainer) {
        return new SettingsSoundButtonHolder(settingsSoundButtonContainer);
    }

    private SettingsSoundButtonHolder(View settingsSoundButtonContainer) {
        ButterKnife.bind(this, settingsSoundButtonContainer);
        settingsSoundButtonContainer.setOnClickListener(v -> onSoundClick());
        // The first icon matches SoundHelper's current state, in case the example was already
        // reading when this view was built.
        prepareIcon(isPlaying() ? SoundAction.PAUSE_ACTION : SoundAction.PLAY_ACTION);
    }

    public void clearText() {
        textList.clear();
    }

    public void addText(String plainVerse) {
        textList.add(plainVerse);
    }

    /**
     * Stops the example if it is the one reading; a reading page is left alone.
     */
    public void pause() {
        if (isPlaying()) {
            SoundHelper.getInstance().pause();
        }
        // The icon resets to play even when something else was reading.
        preparePauseBackground();
    }

    public void updateState(boolean day) {
        this.day = day;
        prepareIcon(isPlaying() ? SoundAction.PAUSE_ACTION : SoundAction.PLAY_ACTION);
    }

    /**
     * Shows the play icon again; runs on the UI thread after the example stopped.
     */
    public void preparePauseBackground() {
        prepareIcon(SoundAction.PLAY_ACTION);
    }

    /**
     * Texts added after a play starts are heard only on the next play, because SoundHelper reads
     * its own copy.
     */
    private void onSoundClick() {
        if (isPlaying()) {
            pause();
            return;
        }
        SoundHelper.getInstance().play(SoundHelper.SETTINGS_SOUND_ID, textList);
        prepareIcon(SoundAction.PAUSE_ACTION);
    }

    private boolean isPlaying() {
        SoundHelper soundHelper = SoundHelper.getInstance();
        // Both checks are needed: SoundHelper may be reading a page, which this button must not
        // treat as its own.
        return soundHelper.isPlay() && soundHelper.getCurrentPage() == SoundHelper.SETTINGS_SOUND_ID;
    }

    /**
     * The icon takes the example's text colour of the shown mode.
     */
    private void prepareIcon(SoundAction action) {
        Drawable drawable = AppCompatResources.getDrawable(soundButtonImageView.getContext(),
                DrawableUtil.getInstance().getResourceByAction(action));
        if (drawable == null) {
            return;
        }
        // mutate gives this drawable its own state, so tinting it does not recolour other users of
        // the same resource.
        drawable = DrawableCompat.wrap(drawable.mutate());
        Settings settings = Settings.getInstance();
        DrawableCompat.setTint(drawable, day ? settings.getTextColorDay() : settings.getTextColorNight());
        soundButtonImageView.setImageDrawable(drawable);
    }
}

/*
 * Drives the audio section of the settings list: a hide-audio check box, a sound-language spinner
 * and two seek bars for speech rate and pitch. Every user change takes the same path: it is
 * written into settings, saved at once and reported through onSettingsChange. On each bind,
 * updateView re-attaches the listeners and reads the seek bar bounds from integer resources. Only
 * then does it call setCurrentState, which pushes the stored values back into the widgets. The min
 * and max fields are shared by the setup methods, the seek bar listeners and setCurrentState, so
 * the bounds must be loaded before any progress is set.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.BindViews;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.spinner.LanguageAudioAdapter;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.sound.ForegroundUtil;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnItemSelectedListenerImpl;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

public class SettingsAudioViewHolder extends SettingsChildViewHolder {
    /**
     * Bounds in speech-rate and pitch units, read from integer resources given in hundredths; they
     * stay 0 until the first updateView loads them.
     */
    private float maxAudioSpeechRate;
    private float minAudioSpeechRate;
    private float maxAudioPitch;
    private float minAudioPitch;

    @BindView(R.id.settingsHideAudioContainer)
    View settingsHideAudioContainer;
    @BindView(R.id.hideAudioCheckBox)
    AppCompatCheckBox hideAudioCheckBox;
    @BindView(R.id.languageAudioSpinner)
    Spinner languageAudioSpinner;
    @BindView(R.id.settingsAudioContainer)
    View settingsAudioContainer;
    @BindView(R.id.readingSpeedTextView)
    TextView readingSpeedTextView;
    @BindView(R.id.readingSpeedSeekBar)
    SeekBar readingSpeedSeekBar;
    @BindView(R.id.speechPitchTextView)
    TextView speechPitchTextView;
    @BindView(R.id.speechPitchSeekBar)
    SeekBar speechPitchSeekBar;
    @BindView(R.id.ttsDeviceSettingsView)
    View ttsDeviceSettingsView;
    /**
     * All five dividers are tinted together by ColorUtil.prepareDividers on every bind.
     */
    @BindViews({R.id.dividerHideAudio, R.id.dividerLanguageAudio, R.id.dividerReadingSpeed, R.id.dividerTTSDeviceSettings, R.id.dividerSound})
    View[] dividers;

    /**
     * Replaced by a fresh adapter each time initLanguageAudioContainer runs.
     */
    private LanguageAudioAdapter languageAudioAdapter;

    public SettingsAudioViewHolder(View view) {
        super(view);
        languageAudioAdapter = LanguageAudioAdapter.create(getContext());
        languageAudioSpinner.setAdapter(languageAudioAdapter);
        languageAudioSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The spinner position indexes straight into the service's language list, so the
                // adapter's item order has to match that list.
                settings.setSoundLanguage(SoundLanguageService.getInstance().getLanguageModelList().get(position));
                settings.save();
                onSettingsChange();
            }
        });
        // The listener is already attached here, so if the spinner reports this initial selection,
        // the same language is simply stored again.
        languageAudioSpinner.setSelection(languageAudioAdapter.getSettingsPosition());
    }

    @Override
    public void updateView(final SettingsBodyItem object) {
        ColorUtil.prepareDividers(dividers);
        // Value labels use a separate color resource for day and night mode.
        int valueColorResId = Settings.getInstance().isDayMode() ? R.color.settings_value : R.color.settings_value_n;
        ColorUtil.getInstance().setTextColor(readingSpeedTextView, valueColorResId);
        ColorUtil.getInstance().setTextColor(speechPitchTextView, valueColorResId);
        ttsDeviceSettingsView.setOnClickListener((v) -> onTtsDeviceSettingsViewClick());
        initHideAudioContainer();
        initLanguageAudioContainer();
        initReadingSpeedContainer();
        initSpeechPitchContainer();
        // Must run last: it relies on the min bounds loaded above, and its setProgress calls go
        // through the freshly attached listeners, which fill the value labels.
        setCurrentState();
    }

    private void initHideAudioContainer() {
        settingsHideAudioContainer.setVisibility(View.VISIBLE);
        // Checking the box hides the audio container and also stops the foreground service.
        // Clearing it shows the container again.
        hideAudioCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsHideAudio(isChecked);
            settings.save();
            if (isChecked) {
                ForegroundUtil.stopForeground(buttonView.getContext());
            }
            settingsAudioContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            onSettingsChange();
        });
    }

    /**
     * Rebuilds the adapter on each bind, selects the position the adapter derives from current
     * settings, then replaces the listener set in the constructor.
     */
    private void initLanguageAudioContainer() {
        languageAudioAdapter = LanguageAudioAdapter.create(getContext());
        languageAudioSpinner.setAdapter(languageAudioAdapter);
        languageAudioSpinner.setSelection(languageAudioAdapter.getSettingsPosition());
        languageAudioSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                settings.setSoundLanguage(SoundLanguageService.getInstance().getLanguageModelList().get(position));
                settings.save();
                onSettingsChange();
            }
        });
    }

    private void initReadingSpeedContainer() {
        // Resources hold hundredths, so a resource value of 50 becomes a rate of 0.5.
        maxAudioSpeechRate = getContext().getResources().getInteger(R.integer.max_audio_speech_rate) / 100f;
        minAudioSpeechRate = getContext().getResources().getInteger(R.integer.min_audio_speech_rate) / 100f;
        // Ten seek bar steps per whole unit, so each step is 0.1; with bounds 0.5 and 2.0 the
        // maximum is (2.0 - 0.5) * 10 = 15.
        readingSpeedSeekBar.setMax((int) ((maxAudioSpeechRate - minAudioSpeechRate) * 10));
        readingSpeedSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int changedProgress, final boolean fromUser) {
                // Clamps any progress above the computed maximum before it is turned into a rate.
                int maxChangedProgress = (int) ((maxAudioSpeechRate - minAudioSpeechRate) * 10);
                if (changedProgress > maxChangedProgress) {
                    changedProgress = maxChangedProgress;
                }
                // With minimum 0.5, progress 7 gives 0.5 + 7 / 10 = 1.2.
                float newReadingSpeed = minAudioSpeechRate + changedProgress / 10f;
                // String.format uses the default locale, so the label's decimal separator may be a
                // comma; the stored value is the float itself.
                readingSpeedTextView.setText(String.format("%.2f", newReadingSpeed));
                settings.setSettingsReadingSpeed(newReadingSpeed);
                settings.save();
                onSettingsChange();
            }
        });
    }

    private void initSpeechPitchContainer() {
        maxAudioPitch = getContext().getResources().getInteger(R.integer.max_audio_pitch) / 100f;
        minAudioPitch = getContext().getResources().getInteger(R.integer.min_audio_pitch) / 100f;
        speechPitchSeekBar.setMax((int) ((maxAudioPitch - minAudioPitch) * 10));
        speechPitchSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int changedProgress, final boolean fromUser) {
                int maxChangedProgress = (int) ((maxAudioPitch - minAudioPitch) * 10);
                if (changedProgress > maxChangedProgress) {
                    changedProgress = maxChangedProgress;
                }
                float newSpeechPitch = minAudioPitch + changedProgress / 10f;
                speechPitchTextView.setText(String.format("%.2f", newSpeechPitch));
                settings.setSettingsSpeechPitch(newSpeechPitch);
                settings.save();
                onSettingsChange();
            }
        });
    }

    private void setCurrentState() {
        // setChecked only triggers the check box listener when the checked state actually changes.
        hideAudioCheckBox.setChecked(settings.isSettingsHideAudio());
        // Converts the stored rate back to a step, rounding to the nearest one; with minimum 0.5,
        // a stored 1.23 gives round(7.3) = 7, and the listener then stores 1.2.
        int readingSpeedProgress = Math.round((settings.getSettingsReadingSpeed() - minAudioSpeechRate) * 10);
        // SeekBar ignores setProgress to the value it already holds, so for step 0 the bar is
        // first moved to 1 and then back; this makes the listener run and write the label even at
        // the minimum.
        if (readingSpeedProgress == 0) {
            readingSpeedSeekBar.setProgress(readingSpeedProgress + 1);
        }
        readingSpeedSeekBar.setProgress(readingSpeedProgress);
        // Pitch goes through the same rounding and the same move-to-1-first step.
        int speechPitchProgress = Math.round((settings.getSettingsSpeechPitch() - minAudioPitch) * 10);
        if (speechPitchProgress == 0) {
            speechPitchSeekBar.setProgress(speechPitchProgress + 1);
        }
        speechPitchSeekBar.setProgress(speechPitchProgress);
    }

}

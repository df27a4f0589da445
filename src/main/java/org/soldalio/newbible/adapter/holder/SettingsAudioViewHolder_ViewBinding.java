/*
 * Looks up each view of the audio settings layout by id and stores it in the matching field of the
 * holder. The Butter Knife lookups throw IllegalStateException when an id is absent from the
 * layout. The typed variants also throw when the view has a different class, so the layout must
 * contain every listed id with a compatible type.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class SettingsAudioViewHolder_ViewBinding implements Unbinder {

    public SettingsAudioViewHolder_ViewBinding(SettingsAudioViewHolder target, View source) {
        target.settingsHideAudioContainer = Utils.findRequiredView(source, R.id.settingsHideAudioContainer, "field 'settingsHideAudioContainer'");
        // The check box must be an AppCompatCheckBox or a subclass for the typed lookup to
        // succeed.
        target.hideAudioCheckBox = Utils.findRequiredViewAsType(source, R.id.hideAudioCheckBox, "field 'hideAudioCheckBox'", AppCompatCheckBox.class);
        target.languageAudioSpinner = Utils.findRequiredViewAsType(source, R.id.languageAudioSpinner, "field 'languageAudioSpinner'", Spinner.class);
        target.settingsAudioContainer = Utils.findRequiredView(source, R.id.settingsAudioContainer, "field 'settingsAudioContainer'");
        target.readingSpeedTextView = Utils.findRequiredViewAsType(source, R.id.readingSpeedTextView, "field 'readingSpeedTextView'", TextView.class);
        target.readingSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.readingSpeedSeekBar, "field 'readingSpeedSeekBar'", SeekBar.class);
        target.speechPitchTextView = Utils.findRequiredViewAsType(source, R.id.speechPitchTextView, "field 'speechPitchTextView'", TextView.class);
        target.speechPitchSeekBar = Utils.findRequiredViewAsType(source, R.id.speechPitchSeekBar, "field 'speechPitchSeekBar'", SeekBar.class);
        target.ttsDeviceSettingsView = Utils.findRequiredView(source, R.id.ttsDeviceSettingsView, "field 'ttsDeviceSettingsView'");
        // arrayFilteringNull drops null entries, but required lookups never return null, so
        // dividers always holds all five views in the listed order.
        target.dividers = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.dividerHideAudio, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerLanguageAudio, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerReadingSpeed, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerTTSDeviceSettings, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerSound, "field 'dividers'"));
    }

    /**
     * unbind does nothing, so the holder keeps its view references after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}

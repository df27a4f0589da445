/*
 * Lists the available voice languages by name from a copy of SoundLanguageService's list taken at
 * creation. getSettingsPosition finds the stored voice language by comparing ids, which gives a
 * spinner index to preselect. Closed and popup rows both use the platform's simple spinner layouts
 * with the text replaced by the language name. Only the closed row gets the settings text colour.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Voice languages for the audio settings spinner, in the order of SoundLanguageService's list, so
 * a spinner position indexes that list.
 */
public class LanguageAudioAdapter extends ArrayAdapter<LanguageModel> {

    private LanguageAudioAdapter(Context context, List<LanguageModel> languageModels) {
        super(context, android.R.layout.simple_spinner_item, languageModels);
        // Popup rows use the platform drop-down layout, while the closed spinner keeps
        // simple_spinner_item.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public static LanguageAudioAdapter create(Context context) {
        // A new list, so later changes to the service's list do not change these rows.
        return new LanguageAudioAdapter(context, new ArrayList<>(SoundLanguageService.getInstance().getLanguageModelList()));
    }

    /**
     * Position of the stored language, or 0 when it is not in the list.
     */
    public int getSettingsPosition() {
        LanguageModel languageModel = Settings.getInstance().getSoundLanguage();
        // Compares ids rather than objects, so a stored model that is a different instance still
        // matches; an id equal to the third entry's returns 2. With no stored language nothing
        // matches and 0 is returned.
        for (int i = 0; i < getCount(); i++) {
            if (languageModel != null && getItem(i).getId().equals(languageModel.getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The closed spinner shows the name in the settings text colour.
     */
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        // The base adapter fills the row with the item's toString(); this puts the language name
        // in its place.
        textView.setText(getItem(position).getName());
        SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        // Same name replacement for popup rows, which keep the layout's own text colour.
        textView.setText(getItem(position).getName());
        return textView;
    }
}

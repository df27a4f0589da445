/*
 * Binds the "other" settings group. Each update first styles the dividers, hides the red-letter
 * and italic-word rows and restores the screen-stay checkbox from the inherited settings object.
 * It then attaches a change listener to each of the three checkboxes. Every listener writes the
 * new value into settings, saves it and calls onSettingsChange, in that order. The screen-stay
 * listener first passes the value to PowerManagerService.updateState.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.ColorUtil;

public class SettingsOtherViewHolder extends SettingsChildViewHolder{

    /**
     * The fields stay package-private because SettingsOtherViewHolder_ViewBinding, in the same
     * package, assigns them by view id.
     */
    View settingsRedLettersContainer;
    AppCompatCheckBox redLettersCheckBox;
    View settingsItalicWordsContainer;
    AppCompatCheckBox italicWordsCheckBox;
    AppCompatCheckBox screenStayCheckBox;
    /**
     * Holds the screen-stay, red-letters and italic-words dividers, in that order, and they are
     * styled together by ColorUtil.prepareDividers.
     */
    View[] dividers;

    public SettingsOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(SettingsBodyItem model) {
        // Visual state is set first; the three init calls then replace any earlier listener, since
        // a compound button keeps just one checked-change listener.
        setCurrentState();
        initRedLetterContainer();
        initItalicWordsContainer();
        initScreenStayContainer();
    }

    private void initRedLetterContainer() {
        redLettersCheckBox.setOnCheckedChangeListener((compoundButton, state) -> {
            // Set, save, notify: the value is persisted before onSettingsChange runs.
            settings.setSettingsRedLetters(state);
            settings.save();
            onSettingsChange();
        });
    }

    private void initItalicWordsContainer() {
        italicWordsCheckBox.setOnCheckedChangeListener((compoundButton, state) -> {
            settings.setSettingsItalicWords(state);
            settings.save();
            onSettingsChange();
        });
    }

    private void initScreenStayContainer() {
        screenStayCheckBox.setOnCheckedChangeListener((compoundButton, state) -> {
            // Only this checkbox also drives PowerManagerService, with the same boolean that is
            // then saved.
            PowerManagerService.getInstance().updateState(state);
            settings.setSettingsScreenStay(state);
            settings.save();
            onSettingsChange();
        });
    }

    private void setCurrentState() {
        ColorUtil.prepareDividers(dividers);
        // Both rows are hidden on every update, whatever their checkboxes hold; only the
        // screen-stay checkbox is restored from settings.
        settingsRedLettersContainer.setVisibility(View.GONE);
        settingsItalicWordsContainer.setVisibility(View.GONE);
        screenStayCheckBox.setChecked(settings.isSettingsScreenStay());
    }
}

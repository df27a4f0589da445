/*
 * Wires a SettingsOtherViewHolder to its layout by assigning each view field from the view found
 * under the matching id in source. The findRequired lookups throw with the field named in the
 * message if an id is missing, so a layout lacking any of these views cannot be bound. unbind does
 * nothing, so the holder keeps its references.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class SettingsOtherViewHolder_ViewBinding implements Unbinder {

    public SettingsOtherViewHolder_ViewBinding(SettingsOtherViewHolder target, View source) {
        target.settingsRedLettersContainer = Utils.findRequiredView(source, R.id.settingsRedLettersContainer, "field 'settingsRedLettersContainer'");
        target.redLettersCheckBox = Utils.findRequiredViewAsType(source, R.id.redLettersCheckBox, "field 'redLettersCheckBox'", AppCompatCheckBox.class);
        target.settingsItalicWordsContainer = Utils.findRequiredView(source, R.id.settingsItalicWordsContainer, "field 'settingsItalicWordsContainer'");
        target.italicWordsCheckBox = Utils.findRequiredViewAsType(source, R.id.italicWordsCheckBox, "field 'italicWordsCheckBox'", AppCompatCheckBox.class);
        target.screenStayCheckBox = Utils.findRequiredViewAsType(source, R.id.screenStayCheckBox, "field 'screenStayCheckBox'", AppCompatCheckBox.class);
        // Array order follows the arguments: screen-stay, red-letters, italic-words; since every
        // lookup is required, the null filter keeps all three.
        target.dividers = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.dividerScreenStay, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerRedLetters, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerItalicWords, "field 'dividers'"));
    }

    @Override
    public void unbind() {
    }
}

/*
 * Shows one SelectChapter as a checkbox with a title. Ticking the box writes the new state back
 * into the model and reports it to an optional listener.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.soldalio.newbible.model.SelectChapter;

public class ViewEditDailyVerseViewHolder extends EditDailyVerseViewHolder {

    View backgroundView;
    AppCompatCheckBox selectedCheckBox;
    TextView titleTextView;

    /**
     * May be null; it is checked before each use.
     */
    private ChapterHolderListener holderListener;

    public ViewEditDailyVerseViewHolder(View itemView, ChapterHolderListener holderListener) {
        super(itemView);
        this.holderListener = holderListener;
        // Colours the title through the base-class helper once, at construction.
        prepareSettingsTextViewsColor(titleTextView);
    }

    @Override
    public void updateView(Object object) {
        final SelectChapter selectChapter = (SelectChapter) object;
        // The old listener is removed before setChecked, so restoring the state of a recycled row
        // neither writes into the previous chapter nor fires onCheckChange.
        selectedCheckBox.setOnCheckedChangeListener(null);
        selectedCheckBox.setChecked(selectChapter.isSelected());
        titleTextView.setText(selectChapter.getTitle());
        // The new listener captures this bind's SelectChapter, so later changes update the chapter
        // currently shown.
        selectedCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            selectChapter.setSelected(isChecked);
            if (holderListener != null) {
                holderListener.onCheckChange(isChecked);
            }
        });
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}

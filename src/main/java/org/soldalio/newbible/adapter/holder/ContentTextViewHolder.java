/*
 * A list row showing one verse number. Its text colour comes from the settings once at
 * construction, and updateView writes the number into the view.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

public class ContentTextViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    View backgroundView;

    TextView subChapterTextView;

    public ContentTextViewHolder(View itemView) {
        super(itemView);
        prepareSettingsTextColor(subChapterTextView);
    }

    @Override
    public void updateView(Object data) {
        // The adapter must pass an Integer. A null leaves the old number in place.
        Integer verseNumber = (Integer) data;
        if (verseNumber == null) {
            return;
        }
        subChapterTextView.setText(verseNumber.toString());
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}

/*
 * Draws a divider row in a folder list, colored once at construction from the day/night setting.
 * Binding an item changes nothing, so updateView is empty.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.core.content.ContextCompat;

import good.news.bible.offline.R;

import org.soldalio.newbible.util.Settings;

public class FolderDividerViewHolder extends FolderBaseViewHolder {
    View divider;

    public FolderDividerViewHolder(View itemView) {
        super(itemView);
        int color = Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), color));
    }

    @Override
    public void updateView(Object item) {

    }
}

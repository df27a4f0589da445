/*
 * A divider row in the chapter list. Its colour is chosen once from the day/night setting at
 * construction, and it takes no data.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import good.news.bible.offline.R;

import org.soldalio.newbible.util.Settings;

public class ContentRootDividerViewHolder extends ContentRootBaseViewHolder {

    View divider;

    public ContentRootDividerViewHolder(View itemView) {
        super(itemView);
        int divider_bg = Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n;
        divider.setBackgroundResource(divider_bg);
    }

    /**
     * Nothing to bind: the divider's only state is the colour set in the constructor.
     */
    @Override
    public void updateView(Object data) {

    }

}

/*
 * Assigns the title holder's button, text and arrow fields from the views with matching ids in
 * source. ButterKnife.bind in the holder's constructor creates this class, so the fields are set
 * before the constructor's colour calls. unbind leaves the references in place.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class SettingsTitleViewHolder_ViewBinding implements Unbinder {

    public SettingsTitleViewHolder_ViewBinding(SettingsTitleViewHolder target, View source) {
        target.monthButton = Utils.findRequiredViewAsType(source, R.id.monthButton, "field 'monthButton'", RelativeLayout.class);
        target.monthTextView = Utils.findRequiredViewAsType(source, R.id.monthTextView, "field 'monthTextView'", TextView.class);
        target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}

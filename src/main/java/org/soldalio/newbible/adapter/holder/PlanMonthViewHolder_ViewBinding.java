/*
 * Fills the three package-private view fields of PlanMonthViewHolder from the row view: the month
 * button, the month label and the arrow image. Each is a required lookup by resource id with a
 * type check that throws on a missing or mismatched view.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class PlanMonthViewHolder_ViewBinding implements Unbinder {

    public PlanMonthViewHolder_ViewBinding(PlanMonthViewHolder target, View source) {
        target.monthButton = Utils.findRequiredViewAsType(source, R.id.monthButton, "field 'monthButton'", RelativeLayout.class);
        target.monthTextView = Utils.findRequiredViewAsType(source,  R.id.monthTextView, "field 'monthTextView'", TextView.class);
        target.arrowImageView = Utils.findRequiredViewAsType(source,  R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
    }

    /**
     * Nothing is cleared, so the holder keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}

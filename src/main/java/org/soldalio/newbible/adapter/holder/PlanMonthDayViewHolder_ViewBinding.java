/*
 * Fills the three view fields of a PlanMonthDayViewHolder: the chapter flow layout, the day
 * checkbox and the day label. Each one is looked up by resource id inside the row view and cast to
 * the field's type, and the lookup throws if the view is missing or has another type. unbind
 * releases nothing.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

import org.soldalio.newbible.view.FlowLayout;

public class PlanMonthDayViewHolder_ViewBinding implements Unbinder {

    public PlanMonthDayViewHolder_ViewBinding(PlanMonthDayViewHolder target, View source) {
        target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", FlowLayout.class);
        target.completeDayCheckBox = Utils.findRequiredViewAsType(source, R.id.completeDayCheckBox, "field 'completeDayCheckBox'", AppCompatCheckBox.class);
        target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", TextView.class);
    }

    /**
     * Leaves the target's fields set after unbinding, so the holder keeps its view references.
     */
    @Override
    public void unbind() {
    }
}

/*
 * Binds the four view fields that belong to PlanNotStartedViewHolder itself: the title, the
 * description and the two mode-row layouts. The super call binds the parent holder's fields from
 * the same view first. Each lookup is required and type-checked, so a layout without one of these
 * ids fails at construction.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class PlanNotStartedViewHolder_ViewBinding extends DailyReadingBaseViewHolder_ViewBinding {

    public PlanNotStartedViewHolder_ViewBinding(PlanNotStartedViewHolder target, View source) {
        // Runs before the assignments below, so the parent class's fields are bound from the same
        // source view before this class's own fields.
        super(target, source);
        target.titleTextView = Utils.findRequiredViewAsType(source,R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source,R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.modeLevel1LinearLayout = Utils.findRequiredViewAsType(source, R.id.modeLevel1LinearLayout, "field 'modeLevel1LinearLayout'", LinearLayout.class);
        target.modeLevel2LinearLayout = Utils.findRequiredViewAsType(source, R.id.modeLevel2LinearLayout, "field 'modeLevel2LinearLayout'", LinearLayout.class);
    }
}

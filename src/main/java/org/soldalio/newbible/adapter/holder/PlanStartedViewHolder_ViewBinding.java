/*
 * Finds the started plan card's views in the item view and assigns them to the holder's
 * package-private fields. Each lookup throws if its id is missing or, for the typed lookups, if
 * the view has another type.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import good.news.bible.offline.R;

import org.soldalio.newbible.view.CircleProgressView;
import org.soldalio.newbible.view.FlowLayout;

/**
 * Binds the started plan card. The base class binds its shared fields first.
 */
public class PlanStartedViewHolder_ViewBinding extends DailyReadingBaseViewHolder_ViewBinding {

    public PlanStartedViewHolder_ViewBinding(PlanStartedViewHolder target, View source) {
        super(target, source);
        // The quoted field name appears in the exception message when the id is not found.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.modeTextView = Utils.findRequiredViewAsType(source, R.id.modeTextView, "field 'modeTextView'", TextView.class);
        target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleProgressView, "field 'circleProgressView'", CircleProgressView.class);
        target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", TextView.class);
        target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", FlowLayout.class);
        target.notifyTextView = Utils.findRequiredViewAsType(source, R.id.notifyTextView, "field 'notifyTextView'", TextView.class);
        // stopView stays a plain View because the holder only sets its click listener.
        target.stopView = Utils.findRequiredView(source, R.id.stopView, "field 'stopView'");
    }
}

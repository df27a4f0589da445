/*
 * Binds PlanFragment's date and mode labels, plan list and divider from the inflated layout using
 * Butter Knife's required-view lookups, which check each id and, where a type is given, the view's
 * class. unbind clears its target reference before setting all four fields to null, so repeated
 * calls return at the guard and the fragment no longer holds those views.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class PlanFragment_ViewBinding implements Unbinder {

    private PlanFragment target;

    public PlanFragment_ViewBinding(PlanFragment target, View source) {
        this.target = target;

        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView,
                "field 'dateTextView'", TextView.class);

        target.modeTextView = Utils.findRequiredViewAsType(source, R.id.modeTextView,
                "field 'modeTextView'", TextView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
                "field 'recyclerView'", RecyclerView.class);

        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        PlanFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.dateTextView = null;
        target.modeTextView = null;
        target.recyclerView = null;
        target.divider = null;
    }

}

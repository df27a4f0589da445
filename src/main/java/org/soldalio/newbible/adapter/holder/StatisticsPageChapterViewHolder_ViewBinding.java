/*
 * Binds the chapter row holder's background, title, info, percent and progress bar fields to the
 * views with matching ids in source. Every lookup is required, so a missing id throws with the
 * field named in the message instead of leaving a null field. unbind is empty and leaves the
 * fields set.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class StatisticsPageChapterViewHolder_ViewBinding implements Unbinder {

    public StatisticsPageChapterViewHolder_ViewBinding(StatisticsPageChapterViewHolder target, View source) {
        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.infoTextView = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
        target.percentTextView = Utils.findRequiredViewAsType(source, R.id.percentTextView, "field 'percentTextView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}

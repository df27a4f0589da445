/*
 * Binds the contents toolbar's back icon, title, filter spinner and search view to the matching
 * fields of a ContentToolbarViewHolder, all in one pass.
 */
package org.soldalio.newbible.view.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

/**
 * Fills the four views of the contents toolbar. findRequiredViewAsType throws if an id is missing
 * or has another view type.
 */
public class ContentToolbarViewHolder_ViewBinding implements Unbinder {
    /**
     * Looks each id up only under source, so all four views must sit inside that view. The quoted
     * field name goes into the exception message when a lookup fails. The four lookups don't
     * depend on each other, so their order has no effect.
     */
    @UiThread
    public ContentToolbarViewHolder_ViewBinding(ContentToolbarViewHolder target, View source) {
        target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.filterSpinner = Utils.findRequiredViewAsType(source, R.id.filterSpinner, "field 'filterSpinner'", Spinner.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    }

    /**
     * Does nothing; the bound fields keep their views.
     */
    @Override
    public void unbind() {
    }
}

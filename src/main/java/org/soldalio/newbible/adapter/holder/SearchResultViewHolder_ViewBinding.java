/*
 * Assigns the three search result views found in the row to the holder's package-private fields.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class SearchResultViewHolder_ViewBinding implements Unbinder {

    /**
     * All three views are required. A missing id throws when the holder is created.
     */
    public SearchResultViewHolder_ViewBinding(SearchResultViewHolder target, View source) {
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
        // Looked up as AppCompatCheckBox so the holder can tint it with CompoundButtonCompat.
        target.selectCheckBox = Utils.findRequiredViewAsType(source, R.id.selectCheckBox, "field 'selectCheckBox'", AppCompatCheckBox.class);
    }

    /**
     * Does nothing; the holder's fields stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}

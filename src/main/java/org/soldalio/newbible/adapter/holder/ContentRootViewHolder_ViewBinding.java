/*
 * Binds ContentRootViewHolder's background and chapter text views by id. ContentRootLastViewHolder
 * uses these same fields. A missing id throws during binding.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class ContentRootViewHolder_ViewBinding implements Unbinder {

    public ContentRootViewHolder_ViewBinding(ContentRootViewHolder target, View source) {
        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

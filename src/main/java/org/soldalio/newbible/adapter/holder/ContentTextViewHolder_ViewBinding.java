/*
 * Binds ContentTextViewHolder's background and number views by id, reusing the subChapterTextView
 * id. Binding throws if either id is missing.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class ContentTextViewHolder_ViewBinding implements Unbinder {

    public ContentTextViewHolder_ViewBinding(ContentTextViewHolder target, View source) {
        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Binds the shared note fields through the parent binding, then the list-only date view. That view
 * must be a TextView, or the lookup fails with a message naming the field.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class NoteListViewHolder_ViewBinding extends CommonNoteViewHolder_ViewBinding {
  public NoteListViewHolder_ViewBinding(NoteListViewHolder target, View source) {
    super(target, source);

    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }
}

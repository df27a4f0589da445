/*
 * Lets the common note binding fill the shared fields first, then binds the grid-only divider by
 * id.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class NoteGridViewHolder_ViewBinding extends CommonNoteViewHolder_ViewBinding {
  public NoteGridViewHolder_ViewBinding(NoteGridViewHolder target, View source) {
    super(target, source);

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }
}

/*
 * Binds the divider of a FolderDividerViewHolder by id, and fails with a message naming the field
 * if the row has no such view.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class FolderDividerViewHolder_ViewBinding implements Unbinder {
  public FolderDividerViewHolder_ViewBinding(FolderDividerViewHolder target, View source) {
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
  }
}

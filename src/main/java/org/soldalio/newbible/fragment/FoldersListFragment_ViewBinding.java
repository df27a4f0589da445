/*
 * Puts the favourites list view into the fragment's field when the view is created. The
 * constructor does all the work, and unbind leaves the field as it is.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

/**
 * Binds the favourites list. It throws if the id is missing or of another type.
 */
public class FoldersListFragment_ViewBinding implements Unbinder {
  public FoldersListFragment_ViewBinding(FoldersListFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * The body is empty, so the field still refers to the old view after unbind.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Puts the daily reading screen's list view into the fragment's field when the view is created.
 * All the work happens in the constructor, and unbind leaves the field as it is.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

/**
 * Binds the plan list by id. It throws if the list is missing or of another type.
 */
public class DailyReadingFragment_ViewBinding implements Unbinder {
  public DailyReadingFragment_ViewBinding(DailyReadingFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * The body is empty, so the field still refers to the old view after unbind.
   */
  @Override
  public void unbind() {
  }
}

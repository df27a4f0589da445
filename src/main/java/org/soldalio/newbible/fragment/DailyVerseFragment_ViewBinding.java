/*
 * Puts the daily verse screen's list and add button into the fragment's fields when the view is
 * created. The constructor does all the work, and unbind leaves both fields as they are.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import good.news.bible.offline.R;

/**
 * Binds the list and add button by id. It throws if either is missing or of another type.
 */
public class DailyVerseFragment_ViewBinding implements Unbinder {
  public DailyVerseFragment_ViewBinding(DailyVerseFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
  }

  /**
   * The body is empty, so both fields still refer to the old views after unbind.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Fills EditDailyVerseFragment's recycler view and save button from the inflated layout by id.
 * findRequiredViewAsType throws if a view is missing or of another type, and unbind leaves both
 * fields set.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import good.news.bible.offline.R;

public class EditDailyVerseFragment_ViewBinding implements Unbinder {
  public EditDailyVerseFragment_ViewBinding(EditDailyVerseFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
  }
}

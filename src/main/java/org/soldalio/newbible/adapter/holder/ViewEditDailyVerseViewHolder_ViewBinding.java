/*
 * Binds the background view, checkbox and title of ViewEditDailyVerseViewHolder by id, with a type
 * check on the checkbox and title. unbind then sets all three back to null.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class ViewEditDailyVerseViewHolder_ViewBinding implements Unbinder {
  private ViewEditDailyVerseViewHolder target;

  public ViewEditDailyVerseViewHolder_ViewBinding(ViewEditDailyVerseViewHolder target,
      View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.selectedCheckBox = Utils.findRequiredViewAsType(source, R.id.selectedCheckBox, "field 'selectedCheckBox'", AppCompatCheckBox.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewEditDailyVerseViewHolder target = this.target;
    // The target is cleared first, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.selectedCheckBox = null;
    target.titleTextView = null;
  }
}

/*
 * Fills the holder's package-private view fields by looking each id up under the row's root view.
 * Each lookup raises an error that names the field when the view is missing, or, for typed
 * lookups, when it is of another class.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class FavoritesBookViewHolder_ViewBinding implements Unbinder {
  public FavoritesBookViewHolder_ViewBinding(FavoritesBookViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

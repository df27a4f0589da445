/*
 * Binds the background, title, count and more views of a FolderViewHolder by id. Each lookup fails
 * with a message naming the field if the view is missing, and the two text fields must be
 * TextViews.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class FolderViewHolder_ViewBinding implements Unbinder {
  public FolderViewHolder_ViewBinding(FolderViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    target.moreView = Utils.findRequiredView(source, R.id.moreView, "field 'moreView'");
  }

  @Override
  public void unbind() {
  }
}

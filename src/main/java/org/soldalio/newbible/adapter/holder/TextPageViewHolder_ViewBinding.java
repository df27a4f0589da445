/*
 * Binds the fourteen view fields of TextPageViewHolder to views found by id in the source layout,
 * with a type check for those declared as a subclass of View. unbind detaches the holder and sets
 * every field back to null.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class TextPageViewHolder_ViewBinding implements Unbinder {
  private TextPageViewHolder target;

  public TextPageViewHolder_ViewBinding(TextPageViewHolder target, View source) {
    this.target = target;

    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.headerTextView, "field 'headerTextView'", TextView.class);
    target.bookmarkView = Utils.findRequiredViewAsType(source, R.id.bookmarkView, "field 'bookmarkView'", ImageView.class);
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.noteImageView = Utils.findRequiredViewAsType(source, R.id.noteImageView, "field 'noteImageView'", ImageView.class);
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
    target.foldersView = Utils.findRequiredView(source, R.id.foldersView, "field 'foldersView'");
    target.folderImageView = Utils.findRequiredViewAsType(source, R.id.folderImageView, "field 'folderImageView'", ImageView.class);
    target.foldersTextView = Utils.findRequiredViewAsType(source, R.id.foldersTextView, "field 'foldersTextView'", TextView.class);
    target.spaceView = Utils.findRequiredView(source, R.id.spaceView, "field 'spaceView'");
    target.contentRelativeLayout = Utils.findRequiredView(source, R.id.contentRelativeLayout, "field 'contentRelativeLayout'");
    target.headerRelativeLayout = Utils.findRequiredView(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'");
    target.clickableContainer = Utils.findRequiredView(source, R.id.clickableContainer, "field 'clickableContainer'");
    target.clickableBgContainer = Utils.findRequiredView(source, R.id.clickableBgContainer, "field 'clickableBgContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    // Afterwards the holder's view fields are null, and its methods that touch them would fail.
    TextPageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTextView = null;
    target.headerTextView = null;
    target.bookmarkView = null;
    target.noteView = null;
    target.noteImageView = null;
    target.noteTextView = null;
    target.foldersView = null;
    target.folderImageView = null;
    target.foldersTextView = null;
    target.spaceView = null;
    target.contentRelativeLayout = null;
    target.headerRelativeLayout = null;
    target.clickableContainer = null;
    target.clickableBgContainer = null;
  }
}

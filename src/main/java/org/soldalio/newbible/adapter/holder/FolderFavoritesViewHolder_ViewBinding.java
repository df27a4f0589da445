/*
 * Binds the eleven view fields of a FolderFavoritesViewHolder by id. The containers and the
 * divider are looked up as plain Views; the text views, the folder image and the verse view use
 * typed lookups. Each lookup raises an error naming the field if the id is missing, or, for typed
 * lookups, if the view is of another class.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class FolderFavoritesViewHolder_ViewBinding implements Unbinder {
  public FolderFavoritesViewHolder_ViewBinding(FolderFavoritesViewHolder target, View source) {
    target.iconView = Utils.findRequiredView(source, R.id.iconView, "field 'iconView'");
    target.bookmarkView = Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    // Must resolve to a MarkerSpanTextView, because the holder calls its span-model, offset and
    // highlight methods.
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
    target.foldersView = Utils.findRequiredView(source, R.id.foldersView, "field 'foldersView'");
    target.folderImageView = Utils.findRequiredViewAsType(source, R.id.folderImageView, "field 'folderImageView'", ImageView.class);
    target.foldersTextView = Utils.findRequiredViewAsType(source, R.id.foldersTextView, "field 'foldersTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
  }
}

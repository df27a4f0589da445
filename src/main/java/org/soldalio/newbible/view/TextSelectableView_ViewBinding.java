/*
 * Binds the body, divider, span-removal panel, its button and its label from source by resource id
 * into TextSelectableView's fields; only the label is looked up with a cast, to TextView.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class TextSelectableView_ViewBinding implements Unbinder {
  public TextSelectableView_ViewBinding(TextSelectableView target, View source) {
    // Each lookup throws, naming the field, if the id is missing.
    target.bodyView = Utils.findRequiredView(source, R.id.bodyView, "field 'bodyView'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.removeSpanViewPanel = Utils.findRequiredView(source, R.id.removeSpanViewPanel, "field 'removeSpanViewPanel'");
    target.removeSpanView = Utils.findRequiredView(source, R.id.removeSpanView, "field 'removeSpanView'");
    target.removeSpanTextView = Utils.findRequiredViewAsType(source, R.id.removeSpanTextView, "field 'removeSpanTextView'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}

/*
 * Fills SelectPlanDialogView's label, top divider, day picker and chapter flow layout from views
 * found by id in source; NumberPicker and FlowLayout resolve to this package's own classes, since
 * neither is imported.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class SelectPlanDialogView_ViewBinding implements Unbinder {
  public SelectPlanDialogView_ViewBinding(SelectPlanDialogView target, View source) {
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
    target.dayPicker = Utils.findRequiredViewAsType(source, R.id.dayPicker, "field 'dayPicker'", NumberPicker.class);
    target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", FlowLayout.class);
  }

    @Override
    public void unbind() {
    }
}

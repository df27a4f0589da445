/*
 * Finds the reminder panel's dividers, label, time input and switch by resource id inside source
 * and assigns them to NotifyDialogView's fields, casting each typed lookup to its declared class.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class NotifyDialogView_ViewBinding implements Unbinder {
  public NotifyDialogView_ViewBinding(NotifyDialogView target, View source) {
    // A missing id, or a view of a different class under that id, makes the lookup throw with a
    // message naming the field.
    target.timeDivider = Utils.findRequiredViewAsType(source, R.id.timeDivider, "field 'timeDivider'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
    target.inputTimeView = Utils.findRequiredViewAsType(source, R.id.inputTimeView, "field 'inputTimeView'", InputTimeView.class);
    target.notifySwitchCompat = Utils.findRequiredViewAsType(source, R.id.notifySwitchCompat, "field 'notifySwitchCompat'", SwitchCompat.class);
  }

    @Override
    public void unbind() {
    }
}

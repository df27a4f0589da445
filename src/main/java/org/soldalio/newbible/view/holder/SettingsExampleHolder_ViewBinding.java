/*
 * Binds the example holder to its layout. The constructor fills its two fields by resource id, and
 * `findRequiredView` fails when a view is missing. `unbind` does nothing.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class SettingsExampleHolder_ViewBinding implements Unbinder {
  public SettingsExampleHolder_ViewBinding(SettingsExampleHolder target, View source) {
    target.exampleContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.exampleContainerLinearLayout, "field 'exampleContainerLinearLayout'", LinearLayout.class);
    target.settingsSoundButtonContainer = Utils.findRequiredView(source, R.id.settingsSoundButtonContainer, "field 'settingsSoundButtonContainer'");
  }

    @Override
    public void unbind() {
    }
}

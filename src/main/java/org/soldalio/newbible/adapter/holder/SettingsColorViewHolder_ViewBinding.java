/*
 * Finds each view of the color settings layout by id and assigns it to the matching field of
 * SettingsColorViewHolder. These are four color seek bar views, plus the container, title,
 * indicator and view for each of the day and night tabs. Every lookup is required, so a missing
 * id, or a view whose class does not fit the typed lookup, makes Butter Knife throw
 * IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

import org.soldalio.newbible.view.SettingsColorSeekBarView;

public class SettingsColorViewHolder_ViewBinding implements Unbinder {

  public SettingsColorViewHolder_ViewBinding(SettingsColorViewHolder target, View source) {
    // The four picker lookups require SettingsColorSeekBarView or a subclass.
    target.settingsTextColorContainerDay = Utils.findRequiredViewAsType(source, R.id.settingsTextColorContainerDay, "field 'settingsTextColorContainerDay'", SettingsColorSeekBarView.class);
    target.settingsBgColorContainerDay = Utils.findRequiredViewAsType(source, R.id.settingsBgColorContainerDay, "field 'settingsBgColorContainerDay'", SettingsColorSeekBarView.class);
    target.settingsTextColorContainerNight = Utils.findRequiredViewAsType(source, R.id.settingsTextColorContainerNight, "field 'settingsTextColorContainerNight'", SettingsColorSeekBarView.class);
    target.settingsBgColorContainerNight = Utils.findRequiredViewAsType(source, R.id.settingsBgColorContainerNight, "field 'settingsBgColorContainerNight'", SettingsColorSeekBarView.class);
    target.dayContainer = Utils.findRequiredView(source, R.id.dayContainer, "field 'dayContainer'");
    target.dayTitle = Utils.findRequiredViewAsType(source, R.id.dayTitle, "field 'dayTitle'", TextView.class);
    target.dayIndicator = Utils.findRequiredView(source, R.id.dayIndicator, "field 'dayIndicator'");
    target.dayView = Utils.findRequiredView(source, R.id.dayView, "field 'dayView'");
    target.nightContainer = Utils.findRequiredView(source, R.id.nightContainer, "field 'nightContainer'");
    target.nightTitle = Utils.findRequiredViewAsType(source, R.id.nightTitle, "field 'nightTitle'", TextView.class);
    target.nightIndicator = Utils.findRequiredView(source, R.id.nightIndicator, "field 'nightIndicator'");
    target.nightView = Utils.findRequiredView(source, R.id.nightView, "field 'nightView'");
  }

  /**
   * unbind is empty, so the fields keep their views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}

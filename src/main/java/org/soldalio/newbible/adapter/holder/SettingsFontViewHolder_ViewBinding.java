/*
 * Finds the font settings views by id and assigns them to the fields of SettingsFontViewHolder.
 * Each lookup is required, so an absent id or a view of an unfitting class makes Butter Knife
 * throw IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class SettingsFontViewHolder_ViewBinding implements Unbinder {

  public SettingsFontViewHolder_ViewBinding(SettingsFontViewHolder target, View source) {
    target.fontSpinner = Utils.findRequiredViewAsType(source, R.id.fontSpinner, "field 'fontSpinner'", Spinner.class);
    target.fontSizeTextView = Utils.findRequiredViewAsType(source, R.id.fontSizeTextView, "field 'fontSizeTextView'", TextView.class);
    target.fontSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.fontSizeSeekBar, "field 'fontSizeSeekBar'", SeekBar.class);
    target.lineSpacingTextView = Utils.findRequiredViewAsType(source, R.id.lineSpacingTextView, "field 'lineSpacingTextView'", TextView.class);
    target.lineSpacingSeekBar = Utils.findRequiredViewAsType(source, R.id.lineSpacingSeekBar, "field 'lineSpacingSeekBar'", SeekBar.class);
    // Required lookups never return null, so the filter keeps all three dividers in the listed
    // order.
    target.dividers = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.dividerFont, "field 'dividers'"),
        Utils.findRequiredView(source, R.id.dividerFontSize, "field 'dividers'"),
        Utils.findRequiredView(source, R.id.dividerLineSpacing, "field 'dividers'"));
  }

  /**
   * unbind is empty, so every field keeps pointing at its view.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}

/*
 * Locates the title and preview labels, the ColorSeekBar, the default-color view and the divider
 * inside source by resource id and writes them into SettingsColorSeekBarView's fields.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import good.news.bible.offline.R;

public class SettingsColorSeekBarView_ViewBinding implements Unbinder {
  public SettingsColorSeekBarView_ViewBinding(SettingsColorSeekBarView target, View source) {
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.colorTextView = Utils.findRequiredViewAsType(source, R.id.colorTextView, "field 'colorTextView'", TextView.class);
    // The seek bar is cast to the library's ColorSeekBar class; a view of another class under that
    // id makes the lookup throw.
    target.colorSeekBar = Utils.findRequiredViewAsType(source, R.id.colorSeekBar, "field 'colorSeekBar'", ColorSeekBar.class);
    target.colorDefaultView = Utils.findRequiredView(source, R.id.colorDefaultView, "field 'colorDefaultView'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

    @Override
    public void unbind() {
    }
}

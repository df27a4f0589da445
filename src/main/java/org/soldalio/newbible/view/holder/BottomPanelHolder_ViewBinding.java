/*
 * Fills BottomPanelHolder's five button fields by looking each id up in the source view and
 * casting it to RelativeLayout. A missing or wrongly typed view makes the lookup throw. unbind
 * does nothing, so the fields stay set.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class BottomPanelHolder_ViewBinding implements Unbinder {
    @UiThread
    public BottomPanelHolder_ViewBinding(BottomPanelHolder target, View source) {
        target.copyView = Utils.findRequiredViewAsType(source, R.id.copyView, "field 'copyView'", RelativeLayout.class);
        target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", RelativeLayout.class);
        target.soundPlayView = Utils.findRequiredViewAsType(source, R.id.soundPlayView, "field 'soundPlayView'", RelativeLayout.class);
        target.soundRepeatView = Utils.findRequiredViewAsType(source, R.id.soundRepeatView, "field 'soundRepeatView'", RelativeLayout.class);
        target.settingsView = Utils.findRequiredViewAsType(source, R.id.settingsView, "field 'settingsView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}

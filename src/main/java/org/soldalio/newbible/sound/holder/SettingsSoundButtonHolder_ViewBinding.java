/*
 * ButterKnife binding for SettingsSoundButtonHolder: the constructor finds the icon by id inside
 * the container and assigns it to the holder's package-visible field.
 */
package org.soldalio.newbible.sound.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

/**
 * Binds the button's icon, which must be an ImageView inside the container.
 */
public class SettingsSoundButtonHolder_ViewBinding implements Unbinder {
    @UiThread
    public SettingsSoundButtonHolder_ViewBinding(SettingsSoundButtonHolder target, View source) {
        // findRequiredViewAsType throws when the view is missing or is not an ImageView, naming
        // the field in the message.
        target.soundButtonImageView = Utils.findRequiredViewAsType(source, R.id.soundButtonImageView, "field 'soundButtonImageView'", ImageView.class);
    }

    /**
     * Does nothing; the field stays bound.
     */
    @Override
    public void unbind() {
    }
}

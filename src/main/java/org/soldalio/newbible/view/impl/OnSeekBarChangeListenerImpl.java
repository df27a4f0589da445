/*
 * All three seek-bar callbacks get empty bodies, so a subclass can override only
 * onProgressChanged, for instance, and ignore the start and stop of touch.
 */
package org.soldalio.newbible.view.impl;

import android.widget.SeekBar;

/**
 * A seek-bar listener that does nothing; subclasses override what they need.
 */
public class OnSeekBarChangeListenerImpl implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

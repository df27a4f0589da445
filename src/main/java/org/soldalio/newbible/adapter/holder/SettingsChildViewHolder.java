/*
 * Base for the body rows of the expandable settings list: binds the row, colours its labels and
 * gives subclasses one way to report changes. A subclass calls onSettingsChange or
 * onSettingsColorChange after it writes a value. Each call goes first to the listener the screen
 * set, if any, then to every subscriber of SettingsChangeEvent on the default EventBus. Clicks on
 * the TTS device settings go only to the listener.
 */
package org.soldalio.newbible.adapter.holder;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Body row of a settings section. Subclasses read their bound views in their constructors, so the
 * binding runs here first.
 */
public abstract class SettingsChildViewHolder extends ChildViewHolder<SettingsBodyItem> {

    /**
     * The shared Settings instance, taken once per holder; subclasses read and write values
     * through it.
     */
    protected Settings settings = Settings.getInstance();
    private SettingsHolderListener listener;

    public SettingsChildViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Labels take the reading text colour of the mode; subclasses then colour their values.
        SettingsTextStyleUtil.prepareSettingsTextColor(itemView);
    }

    /**
     * Called on each bind with the row's item; subclasses fill their views from it and from
     * settings.
     */
    public abstract void updateView(SettingsBodyItem item);

    public void setSettingsHolderListener(SettingsHolderListener listener) {
        this.listener = listener;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Tells the settings screen, then every open screen, that a setting changed.
     */
    protected void onSettingsChange() {
        // The listener is set right after the holder is built, so a change fired while building
        // only reaches the open screens.
        if (listener != null) {
            listener.onSettingsChange();
        }
        EventBus.getDefault().post(new SettingsChangeEvent());
    }

    /**
     * day tells which mode's colours changed and reaches only the listener; the posted event
     * carries no mode.
     */
    protected void onSettingsColorChange(boolean day) {
        if (listener != null) {
            listener.onSettingsChange(day);
        }
        EventBus.getDefault().post(new SettingsChangeEvent());
    }

    /**
     * Nothing is posted on the EventBus here; with no listener set, the click does nothing.
     */
    protected void onTtsDeviceSettingsViewClick() {
        if (listener != null) {
            listener.onTtsDeviceSettingsViewClick();
        }
    }
}

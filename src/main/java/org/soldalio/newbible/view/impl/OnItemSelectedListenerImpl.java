/*
 * Both selection callbacks get empty bodies, so an anonymous subclass can override just
 * onItemSelected or just onNothingSelected.
 */
package org.soldalio.newbible.view.impl;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item-selected listener that does nothing; subclasses override what they need.
 */
public class OnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

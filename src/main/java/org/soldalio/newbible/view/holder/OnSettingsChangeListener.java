/*
 * Declares a listener interface that has no methods.
 */
package org.soldalio.newbible.view.holder;

public interface OnSettingsChangeListener {


}

/*
 * Callback that receives the new checked state when a chapter row's check changes.
 */
package org.soldalio.newbible.adapter.holder;

public interface ChapterHolderListener {
    void onCheckChange(boolean isChecked);
}

/*
 * Reports a long press on a list row by its adapter position.
 */
package org.soldalio.newbible.adapter.holder;

public interface LongClickListener {
    void onLongItemClick(int position);
}

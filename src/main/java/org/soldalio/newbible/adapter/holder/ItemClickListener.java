/*
 * Reports a tap on a list row by its adapter position.
 */
package org.soldalio.newbible.adapter.holder;

public interface ItemClickListener {
    void onItemClick(int position);
}

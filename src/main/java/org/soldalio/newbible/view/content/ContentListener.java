/*
 * A single callback through which the contents overlay hands control back to the reader when it
 * closes.
 */
package org.soldalio.newbible.view.content;

/**
 * Told when the contents overlay closes. update is true when a verse was picked, so the reader
 * moves to the saved last page, and false when the user backed out.
 */
public interface ContentListener {
    void onHideContent(boolean update);
}

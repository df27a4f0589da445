/*
 * Reports a folder's more action with the anchor view and the row position.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

public interface OnFolderMoreListener {
    void onFolderMore(View anchor, int position);
}

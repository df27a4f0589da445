/*
 * Wires the holder's package-private view fields to views found under the panel root by resource
 * id. Each lookup is required, so a layout lacking any of the seven ids fails here with a message
 * naming the field, before the holder touches them.
 */
package org.soldalio.newbible.view.actionpanel.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class PanelActionFolderHolder_ViewBinding implements Unbinder {

    /**
     * Runs from ButterKnife.bind in the holder's constructor, so every field is set before show is
     * called.
     */
    public PanelActionFolderHolder_ViewBinding(PanelActionFolderHolder target, View view) {
        target.cancelView = Utils.findRequiredView(view, R.id.cancelView, "field 'cancelView'");
        target.newFolderEditText = Utils.findRequiredViewAsType(view, R.id.newFolderEditText, "field 'newFolderEditText'", EditText.class);
        target.addFolderView = Utils.findRequiredView(view, R.id.addFolderView, "field 'addFolderView'");
        target.folderTitleContainer = Utils.findRequiredViewAsType(view, R.id.folderTitleContainer, "field 'folderTitleContainer'", RelativeLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.cancelTextView = Utils.findRequiredViewAsType(view, R.id.cancelTextView, "field 'cancelTextView'", TextView.class);
        target.panelSpinner = Utils.findRequiredView(view, R.id.panelSpinner, "field 'panelSpinner'");
    }

    @Override
    public void unbind() {
    }

}

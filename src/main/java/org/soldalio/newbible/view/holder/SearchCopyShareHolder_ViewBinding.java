/*
 * Fills SearchCopyShareHolder's eight fields by looking each id up in the source view. The text
 * view and the checkbox are also cast to their types. A missing view, or one of the wrong type,
 * makes the lookup throw. unbind does nothing, so the fields stay set after it runs.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class SearchCopyShareHolder_ViewBinding implements Unbinder {
    @UiThread
    public SearchCopyShareHolder_ViewBinding(SearchCopyShareHolder target, View source) {
        target.resultCountPanel = Utils.findRequiredView(source, R.id.resultCountPanel, "field 'resultCountPanel'");
        target.copySharePanel = Utils.findRequiredView(source, R.id.copySharePanel, "field 'copySharePanel'");
        target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
        target.copyView = Utils.findRequiredView(source, R.id.copyView, "field 'copyView'");
        target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
        target.copyShareCancelView = Utils.findRequiredView(source, R.id.copyShareCancelView, "field 'copyShareCancelView'");
        target.selectCountTextView = Utils.findRequiredViewAsType(source, R.id.selectCountTextView, "field 'selectCountTextView'", TextView.class);
        target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
    }
}

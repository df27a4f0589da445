/*
 * Binds the two social buttons through the superclass binding, then binds the "other" share button
 * and its label. Each view is found by resource id and must exist.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class ShareViewHolder_ViewBinding extends ShareSocialHolder_ViewBinding {
    public ShareViewHolder_ViewBinding(ShareViewHolder target, View source) {
        super(target, source);
        target.otherShareView = Utils.findRequiredView(source, R.id.otherShareView, "field 'otherShareView'");
        target.otherShareTextView = Utils.findRequiredViewAsType(source, R.id.otherShareTextView, "field 'otherShareTextView'", TextView.class);
    }
}

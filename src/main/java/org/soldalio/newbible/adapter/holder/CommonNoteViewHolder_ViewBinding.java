/*
 * Binds the background, title and body views of CommonNoteViewHolder by id. Each lookup throws
 * when its id is missing from the layout. TitleTextView and textTextView are also checked to be
 * TextViews.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class CommonNoteViewHolder_ViewBinding implements Unbinder {

    public CommonNoteViewHolder_ViewBinding(CommonNoteViewHolder target, View source) {
        target.commonBgView = Utils.findRequiredView(source, R.id.commonBgView, "field 'commonBgView'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Binds all DailyVerseViewHolder views by id: the background, the button container, three text
 * views, the divider and the five action buttons. The text views are also checked to be TextViews.
 * Any missing id throws during binding, naming the field, so the layout must hold all eleven. The
 * constructor's initActions relies on these fields being set.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class DailyVerseViewHolder_ViewBinding implements Unbinder {

    public DailyVerseViewHolder_ViewBinding(DailyVerseViewHolder target, View source) {
        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.buttonsContainer = Utils.findRequiredView(source, R.id.buttonsContainer, "field 'buttonsContainer'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
        target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
        target.copyView = Utils.findRequiredView(source, R.id.copyView, "field 'copyView'");
        target.editView = Utils.findRequiredView(source, R.id.editView, "field 'editView'");
        target.updateView = Utils.findRequiredView(source, R.id.updateView, "field 'updateView'");
        target.deleteView = Utils.findRequiredView(source, R.id.deleteView, "field 'deleteView'");
    }

    @Override
    public void unbind() {
    }
}

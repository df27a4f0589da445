/*
 * Fills the four container fields of ContentViewHolder by looking each id up in the source view. A
 * required view that is missing makes the lookup throw. unbind does nothing, so the fields stay
 * set.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class ContentViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public ContentViewHolder_ViewBinding(ContentViewHolder target, View source) {
        target.toolbarContainer = Utils.findRequiredView(source, R.id.toolbarContainer, "field 'toolbarContainer'");
        target.contentRootContainer = Utils.findRequiredView(source, R.id.contentRootContainer, "field 'contentRootContainer'");
        target.contentSubChapterContainer = Utils.findRequiredView(source, R.id.contentSubChapterContainer, "field 'contentSubChapterContainer'");
        target.contentTextContainer = Utils.findRequiredView(source, R.id.contentTextContainer, "field 'contentTextContainer'");
    }

    @Override
    public void unbind() {
    }
}

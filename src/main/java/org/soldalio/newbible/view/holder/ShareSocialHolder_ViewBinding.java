/*
 * Binds the Google+ and Twitter share buttons by resource id to the share holder's fields; a
 * missing view makes `findRequiredView` fail.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class ShareSocialHolder_ViewBinding implements Unbinder {
    public ShareSocialHolder_ViewBinding(ShareSocialHolder target, View source) {
        target.googlePlusView = Utils.findRequiredView(source, R.id.googlePlusView, "field 'googlePlusView'");
        target.twitterView = Utils.findRequiredView(source, R.id.twitterView, "field 'twitterView'");
    }

    @Override
    public void unbind() {
    }
}

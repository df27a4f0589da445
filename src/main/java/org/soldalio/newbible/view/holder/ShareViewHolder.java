/*
 * Adds an "other" share button to the social share holder that opens a general share through
 * `AppUtil`. It colours that button's label for the day or night mode at creation time.
 */
package org.soldalio.newbible.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import good.news.bible.offline.R;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ShareViewHolder extends ShareSocialHolder {
    TextView otherShareTextView;
    View otherShareView;

    public ShareViewHolder(Activity activity, View itemView, SelectShareListener shareListener) {
        super(activity, itemView, shareListener);
    }

    @Override
    protected void initActions(SelectShareListener shareListener) {
        super.initActions(shareListener);
        // The superclass constructor calls this override after binding, so `otherShareView` is
        // already set.
        RxView.clicks(otherShareView).doOnNext(o -> shareListener.onSelectShare()).subscribe(o -> otherShare());
        // The colour is chosen once, from the mode at creation; later mode changes do not recolour
        // it.
        ColorUtil.getInstance().setTextColor(otherShareTextView, Settings.getInstance().isDayMode() ? R.color.colorPrimary : R.color.toolbar_icon_color_n);

    }

    private void otherShare() {
        AppUtil.shareApp(getContext());
    }
}

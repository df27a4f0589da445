/*
 * Wires share buttons for the app: each click first calls `SelectShareListener.onSelectShare` and
 * then opens a share. The Google+ share builds a `PlusShare` intent with the share message and the
 * store link. The Twitter share opens a tweet-intent web URL with the message, the store link and
 * three hashtags. `initActions` is called from the constructor after view binding, so subclasses
 * can override it to add more buttons.
 */
package org.soldalio.newbible.view.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.plus.PlusShare;
import com.jakewharton.rxbinding2.view.RxView;

import good.news.bible.offline.R;

public class ShareSocialHolder {
    View googlePlusView;
    View twitterView;

    private Activity activity;

    public ShareSocialHolder(Activity activity, View itemView, SelectShareListener shareListener) {
        this.activity = activity;
        // Binding must come before `initActions`, because clicks are attached to the bound views.
        // An override runs here, before any subclass constructor body.
        ButterKnife.bind(this, itemView);
        initActions(shareListener);
    }

    protected void initActions(SelectShareListener shareListener) {
        // `doOnNext` calls the listener before the share starts.
        RxView.clicks(googlePlusView).doOnNext(o -> shareListener.onSelectShare()).subscribe(o -> googlePlusShare());
        RxView.clicks(twitterView).doOnNext(o -> shareListener.onSelectShare()).subscribe(o -> twitterShare());
    }

    private void googlePlusShare() {
        PlusShare.Builder builder = new PlusShare.Builder(getContext());
        builder.setType("text/plain");
        builder.setText(getString(R.string.share_app_text_message));
        builder.setContentUrl(getAppUri());

        Intent shareIntent = builder.getIntent();
        // Request code 0; any exception while starting the intent is swallowed, so the click
        // simply does nothing.
        try {
            activity.startActivityForResult(shareIntent, 0);
        } catch (Exception ignored) {
        }
    }

    private void twitterShare() {

        // The three hashtag strings are joined with commas into one `hashtags` parameter.
        String url =
                "https://twitter.com/intent/tweet?text=" + getString(R.string.share_app_text_message)
                        + "&url=" + getAppLink()
                        + "&hashtags=" + getString(R.string.share_hashtag_1) + "," + getString(R.string.share_hashtag_2) + "," + getString(R.string.share_hashtag_3);

        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private String getString(int textId) {
        return getContext().getString(textId);
    }

    protected Context getContext() {
        return activity;
    }

    private Uri getAppUri() {
        return Uri.parse(getAppLink());
    }

    private String getAppLink() {
        // The store base URL with this app's package name appended.
        return getString(R.string.base_play_market_app_url) + getContext().getPackageName();
    }

    public interface SelectShareListener {
        void onSelectShare();
    }
}

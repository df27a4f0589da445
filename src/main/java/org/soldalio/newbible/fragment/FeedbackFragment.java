/*
 * Feedback screen with three tappable rows that open the app's store page, a share dialog and a
 * pre-filled email. It also shows an underlined privacy-policy link and applies the settings text
 * colors to the bound labels.
 */
package org.soldalio.newbible.fragment;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import good.news.bible.offline.R;

import org.soldalio.newbible.dialog.ShareAppDialog;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class FeedbackFragment extends BaseFragment {


    View rateAppView;
    View shareView;
    View contactView;

    TextView privacyPolicyTextView;
    TextView[] textViews;


    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.feedback_title);
        // Each click subscription is passed to addDisposable rather than kept in a field.
        addDisposable(RxView.clicks(rateAppView)
                .subscribe(o -> AppUtil.openMarketPage(getActivity())));
        addDisposable(RxView.clicks(shareView)
                .subscribe(o -> ShareAppDialog.show(getActivity())));
        // The email is addressed to the single feedback address with the feedback subject, both
        // read from resources.
        addDisposable(RxView.clicks(contactView)
                .subscribe(o -> EmailUtils.sentEmail(
                        getActivity(), new String[]{getResources().getString(R.string.feedback_email)}, getResources().getString(R.string.feedback_subject))));

        // Html.fromHtml renders the string inside <u> tags as underlined text, and tapping the
        // text opens the privacy policy.
        privacyPolicyTextView.setText(Html.fromHtml("<u>" + getString(R.string.feedback_privacy_policy) + "</u>"));
        privacyPolicyTextView.setOnClickListener(v -> AppUtil.openPrivatePolicyLink(getActivity()));
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
    }




    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_feedback;
    }
}

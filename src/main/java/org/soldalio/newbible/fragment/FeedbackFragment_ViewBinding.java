/*
 * Fills FeedbackFragment's view fields from the inflated layout by id. These are the rate, share
 * and contact rows, the privacy-policy text and an array of five labels that the fragment later
 * passes to the settings color styling. Each lookup is required and throws if its view is missing.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    target.rateAppView = Utils.findRequiredView(source, R.id.rateAppView, "field 'rateAppView'");
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.contactView = Utils.findRequiredView(source, R.id.contactView, "field 'contactView'");
    target.privacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.privacyPolicyTextView, "field 'privacyPolicyTextView'", TextView.class);
    // arrayFilteringNull drops null entries, but every lookup here is required. The array
    // therefore holds all five labels in this order: title, message, rate, share, contact.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.rateAppTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.shareTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.contactTextView, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
  }
}

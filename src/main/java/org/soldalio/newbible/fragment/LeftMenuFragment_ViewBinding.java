/*
 * Fills LeftMenuFragment's view fields by looking up each id in the inflated source view.
 * findRequiredView raises an error when an id is absent, so the layout must contain every listed
 * id. The three AsType lookups also check and cast the view to ImageView or TextView, while the
 * other fields stay plain Views. unbind does nothing, so the fields keep their references
 * afterwards.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class LeftMenuFragment_ViewBinding implements Unbinder {
  public LeftMenuFragment_ViewBinding(
      LeftMenuFragment target, View source) {
    // The quoted string only names the field in the error message raised when R.id.itemsContainer
    // is missing from the layout.
    target.itemsContainer = Utils.findRequiredView(source, R.id.itemsContainer, "field 'itemsContainer'");
    target.menuNoAdView = Utils.findRequiredView(source, R.id.menuNoAdView, "field 'menuNoAdView'");
    target.menuReadingPlanView = Utils.findRequiredView(source, R.id.menuReadingPlanView, "field 'menuReadingPlanView'");
    target.menuDailyVerseView = Utils.findRequiredView(source, R.id.menuDailyVerseView, "field 'menuDailyVerseView'");
    target.menuFavoritesView = Utils.findRequiredView(source, R.id.menuFavoritesView, "field 'menuFavoritesView'");
    target.menuCommonNotesView = Utils.findRequiredView(source, R.id.menuCommonNotesView, "field 'menuCommonNotesView'");
    target.menuDayNightView = Utils.findRequiredView(source, R.id.menuDayNightView, "field 'menuDayNightView'");
    target.menuSettingsView = Utils.findRequiredView(source, R.id.menuSettingsView, "field 'menuSettingsView'");
    target.menuStatisticsView = Utils.findRequiredView(source, R.id.menuStatisticsView, "field 'menuStatisticsView'");
    target.menuSynchronizationView = Utils.findRequiredView(source, R.id.menuSynchronizationView, "field 'menuSynchronizationView'");
    target.menuShareView = Utils.findRequiredView(source, R.id.menuShareView, "field 'menuShareView'");
    target.menuFeedbackView = Utils.findRequiredView(source, R.id.menuFeedbackView, "field 'menuFeedbackView'");
    // Fails if the view found under this id is not an ImageView, since the field is used for
    // setImageResource.
    target.photoMenuImageView = Utils.findRequiredViewAsType(source, R.id.photoMenuImageView, "field 'photoMenuImageView'", ImageView.class);
    target.crossImage = Utils.findRequiredViewAsType(source, R.id.crossImage, "field 'crossImage'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
  }
}

/*
 * Binds the statistics page fragment's list, percent label, page title, and the foreground and
 * background progress circles by id from the root view. Each lookup is required and checked
 * against its type, so a missing or mistyped view fails at binding. unbind leaves the fields as
 * they are.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

import org.soldalio.newbible.view.CircleProgressView;

public class StatisticsPageFragment_ViewBinding implements Unbinder {
  public StatisticsPageFragment_ViewBinding(StatisticsPageFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.headerPercentTextView = Utils.findRequiredViewAsType(source, R.id.headerPercentTextView, "field 'headerPercentTextView'", TextView.class);
    target.pageNameTextView = Utils.findRequiredViewAsType(source, R.id.pageNameTextView, "field 'pageNameTextView'", TextView.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleProgressView, "field 'circleProgressView'", CircleProgressView.class);
    // The background circle is a separate CircleProgressView from the foreground one above it.
    target.circleBackgroundProgressView = Utils.findRequiredViewAsType(source, R.id.circleBackgroundProgressView, "field 'circleBackgroundProgressView'", CircleProgressView.class);
  }

  public void unbind() {
  }
}

/*
 * Fills seven PageFragment view fields from the inflated view. actionPanelBackground and
 * bottomPanel stay plain Views, and the rest are checked and cast to ProgressBar, ViewGroup,
 * RecyclerView, FloatingActionButton and ActionPanelViewScroller. A missing id or a wrong type
 * makes the lookup fail, and the empty unbind leaves every field set.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import good.news.bible.offline.R;

import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;

public class PageFragment_ViewBinding implements Unbinder {
  public PageFragment_ViewBinding(
      PageFragment target, View source) {
    target.actionPanelBackground = Utils.findRequiredView(source, R.id.actionPanelBackground, "field 'actionPanelBackground'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.pageContainer = Utils.findRequiredViewAsType(source, R.id.pageContainer, "field 'pageContainer'", ViewGroup.class);
    target.pageRecyclerView = Utils.findRequiredViewAsType(source, R.id.pageRecyclerView, "field 'pageRecyclerView'", RecyclerView.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.completeButton, "field 'completeButton'", FloatingActionButton.class);
    target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
    // The field name differs from its id: actionPanelViewScroller is looked up under R.id.panel,
    // so renaming that id in the layout must be matched here.
    target.actionPanelViewScroller = Utils.findRequiredViewAsType(source, R.id.panel, "field 'actionPanelViewScroller'", ActionPanelViewScroller.class);
  }

  @CallSuper
  @Override
  public void unbind() {
  }
}

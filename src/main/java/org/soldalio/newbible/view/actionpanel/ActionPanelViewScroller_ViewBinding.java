/*
 * ButterKnife-style binder that fills each @BindView field of ActionPanelViewScroller with the
 * view of the matching id found under the source view. Each lookup is required: findRequiredView
 * throws when the id is missing, and findRequiredViewAsType also casts to the given class, so the
 * layout must contain every listed view. unbind does nothing, so the target keeps its view
 * references after it is called.
 */
package org.soldalio.newbible.view.actionpanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class ActionPanelViewScroller_ViewBinding implements Unbinder {
  /**
   * All fields are assigned here in one pass. The methods of ActionPanelViewScroller that touch
   * these fields work only after this constructor has run against the layout holding them. The
   * quoted field names appear only in the error message when a lookup fails.
   */
  public ActionPanelViewScroller_ViewBinding(ActionPanelViewScroller target, View source) {
    target.panelBodyView = Utils.findRequiredViewAsType(source, R.id.panelBodyView, "field 'panelBodyView'", CardView.class);
    target.selectableView = Utils.findRequiredView(source, R.id.selectableView, "field 'selectableView'");
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.bookmarkView = Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
    target.underlineView = Utils.findRequiredView(source, R.id.underlineView, "field 'underlineView'");
    target.offView = Utils.findRequiredView(source, R.id.offView, "field 'offView'");
    target.noteImageView = Utils.findRequiredViewAsType(source, R.id.noteImageView, "field 'noteImageView'", ImageView.class);
    target.bookmarkImageView = Utils.findRequiredViewAsType(source, R.id.bookmarkImageView, "field 'bookmarkImageView'", ImageView.class);
    target.underlineImageView = Utils.findRequiredViewAsType(source, R.id.underlineImageView, "field 'underlineImageView'", ImageView.class);
    target.colorPanelView = Utils.findRequiredViewAsType(source, R.id.colorPanelView, "field 'colorPanelView'", LinearLayout.class);
    target.colorPanel2View = Utils.findRequiredViewAsType(source, R.id.colorPanel2View, "field 'colorPanel2View'", LinearLayout.class);
    target.selectableViewContainer = Utils.findRequiredView(source, R.id.selectableViewContainer, "field 'selectableViewContainer'");
    target.folderPanel = Utils.findRequiredView(source, R.id.folderPanel, "field 'folderPanel'");
    target.editPanelView = Utils.findRequiredView(source, R.id.editPanelView, "field 'editPanelView'");
    target.removeSpanViewPanel = Utils.findRequiredView(source, R.id.removeSpanViewPanel, "field 'removeSpanViewPanel'");
    target.removeSpanView = Utils.findRequiredView(source, R.id.removeSpanView, "field 'removeSpanView'");
    target.removeSpanTextView = Utils.findRequiredViewAsType(source, R.id.removeSpanTextView, "field 'removeSpanTextView'", TextView.class);
    target.foldersSelectPanelContainer = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanelContainer, "field 'foldersSelectPanelContainer'", RelativeLayout.class);
    target.foldersSelectPanelScrollView = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanelScrollView, "field 'foldersSelectPanelScrollView'", ScrollView.class);
    target.foldersSelectPanel = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanel, "field 'foldersSelectPanel'", LinearLayout.class);
    target.actionButton = Utils.findRequiredView(source, R.id.actionButton, "field 'actionButton'");
    target.actionPanelContainer = Utils.findRequiredView(source, R.id.actionPanelContainer, "field 'actionPanelContainer'");
    target.actionContainer = Utils.findRequiredView(source, R.id.actionContainer, "field 'actionContainer'");
    target.clickableBgContainer = Utils.findRequiredView(source, R.id.clickableBgContainer, "field 'clickableBgContainer'");
  }

  /**
   * Leaves every field set, so the target still holds its views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}

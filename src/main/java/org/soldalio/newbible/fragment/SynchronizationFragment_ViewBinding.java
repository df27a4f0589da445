/*
 * Copies views out of an inflated synchronization layout into a SynchronizationFragment's fields,
 * in ButterKnife's binding style. The constructor must run after the layout is inflated and before
 * the fragment uses those fields; it looks up each id in source and assigns the result. Several
 * views are bound twice, once to their own field and once as an element of the dividers or
 * textViews array, so the same view object is reachable both ways.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

public class SynchronizationFragment_ViewBinding implements Unbinder {
  /**
   * Binds the account and backup views. findRequiredView fails when the layout lacks the id.
   */
  public SynchronizationFragment_ViewBinding(SynchronizationFragment target, View source) {
    // findRequiredViewAsType also casts to the given class, so changing this view's type in the
    // layout makes binding fail here.
    target.userTextView = Utils.findRequiredViewAsType(source, R.id.userTextView, "field 'userTextView'", TextView.class);
    target.googleSignInView = Utils.findRequiredView(source, R.id.googleSignInView, "field 'googleSignInView'");
    target.createBackupView = Utils.findRequiredView(source, R.id.createBackupView, "field 'createBackupView'");
    target.importBackupView = Utils.findRequiredView(source, R.id.importBackupView, "field 'importBackupView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noBackupsView = Utils.findRequiredView(source, R.id.noBackupsView, "field 'noBackupsView'");
    // The array keeps the argument order: account divider, create-backup divider, then
    // import-backup divider.
    target.dividers = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.dividerAccount, "field 'dividers'"),
        Utils.findRequiredView(source, R.id.dividerCreateBackup, "field 'dividers'"),
        Utils.findRequiredView(source, R.id.dividerImportBackup, "field 'dividers'"));
    // The labels are collected into one array, so their colours can be styled together.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.accountTitleTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.userTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.googleSignInView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.createBackupView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.importBackupView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.backupsTitleTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.noBackupsView, "field 'textViews'", TextView.class));
  }

  /**
   * Nothing is released here. The bound fields stay set.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Assigns SearchFragment's seven view fields from the view it is given, one after another, as soon
 * as it is constructed.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import good.news.bible.offline.R;

/**
 * Binds the search box, the two options, the result list, the progress bar and the bottom panel
 * with its count. Each lookup fails if the id is absent or has another view type.
 */
public class SearchFragment_ViewBinding implements Unbinder {
    /**
     * Must run on the UI thread. The third argument names the field in the failure message.
     */
    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        // Each field is set directly on the target, so these fields cannot be private in
        // SearchFragment.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
        target.exactPhraseCheckBox = Utils.findRequiredViewAsType(source, R.id.exactPhraseCheckBox, "field 'exactPhraseCheckBox'", AppCompatCheckBox.class);
        target.partialCheckBox = Utils.findRequiredViewAsType(source, R.id.partialCheckBox, "field 'partialCheckBox'", AppCompatCheckBox.class);
        target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchRecyclerView, "field 'searchRecyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // bottomPanel is used as a plain View, so only its presence is checked, not its type.
        target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
        target.resultCountTextView = Utils.findRequiredViewAsType(source, R.id.resultCountTextView, "field 'resultCountTextView'", TextView.class);
    }

    /**
     * Unbinding leaves every bound field assigned.
     */
    @Override
    public void unbind() {
    }
}

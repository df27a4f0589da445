/*
 * Shows one folder row with its title, its item count and a "more" control. The click listener is
 * attached only when one is given, and it reads the adapter position at click time, so it follows
 * the row after moves. updateView hides the control for the default folder and shows a fixed
 * string resource instead of that folder's own title.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import good.news.bible.offline.R;

import org.soldalio.newbible.model.FolderViewModel;

public class FolderViewHolder extends FolderBaseViewHolder {
    View backgroundView;
    TextView titleTextView;
    TextView countTextView;
    View moreView;
    private OnFolderMoreListener folderMoreListener;

    public FolderViewHolder(View itemView, OnFolderMoreListener folderMoreListener) {
        super(itemView);
        this.folderMoreListener = folderMoreListener;
        initActions();
    }

    private void initActions() {
        if (folderMoreListener == null) return;
        moreView.setOnClickListener(v -> {
            folderMoreListener.onFolderMore(v, getAdapterPosition());
        });
    }

    @Override
    public void updateView(Object item) {
        FolderViewModel model = (FolderViewModel) item;
        if (model == null) return;
        countTextView.setText(Integer.toString(model.getCount()));
        if (model.isDefaultFolder()) {
            moreView.setVisibility(View.GONE);
            titleTextView.setText(R.string.default_folder_title);
        } else {
            moreView.setVisibility(View.VISIBLE);
            titleTextView.setText(model.getFolder().getTitle());
        }
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}

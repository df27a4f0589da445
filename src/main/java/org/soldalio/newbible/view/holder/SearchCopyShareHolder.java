/*
 * Drives the search-results footer through three states that switch the result-count panel, the
 * copy/share panel and the bottom panel. Public methods set the state and call updateState, then
 * tell the listener about entering or leaving selection mode. Copy and share clicks act on the
 * selected items only in selection mode. With the panel open they first enter selection mode.
 * updateSelectedCount keeps the counter text and the select-all box in step with the listener's
 * counts, without the listener hearing about those changes.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import good.news.bible.offline.R;

public class SearchCopyShareHolder {
    @BindView(R.id.resultCountPanel)
    View resultCountPanel;
    @BindView(R.id.copySharePanel)
    View copySharePanel;
    @BindView(R.id.bottomPanel)
    View bottomPanel;
    @BindView(R.id.copyView)
    View copyView;
    @BindView(R.id.shareView)
    View shareView;
    @BindView(R.id.copyShareCancelView)
    View copyShareCancelView;
    @BindView(R.id.selectCountTextView)
    TextView selectCountTextView;
    @BindView(R.id.selectAllCheckBox)
    AppCompatCheckBox selectAllCheckBox;
    private SearchCopyShareListener listener;
    /**
     * BOTTOM_PANEL_CLOSE shows only the count panel, BOTTOM_PANEL_OPEN adds the bottom panel, and
     * SELECTED_ITEMS swaps the count panel for the copy/share panel.
     */
    private enum State {BOTTOM_PANEL_OPEN, BOTTOM_PANEL_CLOSE, SELECTED_ITEMS}
    private State state;
    /**
     * Last total passed to updateSelectedCount, reused when a copy or share click opens selection
     * mode.
     */
    private int allCount;


    public SearchCopyShareHolder(View parentView, SearchCopyShareListener listener) {
        ButterKnife.bind(this, parentView);
        this.listener = listener;
        this.state = State.BOTTOM_PANEL_CLOSE;
        this.allCount = 0;
        initActions();
    }

    private void initActions() {
        copyShareCancelView.setOnClickListener(view -> {
            cancelCopyShareMode();
        });
        copyView.setOnClickListener(view -> {
            // In the closed state a click does nothing.
            if (state == State.SELECTED_ITEMS) {
                copySelectedResults();
            } else if (state == State.BOTTOM_PANEL_OPEN) {
                openCopyShareMode(allCount);
            }
        });
        shareView.setOnClickListener(view -> {
            if (state == State.SELECTED_ITEMS) {
                shareSelectedResults();
            } else if (state == State.BOTTOM_PANEL_OPEN) {
                openCopyShareMode(allCount);
            }
        });
        // Field initializers run before the constructor body, so onCheckedChangeListener is
        // already set here.
        selectAllCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        // Applies the starting closed state.
        updateState();
    }

    private void updateState() {
        switch (state) {
            case BOTTOM_PANEL_OPEN:
                resultCountPanel.setVisibility(View.VISIBLE);
                copySharePanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
                break;
            case BOTTOM_PANEL_CLOSE:
                resultCountPanel.setVisibility(View.VISIBLE);
                copySharePanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                break;
            case SELECTED_ITEMS:
                // The listener is attached here, so unchecking a checked box calls
                // selectAll(false). For example, openCopyShareMode(0) first checks the box, since
                // 0 equals 0, and this line then unchecks it.
                selectAllCheckBox.setChecked(false);
                resultCountPanel.setVisibility(View.GONE);
                copySharePanel.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void copySelectedResults() {
        if (listener != null) {
            listener.copyItems();
        }
    }

    private void shareSelectedResults() {
        if (listener != null) {
            listener.shareItems();
        }
    }

    public void cancelCopyShareMode() {
        // Cancel returns to the open panel, not the closed one, before telling the listener.
        this.state = State.BOTTOM_PANEL_OPEN;
        updateState();
        if (listener != null) {
            listener.closeSelectedMode();
        }
    }

    public void openCopyShareMode(int allCount) {
        // Resets the counter to 0 of allCount before switching state.
        updateSelectedCount(0, allCount);
        this.state = State.SELECTED_ITEMS;
        updateState();
        if (listener != null) {
            listener.openSelectedMode();
        }
    }

    public void closeBottomPanel() {
        this.state = State.BOTTOM_PANEL_CLOSE;
        updateState();
    }

    public void openBottomPanel() {
        this.state = State.BOTTOM_PANEL_OPEN;
        updateState();
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (compoundButton, isChecked) -> {
        if (listener != null) {
            listener.selectAll(isChecked);
        }
    };

    public void updateSelectedCount(int selectCount, int allCount) {
        this.allCount = allCount;
        // For example, 3 of 10 shows "(3/10)".
        selectCountTextView.setText("(" + selectCount + "/" + allCount + ")");
        if (selectCount == allCount && !selectAllCheckBox.isChecked()) {
            // The listener is detached while syncing the box, so this change does not call
            // selectAll back into the listener.
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(true);
            selectAllCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        } else if (selectCount != allCount && selectAllCheckBox.isChecked()) {
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(false);
            selectAllCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    public interface SearchCopyShareListener {
        void closeSelectedMode();

        void openSelectedMode();

        void selectAll(boolean isCheck);

        void shareItems();

        void copyItems();
    }
}

/*
 * Base for note rows with a title, a body text and a background. It passes long presses to an
 * optional listener with the current adapter position, and colours both texts from the settings.
 * Subclasses supply updateView.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

public abstract class CommonNoteViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    View commonBgView;

    TextView titleTextView;

    TextView textTextView;

    public CommonNoteViewHolder(View itemView, LongClickListener longClickListener) {
        super(itemView);
        // The listener may be null. The press is then ignored.
        itemView.setOnLongClickListener(v -> {
            if(longClickListener != null){
                longClickListener.onLongItemClick(getAdapterPosition());
            }
            // Returning false leaves the long press unconsumed, so other long-click handling, such
            // as a context menu, can still run.
            return false;
        });
        // Uses the bound text views, so binding must be complete by the time super returns.
        prepareTextColor();
    }

    private void prepareTextColor() {
        prepareSettingsTextViewsColor(titleTextView, textTextView );
    }


    @Override
    protected View getBackgroundView() {
        return commonBgView;
    }
}

/*
 * Shows a settings group header in an expandable list and toggles its group on click. The
 * constructor binds the views and colours the title text and arrow tint once for day or night
 * mode. It also installs a click listener that expands or collapses the group and then calls bind
 * again. bind sets the title and picks the arrow drawable and background for the current expanded
 * state and mode, so it must run after every state change to keep the header in step.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import good.news.bible.offline.R;

import org.soldalio.newbible.model.SettingsTitleItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class SettingsTitleViewHolder extends ParentViewHolder {

    RelativeLayout monthButton;
    TextView monthTextView;
    ImageView arrowImageView;

    /**
     * Last item passed to bind; the click listener re-renders with it, so nothing is restyled on
     * click until bind has received a non-null item.
     */
    private SettingsTitleItem model;

    public SettingsTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Expansion is driven here because shouldItemViewClickToggleExpansion returns false, which
        // stops the library from also toggling on the same click.
        itemView.setOnClickListener(view -> {
            if (isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
            // Re-bind so the arrow and background match the new state; with a null model bind
            // returns early.
            bind(model);
        });

        // Text colour and arrow tint depend only on day or night mode, so they are set once here
        // rather than in bind.
        int id;
        if (Settings.getInstance().isDayMode()) {
            id = R.color.daily_reading_month;
        } else {
            id =  R.color.daily_reading_month_n;
        }
        ColorUtil.getInstance().setTextColor(monthTextView, id);
        ColorUtil.getInstance().setColorState(arrowImageView, id);
    }

    public void bind(SettingsTitleItem item) {
        model = item;
        // A null item clears the stored model and leaves the previous text and colours on screen.
        if (model == null) return;
        monthTextView.setText(model.getTitleResId());

        int id;
        int arrowId;
        boolean day = Settings.getInstance().isDayMode();
        // For example, expanded in night mode gives item_background_last_n with the up arrow, and
        // collapsed in day mode gives daily_reading_bg with the down arrow.
        if (isExpanded()) {
            id = day ? R.color.daily_reading_bg_select : R.color.item_background_last_n;
            arrowId = R.drawable.ic_arrow_drop_up_white_24dp;
        } else {
            id = day ? R.color.daily_reading_bg : R.color.item_background_n;
            arrowId = R.drawable.ic_arrow_drop_down_white_24dp;
        }
        arrowImageView.setImageResource(arrowId);
        monthButton.setBackgroundResource(id);
    }

    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }
}

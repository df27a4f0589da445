/*
 * Shows one month header row in an expandable reading-plan list: the month name, an arrow and a
 * background that reflect whether the month is expanded. The constructor binds the views through
 * ButterKnife, which uses PlanMonthViewHolder_ViewBinding to fill the package-private fields. It
 * then installs a click listener that toggles expansion itself and redraws the row from the last
 * bound month. Text and arrow tint follow the current day or night setting.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import good.news.bible.offline.R;

import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class PlanMonthViewHolder extends ParentViewHolder {
    RelativeLayout monthButton;
    TextView monthTextView;
    ImageView arrowImageView;
    private DailyPlanMonth model;
    public PlanMonthViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Expansion is toggled here instead of by the library's built-in item click (see
        // shouldItemViewClickToggleExpansion), so the row can be redrawn right after each toggle.
        itemView.setOnClickListener(v->{
            if (isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
            // Re-binding the stored month swaps the arrow and background to match the new expanded
            // state; with no month bound yet, bind returns early and nothing is redrawn.
            bind(model);
        });
        // Runs after ButterKnife.bind so that monthTextView and arrowImageView are already set;
        // the colors are read once here and are not refreshed by bind.
        boolean dayMode = Settings.getInstance().isDayMode();
        ColorUtil.getInstance().setTextColor(monthTextView, dayMode ?
                R.color.daily_reading_month: R.color.daily_reading_month_n);
        ColorUtil.getInstance().setColorState(arrowImageView, dayMode ?
                R.color.daily_reading_month: R.color.daily_reading_month_n);
    }

    /**
     * Stores the month even when it is null, so a later click redraws whatever was bound last. An
     * expanded row gets the up arrow and the selected background; a collapsed row gets the down
     * arrow and the normal background, each chosen for day or night mode.
     */
    public void bind(DailyPlanMonth month) {
        this.model = month;
        if(model == null) return;
        monthTextView.setText(model.getName());
        boolean dayMode = Settings.getInstance().isDayMode();
        int icon, background;
        if (isExpanded()) {
            icon = R.drawable.ic_arrow_drop_up_white_24dp;
            background = dayMode ? R.color.daily_reading_bg_select : R.color.item_background_last_n;
        } else {
            icon = R.drawable.ic_arrow_drop_down_white_24dp;
            background = dayMode ? R.color.daily_reading_bg : R.color.item_background_n;
        }
        arrowImageView.setImageResource(icon);
        monthButton.setBackgroundResource(background );
    }

    /**
     * Returning false stops ParentViewHolder from toggling on item clicks, which would otherwise
     * double-toggle together with the listener set in the constructor.
     */
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }

}

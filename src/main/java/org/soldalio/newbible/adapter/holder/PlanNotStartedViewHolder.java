/*
 * Shows a reading plan that has not been started: its title, its description and a button for each
 * of its plan modes. The mode buttons come from the children of two row layouts, each child
 * containing a modeButton. They are numbered in order across both rows and kept in modeViewMap.
 * updateView hides every button, then reveals one per mode with that mode's name and color.
 * Clicking a button reports the plan, this row's position and the chosen mode to
 * DailyReadingActionObservable.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import good.news.bible.offline.R;

import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.model.PlanModeColor;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class PlanNotStartedViewHolder extends DailyReadingBaseViewHolder {
    TextView titleTextView;
    TextView descriptionTextView;
    LinearLayout modeLevel1LinearLayout;
    LinearLayout modeLevel2LinearLayout;
    /**
     * Maps a mode index (0, 1, 2, ... across both rows) to its button; the same index is stored as
     * the button's tag.
     */
    private Map<Integer, RelativeLayout> modeViewMap;
    private Plan plan;
    public PlanNotStartedViewHolder(View view) {
        super(view);
        initActions();
    }

    protected void initActions(){
        modeViewMap = new HashMap<>();
        prepareSettingsTextColor(descriptionTextView);

        addParseModeButtons(modeLevel1LinearLayout, 0);
        // Row 2 numbering continues after row 1: with three children in row 1, the map already
        // holds keys 0 to 2, so row 2 starts at key 3.
        addParseModeButtons(modeLevel2LinearLayout, modeViewMap.size());
    }

    private void addParseModeButtons(LinearLayout linearLayout, int offset) {
        for (int i = 0 ; i < linearLayout.getChildCount(); i++) {
            View parentView = linearLayout.getChildAt(i);
            RelativeLayout modeButton = parentView.findViewById(R.id.modeButton);
            modeViewMap.put(i + offset, modeButton);
            // The tag carries the index into onModeClick, which uses it to pick the matching entry
            // from the plan's mode list.
            modeButton.setTag(i + offset);
            modeButton.setOnClickListener(view -> onModeClick(view));
        }
    }

    private void onModeClick(View view) {
        // Relies on updateView having set plan, since the mode is read from plan.getPlanModes() at
        // this index.
        int mode = (int) view.getTag();
        if (mode   >= 0) {
            DailyReadingActionObservable.getInstance().onSelectPlan(plan, getLayoutPosition(), plan.getPlanModes().get(mode));
        }
    }

    @Override
    public void updateView(Object model) {
        plan = (Plan) model;
        titleTextView.setText(plan.getTitle());
        descriptionTextView.setText(plan.getDescription());
        // A recycled holder may still show the previous plan's buttons, so every button is hidden
        // before the new plan's modes are laid out.
        hideAllModeView();
        prepareLevelView();
        for (int i = 0; i < plan.getPlanModes().size(); i++) {
            // Modes whose index has no button are skipped, so a plan with more modes than buttons
            // shows only the first ones.
            if (modeViewMap.get(i) != null) {
                try {
                    modeViewMap.get(i).setVisibility(View.VISIBLE);
                    TextView tv = modeViewMap.get(i).findViewById(R.id.modeText);
                    tv.setText(plan.getPlanModes().get(i).getNameString());
                    ColorUtil.getInstance().setTextColor(tv,Settings.getInstance().isDayMode() ?
                            R.color.daily_reading_mode_text : R.color.label_text_n);
                    int bgRes = getBackgroundResId(plan.getPlanModes().get(i).getPlanModeColor());
                    modeViewMap.get(i).setBackgroundResource(bgRes);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Picks the day or night variant of the mode color. A color matching none of the three cases
     * leaves res at 0, which setBackgroundResource treats as no background.
     */
    private int getBackgroundResId(PlanModeColor color) {
        boolean dayMode = Settings.getInstance().isDayMode();
        int res = 0;
        switch (color) {
            case COLOR_1: res = dayMode ?R.color.daily_reading_mode_color_1 : R.color.daily_reading_mode_color_1_n; break;
            case COLOR_2: res = dayMode ?R.color.daily_reading_mode_color_2 : R.color.daily_reading_mode_color_2_n; break;
            case COLOR_3: res = dayMode ?R.color.daily_reading_mode_color_3 : R.color.daily_reading_mode_color_3_n; break;
        }

        return res;
    }

    /**
     * Row 1 appears for at least one mode and row 2 only for more than three; for example, four
     * modes make both rows visible, while three modes leave row 2 gone.
     */
    private void prepareLevelView() {
        if (!plan.getPlanModes().isEmpty()) {
            modeLevel1LinearLayout.setVisibility(View.VISIBLE);
        }
        if (plan.getPlanModes().size() > 3) {
            modeLevel2LinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Buttons become INVISIBLE so they keep their place in the row, while both rows become GONE
     * until prepareLevelView decides which to show.
     */
    private void hideAllModeView() {
        for (Map.Entry<Integer, RelativeLayout> val : modeViewMap.entrySet()) {
            val.getValue().setVisibility(View.INVISIBLE);
        }
        modeLevel1LinearLayout.setVisibility(View.GONE);
        modeLevel2LinearLayout.setVisibility(View.GONE);
    }
}

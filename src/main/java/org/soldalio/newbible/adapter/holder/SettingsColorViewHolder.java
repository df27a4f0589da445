/*
 * Shows day and night color pickers for text and page background behind two tabs, keeping the
 * selected tab in the day flag. A tab click sets the flag and swaps which indicator and picker
 * group is visible. It then reports the mode through onSettingsColorChange and re-initializes that
 * mode's two pickers. Each picker callback writes its color into settings, saves, and reports a
 * change only when its own mode is the selected tab. On bind, init resets the flag from the stored
 * day mode, so a tab picked by hand does not survive a rebind.
 */
package org.soldalio.newbible.adapter.holder;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import good.news.bible.offline.R;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.SettingsColorSeekBarView;

public class SettingsColorViewHolder extends SettingsChildViewHolder {
    /**
     * Own reference to the Settings singleton, taken when the holder is created and used by every
     * picker callback.
     */
    private Settings settings = Settings.getInstance();
    @BindView(R.id.settingsTextColorContainerDay)
    SettingsColorSeekBarView settingsTextColorContainerDay;
    @BindView(R.id.settingsBgColorContainerDay)
    SettingsColorSeekBarView settingsBgColorContainerDay;
    @BindView(R.id.settingsTextColorContainerNight)
    SettingsColorSeekBarView settingsTextColorContainerNight;
    @BindView(R.id.settingsBgColorContainerNight)
    SettingsColorSeekBarView settingsBgColorContainerNight;
    @BindView(R.id.dayContainer)
    View dayContainer;
    @BindView(R.id.dayTitle)
    TextView dayTitle;
    @BindView(R.id.dayIndicator)
    View dayIndicator;
    @BindView(R.id.dayView)
    View dayView;
    @BindView(R.id.nightContainer)
    View nightContainer;
    @BindView(R.id.nightTitle)
    TextView nightTitle;
    @BindView(R.id.nightIndicator)
    View nightIndicator;
    @BindView(R.id.nightView)
    View nightView;

    /**
     * Must stay below the settings field: initializers run top to bottom, so settings is already
     * set when this one reads it.
     */
    private boolean day = settings.isDayMode();

    public SettingsColorViewHolder(View view) {
        super(view);
        // Both tab titles get the same color, chosen by the mode stored when the holder is built.
        int resId = Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.toolbar_icon_color_n;
        ColorUtil.getInstance().setTextColor(dayTitle, resId);
        ColorUtil.getInstance().setTextColor(nightTitle, resId);
        // Re-applies tab visibility 80 ms later through a Handler on the constructing thread's
        // looper.
        new Handler().postDelayed(() -> updateState(), 80);
        dayContainer.setOnClickListener((v) -> {
            day = true;
            updateState();

            // The mode is reported before that mode's pickers are initialized with the stored
            // colors.
            onSettingsColorChange(day);
            initTextColorContainerDay();
            initBgColorContainerDay();
        });
        nightContainer.setOnClickListener((v) -> {
            day = false;
            updateState();
            onSettingsColorChange(day);
            initTextColorContainerNight();
            initBgColorContainerNight();
        });
    }

    @Override
    public void updateView(SettingsBodyItem object) {
        init();
    }

    public void init() {
        day = settings.isDayMode();
        updateState();
        // Only the selected mode's pickers are initialized here; the other pair is set up when its
        // tab is clicked.
        if (day) {
            initTextColorContainerDay();
            initBgColorContainerDay();
        } else {
            initTextColorContainerNight();
            initBgColorContainerNight();
        }
    }

    private void initTextColorContainerDay() {
        settingsTextColorContainerDay.setTitle(R.string.settings_label_text_color);
        // Arguments are the default color, the stored day text color, the palette resource and the
        // callback fired with each chosen color.
        settingsTextColorContainerDay.init(ColorUtil.getDefaultColorSeekBarTextDay(),
                settings.getTextColorDay(),
                ColorUtil.getSettingsTextColorsDayRes(),
                (color) -> {
                    settings.setTextColorDay(color);
                    settings.save();
                    // Reads the flag at callback time, so a day color change is reported only
                    // while the day tab is selected.
                    if (day) {
                        onSettingsColorChange(true);
                    }
                }
        );
    }

    private void initBgColorContainerDay() {
        settingsBgColorContainerDay.setTitle(R.string.settings_label_bg_color);
        settingsBgColorContainerDay.init(ColorUtil.getDefaultColorSeekBarBgDay(),
                settings.getPageBgColorDay(),
                ColorUtil.getSettingsBgColorsDayRes(),
                (color) -> {
                    settings.setPageBgColorDay(color);
                    settings.save();
                    if (day) {
                        onSettingsColorChange(true);
                    }
                }
        );
    }

    private void initTextColorContainerNight() {
        settingsTextColorContainerNight.setTitle(R.string.settings_label_text_color);
        settingsTextColorContainerNight.init(ColorUtil.getDefaultColorSeekBarTextNight(),
                settings.getTextColorNight(),
                ColorUtil.getSettingsTextColorsNightRes(),
                (color) -> {
                    settings.setTextColorNight(color);
                    settings.save();
                    if (!day) {
                        onSettingsColorChange(false);
                    }
                }
        );
    }

    private void initBgColorContainerNight() {
        settingsBgColorContainerNight.setTitle(R.string.settings_label_bg_color);
        settingsBgColorContainerNight.init(ColorUtil.getDefaultColorSeekBarBgNight(),
                settings.getPageBgColorNight(),
                ColorUtil.getSettingsBgColorsNightRes(),
                (color) -> {
                    settings.setPageBgColorNight(color);
                    settings.save();
                    if (!day) {
                        onSettingsColorChange(false);
                    }
                }
        );
    }

    /**
     * Each tab's indicator and picker group are visible exactly when that tab is selected, so only
     * one group shows at a time.
     */
    private void updateState() {
        dayIndicator.setVisibility(day ? View.VISIBLE : View.GONE);
        dayView.setVisibility(day ? View.VISIBLE : View.GONE);
        nightIndicator.setVisibility(!day ? View.VISIBLE : View.GONE);
        nightView.setVisibility(day ? View.GONE : View.VISIBLE);
    }

}

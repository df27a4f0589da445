/*
 * Checks the reading settings: font, size and line spacing; day and night text and background
 * colours with their reset buttons; the keep-screen-on option; and the section arrow in night
 * mode. Each choice is first checked on the settings preview, then on the reader page, then again
 * after restartApp(), to show it is stored. openSettings() opens the settings from the drawer and
 * expands a section by its title. pick() sets a colour by touching a colour bar or by pressing its
 * default button.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import good.news.bible.offline.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.TypefaceUtil;

/** A tall screen, so that an opened section is laid out whole. */
@Config(qualifiers = "h1400dp")
public class ReadingSettingsTest extends AppDriver {

    private TextView verse() {
        // Finds a verse on the reading page by its text within the pager.
        return findText(view(R.id.pagesViewPager), "famine in the land");
    }

    private TextView example() {
        // The preview text is the first child of the example container.
        return (TextView) ((ViewGroup) view(R.id.exampleContainerLinearLayout)).getChildAt(0);
    }

    private void openSettings(String section) {
        click(view(R.id.menuSettingsView));
        idle(500);
        ViewGroup list = topFragment().getView().findViewById(R.id.recyclerView);
        // Clicks every visible list row that contains the section title. The tall-screen config
        // ensures the rows are laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), section) != null) {
                click(list.getChildAt(i));
            }
        }
        idle(700);
    }

    private void assertFontChoices(TextView text) {
        // Spinner position 2 gives monospace, size progress 12 gives 24 sp (scaledDensity turns
        // that into pixels), and line-spacing progress 3 gives a multiplier of 1.15.
        assertEquals(TypefaceUtil.getInstance().getTypeface(FontTypeface.MONOSPACE), text.getTypeface());
        assertEquals(24 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        assertEquals(1.15f, text.getLineSpacingMultiplier(), 0.001);
    }

    /** Picks the colour under x on the bar of the colour row, or its default. */
    private int pick(int row, float x) {
        // A negative x presses the default button; otherwise a touch-down and touch-up at x, y 5
        // land on the colour bar.
        View bar = view(row).findViewById(x < 0 ? R.id.colorDefaultView : R.id.colorSeekBar);
        if (x < 0) {
            click(bar);
        } else {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        }
        // Always returns the preview's text colour, even after picking a background, so callers
        // read the background separately.
        return example().getCurrentTextColor();
    }

    private int exampleBackground() {
        return ((ColorDrawable) view(R.id.exampleRelativeLayout).getBackground()).getColor();
    }

    @Test
    public void fontChoicesReachTheReadingPage() {
        startApp();
        View page = verse();
        // Walks up from the verse to the pager's direct child, the page that holds the settings
        // button.
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        click(page.findViewById(R.id.settingsView));
        idle(500);
        openSettings("Font");
        ((Spinner) view(R.id.fontSpinner)).setSelection(2);
        ((SeekBar) view(R.id.fontSizeSeekBar)).setProgress(12);
        ((SeekBar) view(R.id.lineSpacingSeekBar)).setProgress(3);
        idle(500);
        assertFontChoices(example());
        activity.onBackPressed();
        idle(500);
        assertFontChoices(verse());
        // After a restart the font choices must still apply both on the reader and in the preview.
        restartApp();
        assertFontChoices(verse());
        openSettings("Font");
        assertFontChoices(example());
    }

    @Test
    public void dayAndNightColoursArePickedAndReset() {
        startApp();
        openSettings("Colors");
        int text = pick(R.id.settingsTextColorContainerDay, 100);
        assertEquals(text, Settings.getInstance().getTextColorDay());
        // A touch at x 100 gives a colour other than the default, and it is saved to Settings.
        assertNotEquals(ColorUtil.getDefaultColorSeekBarTextDay(), text);
        pick(R.id.settingsBgColorContainerDay, 100);
        int page = exampleBackground();
        assertEquals(page, Settings.getInstance().getPageBgColorDay());
        // Resetting the text colour returns the default, while the picked background stays.
        assertEquals(ColorUtil.getDefaultColorSeekBarTextDay(), pick(R.id.settingsTextColorContainerDay, -1));
        // Switches the preview to night colours.
        click(view(R.id.nightContainer));
        idle(700);
        int night = pick(R.id.settingsTextColorContainerNight, 200);
        assertNotEquals(ColorUtil.getDefaultColorSeekBarTextNight(), night);
        pick(R.id.settingsBgColorContainerNight, 200);
        assertNotEquals(ColorUtil.getDefaultColorSeekBarBgNight(), exampleBackground());
        pick(R.id.settingsBgColorContainerNight, -1);
        assertEquals(ColorUtil.getDefaultColorSeekBarBgNight(), exampleBackground());
        restartApp();
        // After the restart the reader shows the picked day background and the default day text
        // colour, because the text colour was reset.
        assertEquals(page, ((ColorDrawable) topFragment().getView().getBackground()).getColor());
        assertEquals(ColorUtil.getDefaultColorSeekBarTextDay(), verse().getCurrentTextColor());
        // The night text colour is kept while the night background stays at its reset default.
        assertEquals(night, Settings.getInstance().getTextColorNight());
        assertEquals(ColorUtil.getDefaultColorSeekBarBgNight(), Settings.getInstance().getPageBgColorNight());
    }

    @Test
    public void screenStaysOnAsChosen() {
        startApp();
        openSettings("Other");
        CheckBox box = view(R.id.screenStayCheckBox);
        // The option starts checked, with the wake lock held.
        assertTrue(box.isChecked());
        assertTrue(wakeLock().isHeld());
        click(box);
        // Unchecking releases the lock at once, and it stays released after a restart until the
        // option is checked again.
        assertFalse(wakeLock().isHeld());
        restartApp();
        assertFalse(wakeLock().isHeld());
        openSettings("Other");
        box = view(R.id.screenStayCheckBox);
        assertFalse(box.isChecked());
        click(box);
        assertTrue(wakeLock().isHeld());
    }

    @Test
    public void sectionArrowShowsInNightColoursOpenAndClosed() {
        startApp();
        // Switches to night mode from the drawer before the Font section is opened.
        click(view(R.id.menuDayNightView));
        idle(500);
        openSettings("Font");
        assertArrowShowsOpenAndClosed(topFragment().getView().findViewById(R.id.arrowImageView), R.color.daily_reading_month_n);
    }

    private PowerManager.WakeLock wakeLock() {
        // Reads the private wakeLock field of PowerManagerService.
        return ReflectionHelpers.getField(PowerManagerService.getInstance(), "wakeLock");
    }
}

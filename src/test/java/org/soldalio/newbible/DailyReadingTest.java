/*
 * Drives a reading plan from start to reminder: starting it on a chosen day, reading chapters,
 * ticking days, the progress on its card, stopping it and setting its reminder. Each test starts
 * plan 1 through the menu and its first card's dialog. It then checks both the screens and the
 * plan read back through the plan database service.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.PlanFragment;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;

public class DailyReadingTest extends AppDriver {

    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Searches only the top fragment's view, so views in the activity's toolbar or in fragments
     * below it are not found.
     */
    private View top(int id) {
        return topFragment().getView().findViewById(id);
    }

    private Plan plan() {
        return DaoServiceFactory.getInstance().getService(PlanDBService.class).getPlanById(1, true);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Starts "The whole sample Bible" in 12 days (a chapter a day) on the given plan day. */
    private void startPlan(int day) {
        startApp();
        click(view(R.id.menuReadingPlanView));
        idle(500);
        click(((RecyclerView) top(R.id.recyclerView)).getChildAt(0).findViewById(R.id.modeButton));
        ((NumberPicker) dialog().findViewById(R.id.dayPicker)).setValue(day);
        // Confirms the picked day; the idle then lets the plan be stored and the plan screen open.
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        idle(800);
    }

    private void back() {
        activity.onBackPressed();
        idle(800);
    }

    private TextView text(String text) {
        return findText(top(R.id.recyclerView), text);
    }

    private boolean chipViewed(String chapter) {
        // A chip counts as viewed when its background is the plain colour
        // daily_reading_mode_color_1. Any other kind of drawable makes the cast throw.
        int color = ((ColorDrawable) text(chapter).getBackground()).getColor();
        return color == ContextCompat.getColor(activity, R.color.daily_reading_mode_color_1);
    }

    /** The progress that the first plan card draws. */
    private String cardProgress() {
        // Draws the progress view onto a bare canvas whose shadow records drawn text, and takes
        // the first text drawn as the percentage.
        Canvas canvas = new Canvas();
        ((RecyclerView) top(R.id.recyclerView)).getChildAt(0).findViewById(R.id.circleProgressView).draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    private void clickReadBox(int day) {
        // Goes from the day's "Day N," label to its row, then to that row's check box.
        click(((View) text("Day " + day + ",").getParent()).findViewById(R.id.completeDayCheckBox));
    }

    @Test
    public void startOnDay2ShowsMonthsWithTodaysChapters() {
        startPlan(2);
        assertTrue(topFragment() instanceof PlanFragment);
        assertEquals(1, plan().getMode_id());
        // Starting on day 2 puts the start one day back: the current time floored to a whole UTC
        // day, minus one day.
        assertEquals(System.currentTimeMillis() / DAY * DAY - DAY, plan().getStart_date());
        // The month header uses the default locale's full month name and year.
        assertNotNull(text(new SimpleDateFormat("MMMM, yyyy").format(new Date())));
        assertEquals(Typeface.DEFAULT_BOLD, text("Day 2,").getTypeface());
        assertNotEquals(Typeface.DEFAULT_BOLD, text("Day 1,").getTypeface());
        assertNotNull(text("Ruth 2"));
        // The chapters of days before the start day count as already viewed.
        assertTrue(chipViewed("Ruth 1"));
        back();
        // One of twelve chapters is viewed: 1/12 is 8.33, shown as 8%.
        assertEquals("8%", cardProgress());
    }

    @Test
    public void chapterOpenedFromADayIsViewedOnReturn() {
        startPlan(1);
        click(text("Ruth 2"));
        idle(800);
        assertTrue(topFragment() instanceof PagesFragment);
        assertNotNull(findText(view(R.id.toolbar), "Ruth 2"));
        back();
        // Back from the chapter returns to the plan screen, where the chapter opened from it now
        // shows as viewed.
        assertTrue(topFragment() instanceof PlanFragment);
        assertTrue(chipViewed("Ruth 2"));
        assertFalse(chipViewed("Ruth 1"));
    }

    @Test
    public void dayIsMarkedReadAndUnread() {
        startPlan(1);
        clickReadBox(1);
        assertTrue(chipViewed("Ruth 1"));
        PlanDay day = plan().getPlanDays().get(0);
        // Ticking a day marks both the day and its first chapter as read.
        assertTrue(day.isReaded() && day.getPlanChapterDays().get(0).isViewed());
        clickReadBox(1);
        assertFalse(chipViewed("Ruth 1"));
        assertFalse(plan().getPlanDays().get(0).getPlanChapterDays().get(0).isViewed());
    }

    @Test
    public void planListShowsProgressAndTodaysChapter() {
        startPlan(1);
        clickReadBox(1);
        back();
        View card = ((RecyclerView) top(R.id.recyclerView)).getChildAt(0);
        assertNotNull(findText(card, "Day 1 of 12"));
        assertNotNull(findText(card, "Ruth 1"));
        // Ticking day 1 of 12 gives the same 1/12, shown as 8%, as starting on day 2.
        assertEquals("8%", cardProgress());
    }

    @Test
    public void monthArrowShowsInTheMonthColourOpenAndClosed() {
        startPlan(1);
        assertArrowShowsOpenAndClosed((ImageView) top(R.id.arrowImageView), R.color.daily_reading_month);
    }

    @Test
    public void stoppedPlanIsNotStarted() {
        startPlan(1);
        back();
        click(top(R.id.stopView));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        idle(500);
        // After the confirmation the stored plan is no longer started, and the card loses its stop
        // control.
        assertFalse(plan().isStarted());
        assertNull(top(R.id.stopView));
        assertNotNull(text("6 days"));
    }

    @Test
    public void reminderTimeIsSet() {
        startPlan(1);
        back();
        click(top(R.id.notifyTextView));
        ((NumberPicker) dialog().findViewById(R.id.hourPicker)).setValue(7);
        ((NumberPicker) dialog().findViewById(R.id.minutePicker)).setValue(30);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(plan().isNotify());
        // 7:30 is stored as milliseconds from midnight: (7 × 60 + 30) × 60,000 = 27,000,000.
        assertEquals(27000000L, plan().getNotifyTime());
        assertTrue(((TextView) top(R.id.notifyTextView)).getText().toString().contains("7:30"));
    }

    @Test
    public void planReminderOpensItsPlan() {
        startPlan(1);
        // Reopens MainActivity with the extras a plan reminder carries, PLAN mode and item id 1 as
        // a long, instead of the launcher intent.
        startMain(new Intent(activity, MainActivity.class).putExtra("mode", "PLAN").putExtra("itemId", 1L));
        idle(800);
        assertTrue(topFragment() instanceof PlanFragment);
        assertNotNull(text("Day 1,"));
    }
}

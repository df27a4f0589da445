/*
 * Checks the main reader: it opens on the first chapter, swipes between chapters, reopens the last
 * page after a restart, opens a screen from each drawer item and recolours itself from the
 * day/night item. Robolectric runs no animation frames, so the helpers move the views by hand.
 * swipe() performs a fake drag and then settle() keeps calling computeScroll until the pager and
 * the drawer come to rest. openDrawer() presses the toolbar's navigation button and asserts that
 * the drawer really opened.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import good.news.bible.offline.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.fragment.*;
import org.soldalio.newbible.util.Settings;

public class ReaderTest extends AppDriver {

    private void waitTitle(String title) {
        // Waits until the toolbar title text equals the expected title exactly.
        waitUntil(title, () -> title.equals(((TextView) view(R.id.toolbarTitle)).getText().toString()));
    }

    /** Robolectric draws no frames, so the pager's and the drawer's slides are settled here. */
    private void settle() {
        // Twenty rounds of computeScroll with 50 ms of idle each, about one second of simulated
        // time. A view that is absent on the current screen is skipped.
        for (int i = 0; i < 20; i++) {
            for (int id : new int[]{R.id.drawerLayout, R.id.pagesViewPager}) {
                if (view(id) != null) view(id).computeScroll();
            }
            idle(50);
        }
    }

    private void swipe(int dx) {
        ViewPager pager = view(R.id.pagesViewPager);
        pager.beginFakeDrag();
        for (int i = 0; i < 7; i++) {
            // Seven steps of a tenth of the pager's width drag it 70% of a page. A dx of -1 drags
            // left, towards the next chapter.
            pager.fakeDragBy(dx * pager.getWidth() / 10);
            idle(20);
        }
        pager.endFakeDrag();
        settle();
    }

    private void openDrawer() {
        Toolbar toolbar = view(R.id.toolbar);
        // Clicks every ImageButton among the toolbar's children; the navigation toggle is one of
        // them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        settle();
        assertTrue(((DrawerLayout) view(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void opensOnFirstChapterWithItsVerses() {
        startApp();
        waitTitle("Ruth 1");
        assertNotNull(findText("Ruth and Naomi"));
        assertNotNull(findText("Now it came to pass in the days when the judges ruled"));
    }

    @Test
    public void swipesToNextAndPreviousChapter() {
        startApp();
        waitTitle("Ruth 1");
        // Four swipes left from Ruth 1 pass Ruth 2 to 4 and land on Jonah 1, and one swipe right
        // goes back to Ruth 4.
        for (int i = 0; i < 4; i++) swipe(-1);
        waitTitle("Jonah 1");
        swipe(1);
        waitTitle("Ruth 4");
    }

    @Test
    public void reopensLastPageReadOnNextStart() {
        startApp();
        waitTitle("Ruth 1");
        swipe(-1);
        swipe(-1);
        waitTitle("Ruth 3");
        stopApp();
        // Settings are read again from storage, as a new process would do.
        Settings.getInstance().init(activity.getApplication());
        startApp();
        waitTitle("Ruth 3");
        // Ruth 3 sits at pager index 2.
        assertEquals(2, ((ViewPager) view(R.id.pagesViewPager)).getCurrentItem());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        startApp();
        waitTitle("Ruth 1");
        // items and screens are parallel arrays, so each index pairs a drawer item with the screen
        // it must open.
        int[] items = {R.id.menuReadingPlanView, R.id.menuDailyVerseView, R.id.menuFavoritesView,
                R.id.menuCommonNotesView, R.id.menuStatisticsView, R.id.menuSettingsView,
                R.id.menuSynchronizationView, R.id.menuFeedbackView};
        Class<?>[] screens = {DailyReadingFragment.class, DailyVerseFragment.class, FoldersListFragment.class,
                NotesListFragment.class, StatisticsFragment.class, SettingsFragment.class,
                SynchronizationFragment.class, FeedbackFragment.class};
        for (int i = 0; i < items.length; i++) {
            openDrawer();
            click(view(items[i]));
            settle();
            Class<?> screen = screens[i];
            waitUntil(screen.getSimpleName(), () -> screen.isInstance(topFragment()));
            // Back must return to the reader, and the drawer is opened again on each round.
            activity.onBackPressed();
            waitUntil("reader", () -> topFragment() instanceof PagesFragment);
        }
        openDrawer();
        // Share opens a dialog instead of a screen.
        click(view(R.id.menuShareView));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dayNightItemRecoloursReaderAndDrawer() {
        startApp();
        waitTitle("Ruth 1");
        Settings settings = Settings.getInstance();
        // The first press switches to night and the second back to day, so the expected colours
        // come in that order, checked on both the reader and the drawer menu.
        int[] colours = {settings.getPageBgColorNight(), settings.getPageBgColorDay()};
        for (int colour : colours) {
            openDrawer();
            click(view(R.id.menuDayNightView));
            settle();
            Fragment menu = activity.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
            assertEquals(colour, ((ColorDrawable) topFragment().getView().getBackground()).getColor());
            assertEquals(colour, ((ColorDrawable) menu.getView().getBackground()).getColor());
        }
    }
}

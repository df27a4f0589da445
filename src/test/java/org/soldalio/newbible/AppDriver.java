/*
 * Drives the whole app under Robolectric for the test classes. It starts LaunchActivity, follows
 * the intent that activity fires into MainActivity, and waits for the splash to go and the book
 * names to load. Between steps, idle moves the main looper's clock in 50 ms slices with short real
 * sleeps, so background threads can deliver their results. waitUntil repeats that against a
 * wall-clock deadline. controller and activity are shared state: each start replaces them and
 * stopApp tears them down after every test.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * Base of the app's tests: starts the app the way a launcher does (LaunchActivity, then the
 * MainActivity it starts) and lets the main looper and the background threads run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    /**
     * Both are set in startMain. stopApp clears only controller, so activity keeps pointing at the
     * last instance.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity startApp() {
        return startApp(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * setup() takes LaunchActivity through create, start and resume. The intent it then asked to
     * start is handed to startMain instead of being launched.
     */
    protected MainActivity startApp(Intent launchIntent) {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launchIntent).setup().get();
        return startMain(shadowOf(launch).getNextStartedActivity());
    }

    /** Opens MainActivity with the given intent, as a notification does, and waits for the splash's end. */
    protected MainActivity startMain(Intent intent) {
        // Tears down any earlier MainActivity first, so two instances never run side by side on a
        // restart or on a notification intent.
        stopApp();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle(1500);
        waitUntil("the splash's end", () -> !view(good.news.bible.offline.R.id.splashViewContainer).isShown());
        // A non-empty name for chapter 1 is taken as the sign that the chapter cache has loaded.
        waitUntil("the books", () -> !ChapterCache.getInstance().getChapterNameById(1).isEmpty());
        return activity;
    }

    /** Leaves the app and starts it again from the launcher in the same process. */
    protected MainActivity restartApp() {
        stopApp();
        return startApp();
    }

    @After
    public void stopApp() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        controller = null;
    }

    /** Runs the main looper for the given time while background work goes on. */
    protected void idle(long ms) {
        // Works in steps of 50 ms. idle(300) runs 6 steps, giving 300 ms of looper time and about
        // 60 ms of real sleep. Any value from 1 to 50 still runs one step, and 0 runs none.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep lets background threads progress, since moving the looper clock
                // alone does not run them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Idles until the condition holds, failing after ten seconds of real time. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Each round is one idle step plus a 40 ms sleep, about 50 ms of real time, so the 10
            // s deadline allows roughly 200 rounds.
            idle(50);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checks once more after the loop, so a condition met in the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** The fragment shown on top in the activity's container. */
    protected Fragment topFragment() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Walks from the end of the list and takes the last visible fragment in the container as
        // the top one. Returns null when there is none, and callers that then call getView throw.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.getId() == good.news.bible.offline.R.id.container && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** Clicks the view and lets the app react. */
    protected void click(View view) {
        view.performClick();
        idle(300);
    }

    /** Asserts that the arrow shows in the colour, then again once its header is clicked. */
    protected void assertArrowShowsOpenAndClosed(ImageView arrow, int color) {
        for (int i = 0; i < 2; i++) {
            assertNotNull(arrow.getDrawable());
            assertEquals(activity.getColor(color), ImageViewCompat.getImageTintList(arrow).getDefaultColor());
            click((View) arrow.getParent());
        }
    }

    /** The first shown view under root whose text contains the given text, or null. */
    protected static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        // contains is case-sensitive and matches anywhere in the text, so a search for 3 also
        // matches 13, and an empty text matches the first shown TextView.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected TextView findText(String text) {
        // Starts at the activity's decor view, so dialogs and toasts, which have windows of their
        // own, are not searched.
        return findText(activity.getWindow().getDecorView(), text);
    }
}

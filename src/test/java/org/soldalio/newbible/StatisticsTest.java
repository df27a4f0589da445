/*
 * Marks a chapter as read and checks that the statistics screen counts it for today, in its book's
 * progress and on the chart, whose week and month views show 7 and 30 points. It also checks that
 * the testament tabs list only their own books. page() finds the pager child that contains a given
 * text.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

import good.news.bible.offline.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A tall screen, so that every book row of a page is laid out. */
@Config(qualifiers = "h1400dp")
public class StatisticsTest extends AppDriver {

    /** The page of the pager that shows the text. */
    private View page(int pagerId, String text) {
        ViewGroup pager = view(pagerId);
        // Searches the pager's laid-out children and returns null when none contains the text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (findText(pager.getChildAt(i), text) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private int chartPoints(View page) {
        // Counts the values in the chart's first data set.
        return ((LineChart) page.findViewById(R.id.lineChart)).getData().getDataSetByIndex(0).getValues().size();
    }

    @Test
    public void markedChapterCountsTodayAndInItsBook() {
        startApp();
        // Marks as read the chapter whose page holds this verse, then moves the pager to the
        // second chapter before opening statistics.
        click(page(R.id.pagesViewPager, "famine in the land").findViewById(R.id.completeButton));
        ((ViewPager) view(R.id.pagesViewPager)).setCurrentItem(1);
        idle(500);
        click(view(R.id.menuStatisticsView));
        idle(1000);
        View page = page(R.id.viewPager, "All books");
        assertEquals("1", ((TextView) page.findViewById(R.id.todayTextView)).getText().toString());
        // Position 1 of the list is Ruth; 1 of its 4 chapters read gives 25%.
        View ruth = ((RecyclerView) page.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView;
        assertNotNull(findText(ruth, "Ruth"));
        assertNotNull(findText(ruth, "25%"));
        assertNotNull(findText(ruth, "1 of 4 chapters read"));
        // The week view has 7 points, the month view 30, and going back to week gives 7 again.
        assertEquals(7, chartPoints(page));
        click(page.findViewById(R.id.chartMonthTextView));
        assertEquals(30, chartPoints(page));
        click(page.findViewById(R.id.chartWeekTextView));
        assertEquals(7, chartPoints(page));
    }

    @Test
    public void testamentTabsShowOnlyTheirBooks() {
        startApp();
        click(view(R.id.menuStatisticsView));
        idle(1000);
        TabLayout tabs = view(R.id.pagerTabs);
        // Tab 1 is the Old Testament page and tab 2 the New Testament page.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) view(R.id.viewPager)).getCurrentItem());
        View page = page(R.id.viewPager, "Old Testament");
        assertNotNull(findText(page, "Jonah"));
        assertNull(findText(page, "Philemon"));
        tabs.getTabAt(2).select();
        assertEquals(2, ((ViewPager) view(R.id.viewPager)).getCurrentItem());
        page = page(R.id.viewPager, "New Testament");
        assertNotNull(findText(page, "Philemon"));
        assertNull(findText(page, "Ruth"));
    }
}

/*
 * Computes layout numbers for a daily reading grid: how many fixed-width day buttons fit on one
 * screen row, how many rows a given number of buttons needs, and the pixel sizes of the header,
 * bottom margin and buttons, all read through ScreenUtil.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import good.news.bible.offline.R;

public class PlanChapterUtil {

    public static int getLineItemCount(Context context) {
        if (context == null) {
            return 0;
        }
        int itemWidth = ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_item_button_width)+2*ScreenUtil.getInstance().getPixelSize(R.dimen.indent_xsmall);
        int contentIndent = ScreenUtil.getInstance().getPixelSize(R.dimen.indent_medium);

        int gridIndent = ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_day_margin);

        // Example: a 1080 px screen with a 32 px content indent and a 16 px grid margin leaves
        // 1080 - 96 = 984 px, and at 116 px per item integer division gives 8 per row.
        return (ScreenUtil.getInstance().getScreenWidth() - (contentIndent + gridIndent)*2) / itemWidth;
    }
    public static int getLineCount(Context context,int count) {

        int lineItemCount = getLineItemCount(context);
        // Zero items per row, from a null context or a screen narrower than one item, returns 0
        // instead of dividing by zero.
        if (lineItemCount == 0) {
            return 0;
        }

        // Ceiling division: 17 buttons at 8 per row give 2 full rows plus a remainder of 1, so 3
        // rows.
        int remainder = count % lineItemCount;
        count = count / lineItemCount;

        if (remainder > 0) {
            count++;
        }
        return count;
    }


    public static int getHeaderHeight(){
        return ScreenUtil.getInstance().getPixelSize(R.dimen.indent_mlarge) * 4;
    }
    public static int getBottomMargin(){
        return ScreenUtil.getInstance().getPixelSize(R.dimen.indent_medium);
    }
    public static int getButtonHeight(){
        return ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_item_button_height);
    }
}

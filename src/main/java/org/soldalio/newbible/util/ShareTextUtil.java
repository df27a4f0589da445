/*
 * Turns a selection of verses into plain text for copying or sharing. Each verse's HTML is
 * stripped to plain text and added as its own line. The verse numbers are folded into compact
 * ranges that form the trailing reference, after the chapter name looked up in ChapterCache.
 */
package org.soldalio.newbible.util;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * Builds the text copied or shared from the reading page.
 */
public class ShareTextUtil {

    /**
     * The verses, one per line, then their reference. With showPosition each line starts with
     * its verse number. Headings are left out. For example verses 1, 2 and 4 of John 3 give
     * "1 ...\n2 ...\n4 ...\nJohn 3:1-2,4".
     */
    public static String prepareText(List<Text> texts, long chapterId, int chapterNum, boolean showPosition) {
        StringBuilder builder = new StringBuilder();
        StringBuilder positions = new StringBuilder();
        // runStart..runEnd is the run of consecutive verse numbers being built; -1 marks that no
        // run has started yet.
        int runStart = -1;
        int runEnd = -1;
        for (Text text : texts) {
            if (text.getHead() != null && text.getHead() != 0) {
                continue;
            }
            if (showPosition) {
                builder.append(text.getPosition()).append(' ');
            }
            builder.append(SpannedUtil.fromHtml(text.getText()).toString().trim()).append('\n');

            // A verse that directly follows runEnd widens the run, so 1 then 2 gives the run 1-2.
            // Otherwise the finished run is flushed and a new one starts at this verse. Runs only
            // form when verses arrive in ascending order.
            if (text.getPosition() == runEnd + 1) {
                runEnd = text.getPosition();
                continue;
            }
            appendRun(positions, runStart, runEnd);
            runStart = runEnd = text.getPosition();
        }
        // Flushes the last open run. With no verses, positions stays empty and the text ends in
        // the name, chapter and colon.
        appendRun(positions, runStart, runEnd);
        builder.append(ChapterCache.getInstance().getChapterNameById(chapterId))
                .append(' ').append(chapterNum).append(':').append(positions);
        return builder.toString();
    }

    /**
     * Adds one run as "n" or "n-m", separated from earlier runs by a comma; a runStart of -1 adds
     * nothing.
     */
    private static void appendRun(StringBuilder positions, int runStart, int runEnd) {
        if (runStart < 0) {
            return;
        }
        if (positions.length() > 0) {
            positions.append(',');
        }
        positions.append(runStart);
        if (runEnd > runStart) {
            positions.append('-').append(runEnd);
        }
    }
}

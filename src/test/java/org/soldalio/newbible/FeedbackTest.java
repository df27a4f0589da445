/*
 * Robolectric tests for the feedback screen and the drawer's share dialog, checking the intents
 * the app starts. started reads the next started intent and unwraps it when it is a chooser.
 * sharedAction opens a share dialog, taps a button and checks that the dialog closes and that the
 * resulting intent carries the store link, either in its text or in its data.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import good.news.bible.offline.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FeedbackTest extends AppDriver {
    private static final String LINK = "https://play.google.com/store/apps/details?id=good.news.bible.offline";

    /**
     * Share actions wrap the real intent in ACTION_CHOOSER, so the inner EXTRA_INTENT is returned
     * in that case.
     */
    private Intent started() {
        Intent i = shadowOf(activity).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(i.getAction()) ? i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
    }

    private String sharedAction(View open, int buttonId) {
        click(open);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(buttonId));
        assertFalse(dialog.isShowing());
        Intent i = started();
        // Concatenation turns a missing extra or data into "null" rather than failing, so the link
        // can arrive in either field.
        String text = i.getStringExtra(Intent.EXTRA_TEXT) + i.getDataString();
        assertTrue(text, text.contains(LINK));
        return i.getAction();
    }

    @Test
    public void feedbackItemsOpenStoreShareMailAndPolicy() {
        startApp();
        click(view(R.id.menuFeedbackView));
        View screen = topFragment().getView();
        click(screen.findViewById(R.id.rateAppView));
        // The rate item opens the store link as the intent data.
        assertEquals(LINK, started().getDataString());
        assertEquals(Intent.ACTION_SEND, sharedAction(screen.findViewById(R.id.shareView), R.id.otherShareView));
        click(screen.findViewById(R.id.contactView));
        Intent mail = started();
        assertEquals("mailto:", mail.getDataString());
        // The contact item sends a mailto intent whose recipient list is exactly the feedback
        // address resource.
        assertArrayEquals(new String[]{activity.getString(R.string.feedback_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        click(screen.findViewById(R.id.privacyPolicyTextView));
        assertEquals(activity.getString(R.string.privacy_policy_url), started().getDataString());
    }

    @Test
    public void drawerShareDialogButtonsHandOnTheAppLink() {
        startApp();
        // Each button reopens the drawer share dialog. The twitter button uses a VIEW intent and
        // the other two use SEND.
        assertEquals(Intent.ACTION_SEND, sharedAction(view(R.id.menuShareView), R.id.googlePlusView));
        assertEquals(Intent.ACTION_VIEW, sharedAction(view(R.id.menuShareView), R.id.twitterView));
        assertEquals(Intent.ACTION_SEND, sharedAction(view(R.id.menuShareView), R.id.otherShareView));
    }
}

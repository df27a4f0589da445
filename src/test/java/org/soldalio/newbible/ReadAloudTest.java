/*
 * Drives the app through Robolectric to check reading aloud. Verses go one at a time to a shadowed
 * TextToSpeech engine, and the app moves on only when told an utterance has finished. Speed, pitch
 * and voice chosen in the audio settings must reach that engine. The helpers share the captured
 * engine, the app's own progress listener and the id of the utterance being held. engine() takes
 * the last engine created, so it must run after playing starts or the sound button is pressed, and
 * done() only after engine().
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import good.news.bible.offline.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;
import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.sound.SoundService;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundAction;
import org.soldalio.newbible.util.Settings;

public class ReadAloudTest extends AppDriver {

    /**
     * The engine instance the app created last, as captured by engine().
     */
    private TextToSpeech tts;
    /**
     * The progress listener the app registered, kept so that done() can report completion to it
     * directly.
     */
    private UtteranceProgressListener app;
    /**
     * Id of the utterance the engine last started and has not yet reported as done.
     */
    private String held;

    /** The engine gets ready and from then on holds each verse until done() is called. */
    private ShadowTextToSpeech engine() {
        // Only the most recently created engine is returned, so the app must already have built
        // one.
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reporting SUCCESS to the app's init listener is what lets the app begin speaking.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The app's listener must be saved here, because the next statement replaces it.
        app = shadowOf(tts).getUtteranceProgressListener();
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            public void onStart(String id) { held = id; }
            public void onDone(String id) { }
            public void onError(String id) { }
        });
        idle(600);
        return shadowOf(tts);
    }

    private void done() {
        // Hands the held id to the app's listener as finished; the idle that follows gives the app
        // time to queue the next verse.
        app.onDone(held);
        idle(600);
    }

    private View page(int n) {
        // Matches child fragments on their "page" argument and returns null when no fragment for
        // that page exists.
        for (Fragment f : topFragment().getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("page") == n) return f.getView();
        }
        return null;
    }

    private TextPageViewHolder row(int page, int n) {
        RecyclerView rows = page(page).findViewById(R.id.pageRecyclerView);
        // Scrolling first makes the row bound, because findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        rows.scrollToPosition(n);
        idle(100);
        return (TextPageViewHolder) rows.findViewHolderForAdapterPosition(n);
    }

    private String text(int page, int n) {
        return ((TextView) row(page, n).itemView.findViewById(R.id.textTextView)).getText().toString();
    }

    /** Taps the verse, then the bottom panel's play button. */
    private void play(int verseRow) {
        click(row(0, verseRow).itemView.findViewById(R.id.clickableContainer));
        click(page(0).findViewById(R.id.soundPlayView));
    }

    @Test
    public void readsEachVerseInTurnIntoTheNextChapter() {
        startApp();
        play(20);
        ShadowTextToSpeech engine = engine();
        for (int r = 20; r <= 22; r++) {
            // The spoken text is compared as the tail of the row's text, and the row being spoken
            // must also be selected.
            assertTrue(text(0, r).endsWith(engine.getLastSpokenText()));
            assertTrue(row(0, r).isSelected());
            done();
        }
        // After done() on row 22 the pager has moved on to page 1, and its first row is spoken
        // next.
        assertEquals(1, ((ViewPager) view(R.id.pagesViewPager)).getCurrentItem());
        assertTrue(text(1, 0).endsWith(engine.getLastSpokenText()));
        assertTrue(row(1, 0).isSelected());
    }

    @Test
    public void pausesAndPlaysAgain() {
        startApp();
        play(1);
        ShadowTextToSpeech engine = engine();
        // The first verse is finished, so the next one is now being held as spoken.
        done();
        // A second tap on play pauses: the engine is stopped and the icon shows the play action
        // again.
        click(page(0).findViewById(R.id.soundPlayView));
        assertTrue(engine.isStopped());
        ImageView icon = page(0).findViewById(R.id.soundPlayImageView);
        assertEquals(DrawableUtil.getInstance().getResourceByAction(SoundAction.PLAY_ACTION),
                shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Finishing the held utterance while paused must not start another, so only two texts have
        // been spoken.
        done();
        assertEquals(2, engine.getSpokenTextList().size());

        // Playing again speaks a third text, and it is row 1's verse, the one tapped at the start.
        click(page(0).findViewById(R.id.soundPlayView));
        assertEquals(3, engine.getSpokenTextList().size());
        assertTrue(text(0, 1).endsWith(engine.getLastSpokenText()));
    }

    private void openAudioSettings() {
        click(view(R.id.menuSettingsView));
        click((View) findText("Audio").getParent());
        RecyclerView list = topFragment().getView().findViewById(R.id.recyclerView);
        // Scrolls to the last item so that the audio controls at the end of the list are bound.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(300);
    }

    @Test
    public void speedAndPitchReachTheEngine() {
        startApp();
        openAudioSettings();
        ((SeekBar) view(R.id.readingSpeedSeekBar)).setProgress(10);
        // Pressing the sound button creates the engine, so engine() is called only after it.
        click(view(R.id.settingsSoundButtonContainer));
        engine();
        ((SeekBar) view(R.id.speechPitchSeekBar)).setProgress(3);
        // Rate and pitch are read from the engine's private mParams Bundle.
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        // Speed progress 10 gives rate 150 and the label "1.50"; progress 2 elsewhere gives
        // "0.70", which fits 0.50 plus 0.10 per step. Pitch progress 3 gives 80.
        assertEquals(150, params.getInt("rate"));
        assertEquals(80, params.getInt("pitch"));
        assertEquals("1.50", ((TextView) view(R.id.readingSpeedTextView)).getText().toString());
    }

    @Test
    public void voiceAndSpeedHoldWhenSettingsOpenAgainAndHidingAudioStopsReading() {
        startApp();
        openAudioSettings();
        ((Spinner) view(R.id.languageAudioSpinner)).setSelection(2);
        ((SeekBar) view(R.id.readingSpeedSeekBar)).setProgress(2);
        idle(300);
        // Leaving and reopening the settings shows that the voice and speed were kept.
        activity.onBackPressed();
        idle(500);
        openAudioSettings();
        // Spinner position 2 selects the voice whose language id is "de".
        assertEquals("de", Settings.getInstance().getSoundLanguage().getId());
        assertEquals("0.70", ((TextView) view(R.id.readingSpeedTextView)).getText().toString());
        // Hiding audio must stop SoundService, which shows up as the next stopped-service intent.
        click(view(R.id.hideAudioCheckBox));
        Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
        assertEquals(SoundService.class.getName(), stopped.getComponent().getClassName());
    }
}

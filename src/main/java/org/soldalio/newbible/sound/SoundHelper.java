/*
 * Owns one reading session at a time: the texts, a position in them, and the owner id under which
 * pauses are reported. play loads the texts and starts SoundService. speak sends one row with a
 * fresh utterance id. onUtteranceDone advances to the next row, restarts the page or moves to the
 * next page. stopPlaying ends the session and notifies the owner's SoundVerseListener. Every stop
 * bumps utteranceCount, so a late callback from a flushed utterance cannot advance a session that
 * was paused or replaced.
 */
package org.soldalio.newbible.sound;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Reads texts aloud with the system TextToSpeech, one utterance per row. A reading page plays
 * under its page index and moves on to the next page after its last row; the settings example
 * plays its own texts under SETTINGS_SOUND_ID. The engine is created on the first play, so
 * getInstance is safe at any time. Methods are synchronized because the engine reports progress
 * on its own thread.
 */
public class SoundHelper {

    /**
     * Negative, so it never equals a page index. speak and onUtteranceDone test soundId >= 0
     * before telling the page listener or moving to the next page, and clear keeps the listener
     * under this id.
     */
    public static final int SETTINGS_SOUND_ID = -14;

    private SoundHelper() {
    }

    public static SoundHelper getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final SoundHelper INSTANCE = new SoundHelper();
    }

    /**
     * Null until the first play, and again after clear or a failed initialisation.
     */
    private TextToSpeech textToSpeech;
    /**
     * initializing stops a second engine from being created while the first is still starting;
     * initialized is set only after a successful onInit.
     */
    private boolean initializing;
    private boolean initialized;

    /**
     * A single listener, told about every row change of a page reading.
     */
    private SoundPageListener soundPageListener;
    private Map<Integer, SoundVerseListener> soundVerseListeners = new HashMap<>();

    private List<String> texts = new ArrayList<>();
    // Page index of the texts, or SETTINGS_SOUND_ID; -1 before anything was played.
    private int soundId = -1;
    private int currentPosition;
    /**
     * Already true while the engine initialises, so onInit knows it must begin speaking.
     */
    private boolean play;
    private boolean repeat;
    // Id of the utterance being spoken; callbacks for any other id are stale and ignored.
    private int utteranceCount;

    /**
     * Reads page from row position. With repeat the page starts again after its last row;
     * otherwise reading goes on with the next page.
     */
    public synchronized void play(int page, int position, boolean repeat) {
        start(page, loadPageTexts(page), position, repeat);
    }

    /**
     * Reads the given plain texts once, from the first, under soundId.
     */
    public synchronized void play(int soundId, List<String> texts) {
        start(soundId, texts, 0, false);
    }

    /**
     * Every call replaces the texts, position and repeat flag, even for the same owner. An
     * out-of-range position, including any position in an empty list, resets to 0 and stops
     * instead of reading. For example, a page of 10 rows played from position 10 stops with
     * position 0.
     */
    private void start(int soundId, List<String> texts, int position, boolean repeat) {
        // A different owner is told that its reading stopped.
        if (play && this.soundId != soundId) {
            stopPlaying();
        }
        this.soundId = soundId;
        // Copied, so later changes to the caller's list, such as
        // SettingsSoundButtonHolder.clearText, do not affect what is read.
        this.texts = new ArrayList<>(texts);
        this.currentPosition = position;
        this.repeat = repeat;
        if (position < 0 || position >= this.texts.size()) {
            this.currentPosition = 0;
            stopPlaying();
            return;
        }
        // The service is started only on the change from stopped to playing, so a replay while
        // already reading does not start it again.
        if (!play) {
            play = true;
            Context context = BaseApplication.getContext();
            ContextCompat.startForegroundService(context, new Intent(context, SoundService.class));
        }
        if (initialized) {
            speak();
            return;
        }
        // onInit starts reading once the engine is ready.
        if (!initializing) {
            initializing = true;
            // onInit comes back later; it is synchronized because it changes the same state as
            // play and the callbacks.
            textToSpeech = new TextToSpeech(BaseApplication.getContext(), this::onInit);
        }
    }

    /**
     * On failure the session stops and the engine is dropped. On success, the progress listener
     * and the audio settings are installed before anything is spoken, so even the first row uses
     * them.
     */
    private synchronized void onInit(int status) {
        initializing = false;
        if (status != TextToSpeech.SUCCESS) {
            // The next play creates the engine again.
            textToSpeech = null;
            stopPlaying();
            return;
        }
        initialized = true;
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                onUtteranceDone(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                onUtteranceError(utteranceId);
            }
        });
        updateAudioSettings();
        // A pause during initialisation has left play false; reading then waits for the next play.
        if (play) {
            speak();
        }
    }

    private void speak() {
        // Each utterance gets a new id. QUEUE_FLUSH drops the utterance it replaces, and any
        // callback still carrying the old id is ignored.
        utteranceCount++;
        // Only page readings move the page listener; the settings example does not.
        if (soundId >= 0 && soundPageListener != null) {
            soundPageListener.onNextSoundPage(soundId, currentPosition);
        }
        textToSpeech.speak(texts.get(currentPosition), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(utteranceCount));
    }

    private synchronized void onUtteranceDone(String utteranceId) {
        if (!play || !String.valueOf(utteranceCount).equals(utteranceId)) {
            return;
        }
        // With 3 rows, done at position 1 speaks row 2. Done at row 2 falls through to repeat, the
        // next page, or the stop.
        if (currentPosition + 1 < texts.size()) {
            currentPosition++;
            speak();
            return;
        }
        if (repeat) {
            currentPosition = 0;
            speak();
            return;
        }
        // Only page readings continue onto the next page; the settings example, with its negative
        // id, stops here.
        if (soundId >= 0) {
            List<String> nextTexts = loadPageTexts(soundId + 1);
            if (!nextTexts.isEmpty()) {
                // The old page's listener hears the pause before soundId moves on, so its icon
                // resets while the next page takes over. The page listener learns about the new
                // page through speak.
                notifyPause(soundId);
                soundId++;
                texts = nextTexts;
                currentPosition = 0;
                speak();
                return;
            }
        }
        // The end of the texts, or of the last page: the next play starts from the beginning.
        currentPosition = 0;
        stopPlaying();
    }

    private synchronized void onUtteranceError(String utteranceId) {
        if (!play || !String.valueOf(utteranceCount).equals(utteranceId)) {
            return;
        }
        stopPlaying();
    }

    /**
     * The rows of a page in the order the page shows them, as plain text. Empty past the last page.
     */
    private List<String> loadPageTexts(int page) {
        List<String> result = new ArrayList<>();
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(page);
        if (chapter == null) {
            return result;
        }
        List<Text> textList = DaoServiceFactory.getInstance().getService(TextDBService.class)
                .readByChapterIdAndChapterNum(chapter.getId(), chapter.getNum());
        for (Text text : textList) {
            // The stored text goes through fromHtml, so the engine reads only the words and not
            // the markup.
            result.add(SpannedUtil.fromHtml(text.getText()).toString());
        }
        return result;
    }

    /**
     * Stops the engine and the background service and tells the owner; the position is kept so
     * that play resumes there.
     */
    private void stopPlaying() {
        // Reached from paths that may not be playing. The service is stopped only if reading was
        // on, but the listener is always told and utteranceCount always moves, so pending
        // callbacks are dropped.
        boolean wasPlaying = play;
        play = false;
        utteranceCount++;
        if (initialized) {
            // Before a successful onInit the engine may be null or not ready.
            textToSpeech.stop();
        }
        if (wasPlaying) {
            Context context = BaseApplication.getContext();
            context.stopService(new Intent(context, SoundService.class));
        }
        notifyPause(soundId);
    }

    /**
     * The id is a parameter so that onUtteranceDone can notify the old page before soundId
     * changes.
     */
    private void notifyPause(int soundId) {
        SoundVerseListener listener = soundVerseListeners.get(soundId);
        if (listener != null) {
            listener.onPauseSound(soundId);
        }
    }

    /**
     * A no-op when idle, so repeated pauses do not notify listeners again; this also ends the
     * chain from SoundService.onDestroy.
     */
    public synchronized void pause() {
        if (!play) {
            return;
        }
        stopPlaying();
    }

    /**
     * Stops reading under soundId, if it is the one reading, and forgets its listener.
     */
    public synchronized void stop(int soundId) {
        // The listener is removed first, so the owner that asks to stop is not called back with
        // onPauseSound.
        soundVerseListeners.remove(soundId);
        if (this.soundId != soundId) {
            return;
        }
        pause();
        // Unlike pause, stop forgets the position, so getCurrentPosition reports 0 afterwards.
        currentPosition = 0;
    }

    /**
     * Releases the engine and forgets the pages' texts and listeners; the reading screen calls it
     * when it goes away.
     */
    public synchronized void clear() {
        // Only page listeners (ids >= 0) are dropped, and they are dropped before stopPlaying, so
        // pages that are going away are not called back. The settings example's listener under its
        // negative id stays registered.
        Iterator<Integer> iterator = soundVerseListeners.keySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next() >= 0) {
                iterator.remove();
            }
        }
        if (play) {
            stopPlaying();
        }
        texts = new ArrayList<>();
        soundId = -1;
        currentPosition = 0;
        if (textToSpeech != null) {
            // A shut-down engine cannot be reused, so all init flags are reset and the next play
            // creates a new one.
            textToSpeech.shutdown();
        }
        textToSpeech = null;
        initializing = false;
        initialized = false;
    }

    public synchronized boolean isPlay() {
        return play;
    }

    public synchronized boolean isRepeat() {
        return repeat;
    }

    public synchronized int getCurrentPage() {
        return soundId;
    }

    public synchronized int getCurrentPosition() {
        return currentPosition;
    }

    public synchronized void setSoundPageListener(SoundPageListener soundPageListener) {
        this.soundPageListener = soundPageListener;
    }

    /**
     * One listener per id; a later one for the same id replaces the earlier.
     */
    public synchronized void addSoundVerseListener(int soundId, SoundVerseListener soundVerseListener) {
        soundVerseListeners.put(soundId, soundVerseListener);
    }

    /**
     * Applies the language, reading speed and pitch from Settings; before the engine is ready they
     * are applied when it becomes ready.
     */
    public synchronized void updateAudioSettings() {
        if (!initialized) {
            return;
        }
        Settings settings = Settings.getInstance();
        LanguageModel languageModel = settings.getSoundLanguage();
        // Without a chosen language the engine keeps the one it has.
        if (languageModel != null) {
            textToSpeech.setLanguage(new Locale(languageModel.getLanguage(), languageModel.getSubLanguage()));
        }
        textToSpeech.setSpeechRate(settings.getSettingsReadingSpeed());
        textToSpeech.setPitch(settings.getSettingsSpeechPitch());
    }
}

/*
 * SoundHelper keeps a single instance, set through setSoundPageListener, and never calls it for
 * the settings example.
 */
package org.soldalio.newbible.sound.listener.page;

/**
 * Told by SoundHelper each time reading moves to a verse of a page: page is the pager index and
 * position the row on that page. It may be called off the UI thread.
 */
public interface SoundPageListener {

    void onNextSoundPage(int page, int position);
}

/*
 * Gives every marker-text callback a default body: link, span and item-text taps are ignored, and
 * so are the action panel's show and hide.
 */
package org.soldalio.newbible.view.impl;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.view.MarkerSpanTextView;

/**
 * A marker-text listener that does nothing; subclasses override what they need. Selection stays
 * allowed, so a selection still reaches showMarkerActionPanel.
 */
public class MarkerSpanTextViewListenerImpl implements MarkerSpanTextView.MarkerSpanTextViewListener {

    /**
     * Returns true for any position, so every row may show the selected-text action unless a
     * subclass overrides this.
     */
    @Override
    public boolean isShowSelectedAction(int position) {
        return true;
    }

    @Override
    public void showMarkerActionPanel(int position, String text, int startPosition, int endPosition) {
    }

    @Override
    public void onLinkClick(int position, Link link) {
    }

    @Override
    public void hideMarkerActionPanel(int position) {
    }

    @Override
    public void onTextSpanClick(int position, TextSpan textSpan) {
    }

    @Override
    public void onItemTextClick(int position) {
    }
}

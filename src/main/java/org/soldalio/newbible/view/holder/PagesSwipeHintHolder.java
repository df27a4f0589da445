/*
 * Shows a hint overlay that hides when its background or close view is tapped, or 9 seconds after
 * the latest show. Every hide tells the listener.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;

import good.news.bible.offline.R;

public class PagesSwipeHintHolder {
    private View viewParent;
    private HideHintListener hideHintListener;
    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending auto-hide before a new
     * one is posted.
     */
    private final Runnable autoHide = this::hide;

    public PagesSwipeHintHolder(View viewParent, HideHintListener hideHintListener) {
        this.viewParent = viewParent;
        this.hideHintListener = hideHintListener;
        View.OnClickListener clickListener = view -> {
            hide();
        };
        this.viewParent.findViewById(R.id.bgContainer).setOnClickListener(clickListener);
        this.viewParent.findViewById(R.id.closeView).setOnClickListener(clickListener);

    }

    public void show() {
        if (viewParent == null) {
            return;
        }
        viewParent.setVisibility(View.VISIBLE);
        // 9000 ms, that is 9 seconds, counted from the latest show.
        viewParent.removeCallbacks(autoHide);
        viewParent.postDelayed(autoHide, 9000);
    }

    public void hide() {
        if (viewParent == null) {
            return;
        }
        viewParent.removeCallbacks(autoHide);
        viewParent.setVisibility(View.GONE);
        // Called on every hide, including auto-hide and a hide while already hidden.
        if (hideHintListener != null) {
            hideHintListener.onHide();
        }
    }

    public interface HideHintListener {
        void onHide();
    }
}

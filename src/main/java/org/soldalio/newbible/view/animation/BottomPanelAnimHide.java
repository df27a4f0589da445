/*
 * Wraps the bottom panel hide animation loaded from resources and forwards its end event to an
 * optional listener, so callers can act only after the animation has finished. The same Animation
 * instance is returned by getAnimation until clear detaches the listener and drops it, after which
 * getAnimation returns null.
 */
package org.soldalio.newbible.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import good.news.bible.offline.R;

public class BottomPanelAnimHide {

    private Animation mPanelAnimHide;

    public BottomPanelAnimHide(Context context, @Nullable AnimHideListener listener) {
        initAnimation(context, listener);
    }

    private void initAnimation(Context context, AnimHideListener listener) {
        mPanelAnimHide = AnimationUtils.loadAnimation(context, R.anim.bottom_panel_hide);
        mPanelAnimHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) listener.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Can be called more than once; the null check skips the detach after the first call.
     */
    public void clear() {
        if (mPanelAnimHide != null) {
            mPanelAnimHide.setAnimationListener(null);
        }
        mPanelAnimHide = null;
    }

    public Animation getAnimation() {
        return mPanelAnimHide;
    }

    @FunctionalInterface
    public interface AnimHideListener {
        void onAnimationEnd();
    }
}

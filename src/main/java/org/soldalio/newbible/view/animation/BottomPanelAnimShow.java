/*
 * Wraps the bottom panel show animation loaded from resources and forwards its start event to an
 * optional listener, letting callers react as soon as the animation begins rather than when it
 * ends. The same Animation instance is returned by getAnimation until clear detaches the listener
 * and drops it, after which getAnimation returns null.
 */
package org.soldalio.newbible.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import good.news.bible.offline.R;

public class BottomPanelAnimShow {

    private Animation mPanelAnimShow;

    public BottomPanelAnimShow(Context context, @Nullable AnimShowListener listener){
        initAnimation(context, listener);
    }

    private void initAnimation(Context context, AnimShowListener listener){
        mPanelAnimShow = AnimationUtils.loadAnimation(context, R.anim.bottom_panel_show);
        mPanelAnimShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A null listener is allowed; start events are then ignored.
                if (listener != null) listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void clear() {
        if (mPanelAnimShow != null) {
            mPanelAnimShow.setAnimationListener(null);
        }
        mPanelAnimShow = null;
    }

    public Animation getAnimation() {
        return mPanelAnimShow;
    }

    @FunctionalInterface
    public interface AnimShowListener {
        void onAnimationStart();
    }
}

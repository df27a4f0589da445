/*
 * Preloads the drawables for four sound actions into an enum-keyed map, so views can fetch them by
 * action without resolving resources each time. init runs the loading on an RxJava io thread.
 * getDrawable only reads the map, so it returns null for an action until that load has put it
 * there. getResourceByAction supplies the resource id that each load step asks for.
 */
package org.soldalio.newbible.sound.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

import good.news.bible.offline.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumMap;

public class DrawableUtil {

    private DrawableUtil(){

    }

    public static DrawableUtil getInstance(){
        return SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final DrawableUtil INSTANCE = new DrawableUtil();
    }



    /**
     * Filled only by initObservable; it holds one entry for each action loaded so far.
     */
    private EnumMap<SoundAction, Drawable> cache = new EnumMap<>(SoundAction.class);

    /**
     * Subscribing starts the work at once on an io thread and nothing waits for it, so a
     * getDrawable call right after init may still get null.
     */
    public void init(Context context){
        initObservable(context)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private Observable<Object> initObservable(final Context context){
        // Each put resolves the id through getResourceByAction and loads it with the context
        // passed to init; onComplete ends the stream once all four entries are in.
        return Observable.create(emitter -> {
            cache.put(SoundAction.PLAY_ACTION, AppCompatDrawableManager.get().getDrawable(context,getResourceByAction(SoundAction.PLAY_ACTION)));
            cache.put(SoundAction.PAUSE_ACTION, AppCompatDrawableManager.get().getDrawable(context,getResourceByAction(SoundAction.PAUSE_ACTION)));
            cache.put(SoundAction.PLAY_REPEAT_ACTION, AppCompatDrawableManager.get().getDrawable(context,getResourceByAction(SoundAction.PLAY_REPEAT_ACTION)));
            cache.put(SoundAction.PAUSE_REPEAT_ACTION, AppCompatDrawableManager.get().getDrawable(context,getResourceByAction(SoundAction.PAUSE_REPEAT_ACTION)));
            emitter.onComplete();
        });
    }

    public Drawable getDrawable(SoundAction action){
        return cache.get(action);
    }


    public int getResourceByAction(SoundAction action){
        // Any action not among the four cases below leaves this at 0.
        int resId = 0;
        switch (action){
            case PAUSE_REPEAT_ACTION:
                resId = R.drawable.ic_sound_repeat_button_pause;
                break;
            case PAUSE_ACTION:
                resId = R.drawable.ic_pause_white_24dp;
                break;
            case PLAY_REPEAT_ACTION:
                resId = R.drawable.ic_sound_repeat_white_24dp;
                break;
            case PLAY_ACTION:
                resId = R.drawable.ic_volume_up_white_24dp;
                break;
        }
        return resId;
    }

}

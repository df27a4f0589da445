/*
 * Loads the app's custom fonts on an RxJava io thread, registering a default font with Calligraphy
 * and caching one Typeface per FontTypeface in an EnumMap. Lookups go through getTypeface, which
 * returns null until initFonts has finished or when a font is missing from the map, so callers
 * must tolerate a null typeface.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.graphics.Typeface;

import good.news.bible.offline.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumMap;

import org.soldalio.newbible.model.FontTypeface;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class TypefaceUtil {

    private EnumMap<FontTypeface, Typeface> typefaceMap;

    private static class SingletonHelper {
        private static final TypefaceUtil INSTANCE = new TypefaceUtil();
    }

    private TypefaceUtil() {
    }


    public static TypefaceUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Returns at once; the work runs in the background, and nothing is reported back when it
     * completes.
     */
    public void initFonts(Context context) {
        initFontsObservable(context)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private Observable<Object> initFontsObservable(Context context) {
        return Observable.create(
                emitter -> {
                    CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build());
                    // The map is created and filled inside the task, so until this line runs the
                    // field is null and every lookup returns null.
                    typefaceMap = new EnumMap<FontTypeface, Typeface>(FontTypeface.class);
                    typefaceMap.put(FontTypeface.SANS, createFromAsset(context, "fonts/Ubuntu-Light.ttf"));
                    typefaceMap.put(FontTypeface.SERIF, createFromAsset(context, "fonts/RobotoSlab-Regular.ttf"));
                    typefaceMap.put(FontTypeface.MONOSPACE, createFromAsset(context, "fonts/SpaceMono-Regular.ttf"));
                    emitter.onComplete();
                }
        );
    }

    /**
     * Any failure to load the asset yields null, which is stored in the map like a loaded font.
     */
    private Typeface createFromAsset(Context context, String path) {
        try {
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (Exception ex) {
            return null;
        }
    }

    public Typeface getTypeface(FontTypeface fontType) {
        return typefaceMap != null && typefaceMap.containsKey(fontType)
                ? typefaceMap.get(fontType)
                : null;
    }

    public Typeface getTypeface() {
        // Looks up the font chosen in Settings; a null choice gives null, because the EnumMap
        // holds no null key.
        return getTypeface(Settings.getInstance().getSettingsFontType());
    }


}

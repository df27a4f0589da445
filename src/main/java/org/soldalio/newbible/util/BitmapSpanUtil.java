/*
 * Caches bitmaps for text spans: colour swatches scaled to a requested size, and bookmark or note
 * icons scaled to a text size. init stores the Resources and, on an RxJava io thread, runs
 * clearBitmapCache, which empties every map and calls restore to pick day or night colour
 * resources and decode the icons. The public lookups are synchronized with that clear and decode
 * lazily into the maps, keyed by resource and size or by action and text size. Resources must be
 * set by init before any lookup decodes.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import good.news.bible.offline.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.model.ActionType;

public class BitmapSpanUtil {


    public static BitmapSpanUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final BitmapSpanUtil INSTANCE = new BitmapSpanUtil();
    }

    /**
     * The cap on scaled colour bitmaps rises with the API level: 90 below KitKat, 320 on KitKat,
     * and 370 from Lollipop on.
     */
    private BitmapSpanUtil() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // less build
            maxBitmapCache = 90;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // medium
            maxBitmapCache = 320;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // high
            maxBitmapCache = 370;
        } else{
            maxBitmapCache = 320;
        }
    }

    private Resources resources;

    /**
     * Maps each ActionColor to the day or night drawable id chosen in restore.
     */
    private Map<ColorUtil.ActionColor, Integer> spanTypeResourcesMap = new HashMap<>();
    /**
     * Holds decoded full-size bitmaps by resource id; these are the base from which scaled copies
     * are made.
     */
    private Map<Integer, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Holds scaled copies keyed by getId; the map is emptied as a whole once it grows past
     * maxBitmapCache.
     */
    private Map<String, Bitmap> bitmapFactoryCache = new HashMap<>();

    /**
     * Holds the unscaled bookmark and note icons decoded in restore.
     */
    private Map<ActionType, Bitmap> textSpanTypeBitmapMap = new HashMap<>();
    /**
     * Holds the icons scaled per text size, under keys such as "BOOKMARK::40".
     */
    private Map<String, Bitmap> textSpanTypeResultBitmapMap = new HashMap<>();


    private int maxBitmapCache;


    /**
     * resources is set here, before the background clear, because restore and the lazy decodes
     * read it.
     */
    public void init(Context context) {
        resources = context.getResources();
        clearBitmapCacheObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private Observable<Object> clearBitmapCacheObservable() {
        return Observable.create(emitter -> {
            clearBitmapCache();
            emitter.onComplete();
        });
    }

    /**
     * Replaces every map, so bitmaps and ids chosen for the other day or night mode are dropped.
     */
    private void restore() {
        bitmapCache = new HashMap<>();
        spanTypeResourcesMap = new HashMap<>();
        bitmapFactoryCache = new HashMap<>();
        textSpanTypeBitmapMap = new HashMap<>();
        textSpanTypeResultBitmapMap = new HashMap<>();

        boolean modeDay = Settings.getInstance().isDayMode();

        int color1Resource = modeDay ? R.drawable.action_color_1 : R.drawable.action_color_1_n;
        int color2Resource = modeDay ? R.drawable.action_color_2 : R.drawable.action_color_2_n;
        int color3Resource = modeDay ? R.drawable.action_color_3 : R.drawable.action_color_3_n;
        int color4Resource = modeDay ? R.drawable.action_color_4 : R.drawable.action_color_4_n;
        int color5Resource = modeDay ? R.drawable.action_color_5 : R.drawable.action_color_5_n;
        int color6Resource = modeDay ? R.drawable.action_color_6 : R.drawable.action_color_6_n;
        int color7Resource = modeDay ? R.drawable.action_color_7 : R.drawable.action_color_7_n;
        int color8Resource = modeDay ? R.drawable.action_color_8 : R.drawable.action_color_8_n;
        int color9Resource = modeDay ? R.drawable.action_color_9 : R.drawable.action_color_9_n;
        int color10Resource = modeDay ? R.drawable.action_color_10 : R.drawable.action_color_10_n;

        // Below KitKat, all ten swatches are decoded up front; on newer versions
        // getBitmapFromResource decodes each one the first time it is asked for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // less build decode all bitmaps when app run
            bitmapCache.put(color1Resource,BitmapFactory.decodeResource(resources, color1Resource));
            bitmapCache.put(color2Resource,BitmapFactory.decodeResource(resources, color2Resource));
            bitmapCache.put(color3Resource,BitmapFactory.decodeResource(resources, color3Resource));
            bitmapCache.put(color4Resource,BitmapFactory.decodeResource(resources, color4Resource));
            bitmapCache.put(color5Resource,BitmapFactory.decodeResource(resources, color5Resource));
            bitmapCache.put(color6Resource,BitmapFactory.decodeResource(resources, color6Resource));
            bitmapCache.put(color7Resource,BitmapFactory.decodeResource(resources, color7Resource));
            bitmapCache.put(color8Resource,BitmapFactory.decodeResource(resources, color8Resource));
            bitmapCache.put(color9Resource,BitmapFactory.decodeResource(resources, color9Resource));
            bitmapCache.put(color10Resource,BitmapFactory.decodeResource(resources, color10Resource));
        }

        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_1,color1Resource);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_2,color2Resource);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_3,color3Resource);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_4,color4Resource);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_5,color5Resource);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_6,color6Resource);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_7,color7Resource);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_8,color8Resource);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_9,color9Resource);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_10,color10Resource);


        BitmapFactory.Options opt = new BitmapFactory.Options();

        textSpanTypeBitmapMap.put(ActionType.BOOKMARK,BitmapFactory.decodeResource(resources, R.drawable.bookmarks_sign,opt));
        textSpanTypeBitmapMap.put(ActionType.NOTE,BitmapFactory.decodeResource(resources, R.drawable.note_sign,opt));

    }

    /**
     * Returns the cached scaled icon when one exists for this action and size. Otherwise it scales
     * the base icon to about 70% of textSize: textSize 40 gives 40 - (int) 12.0 = 28, a 28x28
     * bitmap. Returns null when no base icon was decoded for the action, as before restore has
     * run.
     */
    public synchronized Bitmap getTextSpanBitmap(int textSize, ActionType actionType){
        if(textSpanTypeResultBitmapMap.containsKey(actionType.name() + "::" + textSize)){
            return textSpanTypeResultBitmapMap.get(actionType.name() + "::" + textSize);
        }else if(textSpanTypeBitmapMap.containsKey(actionType)){
            int correctTextSize = textSize - (int) (textSize * 0.3);
            textSpanTypeResultBitmapMap.put(actionType.name() + "::" + textSize,Bitmap.createScaledBitmap(textSpanTypeBitmapMap.get(actionType),
                    correctTextSize,
                    correctTextSize,
                    true));
            return textSpanTypeResultBitmapMap.get(actionType.name() + "::" + textSize);
        }
        return null;
    }

    /**
     * Refills the maps through restore if the colour map is empty, then resolves the colour to its
     * drawable id and delegates to the resource overload.
     */
    public synchronized Bitmap getBitmapFromResource(ColorUtil.ActionColor actionColor,int width, int height){
        if(spanTypeResourcesMap == null || spanTypeResourcesMap.isEmpty()){
            restore();
        }
        return getBitmapFromResource(spanTypeResourcesMap.get(actionColor),width, height);
    }

    /**
     * Returns the scaled copy for this resource and size. If none is cached, it first decodes and
     * caches the full-size bitmap when needed, then scales it and caches the result.
     */
    public synchronized Bitmap getBitmapFromResource(int resId, int width, int height) {

        // The size check runs before the put, so the map can reach one entry past the cap. With a
        // cap of 370, the map grows to 371 entries and the next call clears it.
        if(bitmapFactoryCache.size() > maxBitmapCache){
            bitmapFactoryCache.clear();
            bitmapFactoryCache = new HashMap<>();
        }

        // Sizes are normalised before the key is built, so raw sizes that normalise alike share
        // one entry.
        width = prepareWidth(width);
        height = prepareHeight(height);

        String id = getId(resId, width, height);

        if (bitmapFactoryCache.containsKey(id)) {
            return bitmapFactoryCache.get(id);
        }

        if (!bitmapCache.containsKey(resId)) {
            bitmapCache.put(resId, BitmapFactory.decodeResource(resources, resId));
        }

        bitmapFactoryCache.put(id, Bitmap.createScaledBitmap(bitmapCache.get(resId),
                width,
                height,
                true));
        return bitmapFactoryCache.get(id);
    }

    /**
     * For example, resource 5 with width 40 and height 23 gives the key "5_40x23".
     */
    private String getId(int resId, int width, int height) {
        return resId + "_" + width + "x" + height;
    }

    /**
     * Empties every map and then restores, so the colour resources follow the current day/night
     * mode. Synchronized with the lookups, which may run on the UI thread meanwhile.
     */
    public synchronized void clearBitmapCache() {
        if(bitmapFactoryCache != null){
            bitmapFactoryCache.clear();
        }
        bitmapFactoryCache = new HashMap<>();
        if(bitmapCache != null){
            bitmapCache.clear();
        }
        bitmapCache = new HashMap<>();

        if(textSpanTypeBitmapMap != null){
            textSpanTypeBitmapMap.clear();
        }
        textSpanTypeBitmapMap = new HashMap<>();

        if(textSpanTypeResultBitmapMap != null){
            textSpanTypeResultBitmapMap.clear();
        }
        textSpanTypeResultBitmapMap = new HashMap<>();

        if(spanTypeResourcesMap != null){
            spanTypeResourcesMap.clear();
        }
        spanTypeResourcesMap = new HashMap<>();

        restore();
    }

    /**
     * Non-positive heights become 10, and then every height grows by 15% and is truncated by the
     * int cast: 20 becomes 23, and 0 becomes 11.
     */
    private int prepareHeight(int height) {
        int modifier = 15;
        int size = 10;
        if (height <= 0) {
            height = size;
        }
        height = (int) (height * ((float) (100 + modifier) / 100));
        return height;
    }

    /**
     * Non-positive widths become 10; other widths are left unchanged.
     */
    private int prepareWidth(int width) {
        int size = 10;
        if (width <= 0) {
            width = size;
        }
        return width;
    }
}

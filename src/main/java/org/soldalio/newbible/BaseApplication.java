/*
 * Keeps a static reference to the application and, in onCreate, brings up the app-wide helpers one
 * after another. attachBaseContext runs before onCreate and before any other component, so
 * getContext returns the application from then on. onCreate starts the helpers in a fixed order,
 * ending with the database factory. It loads the chapter and folder caches only when the database
 * already holds data. WorkManager gets a plain default configuration through the provider
 * interface.
 */
package org.soldalio.newbible;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.TypefaceUtil;

/**
 * The application: keeps the application context for code without one and starts the
 * process-wide singletons in the order they depend on each other.
 */
public class BaseApplication extends Application implements Configuration.Provider {

    /**
     * Assigned once in attachBaseContext and never cleared; it is null until then.
     */
    private static Context context;

    /**
     * Set before any other code of the app runs, since some classes read it in static
     * initializers.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The application object itself is kept, not the base context it wraps, so callers get the
        // object that owns the app's resources and lifecycle.
        context = this;
    }

    /**
     * Settings first: its restore reads default colours through getContext. The database must be
     * ready before the caches load from it. FolderCache needs the main looper.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Settings.getInstance().init(this);
        ColorUtil.getInstance().init(this);
        TypefaceUtil.getInstance().initFonts(this);
        BitmapSpanUtil.getInstance().init(this);
        DrawableUtil.getInstance().init(this);
        SoundLanguageService.getInstance().init(this);
        DaoServiceFactory.getInstance().init(this);
        // On the first start the database stays empty until LaunchActivity copies the shipped
        // Bible in, and the copy loads the caches then.
        if (DaoServiceFactory.getInstance().isDbFilled()) {
            ChapterCache.getInstance().init();
            FolderCache.getInstance().init();
        }
    }

    /**
     * WorkManager starts from this configuration when its initializer provider has not run, as
     * under Robolectric, which creates no content providers at start.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Builder defaults only: no worker factory, executor or logging level is set.
        return new Configuration.Builder().build();
    }
}

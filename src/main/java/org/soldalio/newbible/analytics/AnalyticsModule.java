/*
 * All callers share one Logger instance through logger(). logEvent records only the enum
 * constant's name, at info level, with nothing else attached to the event.
 */
package org.soldalio.newbible.analytics;

import android.util.Log;

/**
 * Plain stand-in for an analytics service, none of which is served here: events are only written
 * to the device log under the tag "Analytics".
 */
public class AnalyticsModule {

    private static final Logger LOGGER = new Logger();

    public static Logger logger() {
        return LOGGER;
    }

    public static class Logger {

        public void logEvent(AnalyticsEvent event) {
            Log.i("Analytics", event.name());
        }
    }
}

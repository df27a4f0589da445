/*
 * Runs at launch. It copies the bundled database when needed and logs an analytics event when
 * opened from the non-usage notification. It then starts MainActivity and finishes itself.
 */
package org.soldalio.newbible.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.service.db.DaoServiceFactory;

/**
 * The launcher entry, also opened by the "not used for a while" notification. It has no window of
 * its own: it puts the shipped Bible into the database when needed, then hands over to
 * MainActivity, which shows the splash.
 */
public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failed copy is only flagged; MainActivity starts anyway.
        try {
            DaoServiceFactory.getInstance().copyDb(this);
        } catch (Exception e) {
            // The exception is dropped; only the static flag on MainActivity records the failure.
            MainActivity.copyDbError = true;
        }

        // When the extra is absent the default is false, so ordinary launcher starts log nothing.
        if (getIntent().getBooleanExtra("nonUsage", false)) {
            AnalyticsModule.logger().logEvent(AnalyticsEvent.OPEN_NOT_USED_NOTIFICATION);
        }

        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this activity, so Back from MainActivity does not return here.
        finish();
    }
}

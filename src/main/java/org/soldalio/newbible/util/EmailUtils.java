/*
 * Builds plain-text Android intents for email or generic sharing and launches them through a
 * system chooser. Both paths attach only the recipients, subject and body that are non-null, and
 * any exception from starting the activity becomes a short error toast instead of propagating.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import good.news.bible.offline.R;

public class EmailUtils {


    /**
     * Delegates with an empty body, so on this path the body extra is attached as an empty string.
     */
    public static void sentEmail(Context context,String[] email, String subject) {
        sentEmail(context,email,subject,"");
    }
    public static void  sentEmail(Context context,String[] email, String subject,String mess) {
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setType("text/plain");

        // Per the Android Intent API, setting data clears the type set just above, so the intent
        // is matched by its mailto scheme, which narrows the chooser to email handlers.
        emailIntent.setData(Uri.parse("mailto:"));

        if(email!=null)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
        if(subject!=null)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if(mess!=null)
            emailIntent.putExtra(Intent.EXTRA_TEXT, mess);
        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getResources().getString(R.string.chooser_email)));
        } catch (Exception ex) {
            Toast.makeText(context,
                    R.string.error,
                    Toast.LENGTH_SHORT).show();

        }
    }

    public static void sentShare(Context context,String[] email, String subject, String mess) {

        // No mailto data is set here, so any app accepting text/plain sends can appear in the
        // chooser.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        if(email!=null)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
        if(subject!=null)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if(mess!=null)
            emailIntent.putExtra(Intent.EXTRA_TEXT, mess);

        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getResources().getString(R.string.chooser_share)));
        } catch (Exception ex) {
            Toast.makeText(context,
                    R.string.error,
                    Toast.LENGTH_SHORT).show();

        }
    }
}

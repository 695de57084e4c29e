/*
 * Decides on each app launch whether to ask the user for a store rating, keeping a launch count,
 * first-launch time and an opt-out flag in the private "apprater" preferences. app_launched
 * updates the counters and, once enough launches have passed, calls showRateDialog with its own
 * editor, which the dialog's buttons later reuse to store the user's choice.
 */
package com.cydevel.spanish;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
    private final static String APP_TITLE = "Learn Spanish for Beginners";

    private final static String APP_PNAME = "com.cydevel.spanish";
    /**
     * Zero makes the time check pass on every launch once the first-launch time is stored, so the
     * launch count alone gates the prompt; the product below is int arithmetic and stays in range
     * only up to 24 days.
     */
    private final static int DAYS_UNTIL_PROMPT = 0;

    private final static int LAUNCHES_UNTIL_PROMPT = 4;

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                "apprater", Context.MODE_PRIVATE);
        // Once the rate button has set dontshowagain, nothing is counted or shown again.
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first-launch time yet; the current time is saved once and kept on
        // later launches.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }
        // show does not wait for the user, so this commit runs at once; button clicks later commit
        // again through the same editor.
        editor.commit();
    }

    public static void showRateDialog(final Context mContext, final Editor editor) {
        final Dialog dialog = new Dialog(mContext,
                R.style.myDialogStyle);

        dialog.setTitle("Rate "+ APP_TITLE);

        LinearLayout ll = new LinearLayout(mContext);

        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.WHITE);

        tv.setText("Positive reviews help us to add more classes, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support! :)");
        // Width and padding are in pixels.
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(mContext);
        b1.setText("Rate "+ APP_TITLE);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putBoolean("dontshowagain", true);
                editor.commit();
                try {
                    // If no app handles the market URI, the exception is caught, the dialog still
                    // closes and dontshowagain stays set.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                } catch (ActivityNotFoundException e) {
                }
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText("Remind me later");
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With -20 stored, the count climbs back to 4 only after 24 more launches.
                editor.putLong("launch_count", -20);
                editor.commit();
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText("No, thanks");
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    // -40 pushes the next prompt 44 launches away.
                    editor.putLong("launch_count", -40);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }
}

/*
 * Counts launches in the apprater preferences and offers a rating dialog once there have been at
 * least seven launches and three days have passed since the first counted one. The dialog's
 * buttons write back through the editor that app_launched opened. Rate and No thanks set the flag
 * that makes app_launched return before counting. Remind me later zeroes the count and the
 * first-launch time, so the wait starts over.
 */
package elnoria.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, once it has been used for a few days and several launches,
 * offers to rate it: Rate opens the store page, Remind me later starts counting over, No thanks
 * never asks again.
 */
public class AppRater {

    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Counted before the check, so the seventh launch is the first one that can prompt.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means unset: the time is stored on the first counted launch, and again after Remind
        // me later has cleared it.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }
        // Committed before the dialog, so the count survives when the dialog is dismissed without
        // a button; each later launch then prompts again.
        editor.commit();

        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            showRateDialog(context, editor);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                        // Set after the store page is requested, so app_launched returns at its
                        // first check from then on.
                        editor.putBoolean("dontshowagain", true).commit();
                    }
                })
                .setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putLong("launch_count", 0).putLong("date_firstlaunch", 0).commit();
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean("dontshowagain", true).commit();
                    }
                })
                .show();
    }
}

/*
 * Counts launches and keeps the first launch time in the apprater preferences, and shows a rate
 * dialog once both thresholds are met. The dontshowagain flag, set by Rate or No thanks, stops all
 * counting. Remind me later writes nothing, so the dialog returns on each later launch while the
 * thresholds hold.
 */
package com.galdalio.ajmalalrasayel.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.galdalio.ajmalalrasayel.R;

/**
 * Asks the user to rate the app once it has been launched often enough over enough days.
 * Rate and No thanks end the asking; Remind me later lets it come again on a later launch.
 */
public class AppRater {
	static final String PREFS_NAME = "apprater";
	static final int DAYS_UNTIL_PROMPT = 3;
	static final int LAUNCHES_UNTIL_PROMPT = 7;
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

	public static void app_launched(Context context, Activity activity) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();
		// The count includes this launch, so the seventh launch is the first that can prompt.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// 0 means no time was ever recorded, so the first launch's time is stored once and then
		// kept.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		// Committed before any dialog, so the count is saved even if the dialog is never answered.
		editor.commit();

		// Example: with one launch a day from day 0, the seventh launch falls on day 6, past the
		// three days, and prompts. Seven launches all on day 0 wait until day 3.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DAY_MILLIS) {
			showRateDialog(activity, prefs);
		}
	}

	private static void showRateDialog(final Activity activity, final SharedPreferences prefs) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.rate)
				.setMessage(R.string.please_rate)
				.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The flag is written before the store page starts, so a failed start
						// still ends the asking.
						prefs.edit().putBoolean("dontshowagain", true).commit();
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
						} catch (ActivityNotFoundException ex) {
							// When no app can view the link, a short toast is shown instead of the
							// store page.
							Toast.makeText(activity, R.string.rateappfailmsg, Toast.LENGTH_SHORT).show();
						}
					}
				})
				.setNeutralButton(R.string.remind, null)
				.setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
					}
				})
				.show();
	}
}

/*
 * Keeps lastReminderDate in the playnotifier preferences. A first call stores the time without
 * notifying. A later call at least seven days after that time posts a notification that opens
 * MenuActivity and restarts the wait. Calls inside the wait change nothing.
 */
package com.galdalio.ajmalalrasayel.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galdalio.ajmalalrasayel.MenuActivity;
import com.galdalio.ajmalalrasayel.R;

/**
 * Reminds the user to come back to the app: once DAYS_BETWEEN_REMINDERS have passed since the
 * last reminder, a notification opens the category menu. The first call only notes the date.
 */
public class PlayNotifier {
	static final String PREFS_NAME = "playnotifier";
	static final int DAYS_BETWEEN_REMINDERS = 7;
	static final int NOTIFICATION_ID = 58787026;
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

	public static void checkDate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
		long now = System.currentTimeMillis();
		long lastReminder = prefs.getLong("lastReminderDate", 0);
		if (lastReminder != 0) {
			// Example: with day 0 stored, a call on day 6 returns here; a call on day 7 or later
			// notifies and stores the new time.
			if (now < lastReminder + DAYS_BETWEEN_REMINDERS * DAY_MILLIS) {
				return;
			}
			showReminder(context, now);
		}
		// Reached on a first call or after a reminder; the early return skips it, so the wait
		// counts from the last reminder, not the last call.
		prefs.edit().putLong("lastReminderDate", now).commit();
	}

	private static void showReminder(Context context, long now) {
		Intent menuIntent = new Intent(context, MenuActivity.class);
		menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with flags 0 reuses a matching PendingIntent if one already exists.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, menuIntent, 0);

		Notification n = new Notification(R.drawable.notification_icon, context.getString(R.string.ticker), now);
		n.setLatestEventInfo(context, context.getString(R.string.title), context.getString(R.string.play_msg), pIntent);
		// Auto-cancel removes the notification once it is tapped.
		n.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id means a new reminder replaces an unread one rather than adding another.
		notificationManager.notify(NOTIFICATION_ID, n);
	}
}

/*
 * Checks under Robolectric when opening the messages screen shows the rate dialog and when
 * PlayNotifier.checkDate posts the come-back reminder. Each test first commits counts and
 * timestamps to shared preferences, since both prompts decide from them, and then inspects the
 * latest dialog, what its buttons do, or the posted notification.
 */
package com.galdalio.ajmalalrasayel.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.galdalio.ajmalalrasayel.MenuActivity;
import com.galdalio.ajmalalrasayel.MessagesActivity;
import com.galdalio.ajmalalrasayel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	/**
	 * 24*60*60*1000 = 86,400,000 ms, used to turn day counts into timestamps.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the messages screen, as a tap on a category does, and returns the rate dialog shown last. */
	private AlertDialog openMessagesScreen() {
		Intent intent = new Intent(app, MessagesActivity.class).putExtra("title", app.getString(R.string.smscategory1));
		Robolectric.buildActivity(MessagesActivity.class, intent).setup();
		// Robolectric keeps the last dialog made in the test, so an opening that makes none
		// returns null at first and the earlier dialog later on.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs the work the click posted to the main looper before any assert looks at its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the first launch daysAgo days plus one second back, so the age is past the day
	 * boundary; for example, daysAgo 3 gives now minus 259,201,000 ms. The caller commits.
	 */
	private SharedPreferences.Editor rater(long launches, long daysAgo) {
		return app.getSharedPreferences(AppRater.PREFS_NAME, 0).edit().putLong("launch_count", launches)
				.putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * DAY - 1000);
	}

	@Test
	public void rateDialogComesAfterEnoughLaunchesAndDaysAndItsButtonsWork() {
		rater(AppRater.LAUNCHES_UNTIL_PROMPT - 1, AppRater.DAYS_UNTIL_PROMPT - 1).commit();
		assertEquals(null, openMessagesScreen());
		// Days are now enough, but launches are two short. The test expects each opening to count
		// one launch, so this opening stays silent and the next brings the dialog.
		rater(AppRater.LAUNCHES_UNTIL_PROMPT - 2, AppRater.DAYS_UNTIL_PROMPT).commit();
		assertEquals(null, openMessagesScreen());

		AlertDialog dialog = openMessagesScreen();
		assertTrue(dialog.isShowing());
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());

		// A new dialog here shows that the neutral button only closed the last one.
		AlertDialog again = openMessagesScreen();
		assertNotSame(dialog, again);
		press(again, DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://play.google.com/store/apps/details?id=com.galdalio.ajmalalrasayel",
				shadowOf(app).getNextStartedActivity().getDataString());
		// Getting the same dialog back means no new one was made after rating.
		assertSame(again, openMessagesScreen());
	}

	@Test
	public void noThanksStopsTheDialogForGood() {
		rater(AppRater.LAUNCHES_UNTIL_PROMPT, AppRater.DAYS_UNTIL_PROMPT).commit();
		AlertDialog dialog = openMessagesScreen();
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertSame(dialog, openMessagesScreen());
	}

	@Test
	public void comeBackReminderComesOnlyAfterTheSetDaysAndOpensTheMenu() {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		PlayNotifier.checkDate(app);
		PlayNotifier.checkDate(app);
		assertEquals(0, shadowOf(notifications).size());

		// Back-dates the last reminder by the full gap plus a second, so the next check finds it
		// due.
		app.getSharedPreferences(PlayNotifier.PREFS_NAME, 0).edit().putLong("lastReminderDate",
				System.currentTimeMillis() - PlayNotifier.DAYS_BETWEEN_REMINDERS * DAY - 1000).commit();
		PlayNotifier.checkDate(app);

		Notification reminder = shadowOf(notifications).getNotification(PlayNotifier.NOTIFICATION_ID);
		assertEquals(app.getString(R.string.ticker), reminder.tickerText.toString());
		assertEquals(app.getString(R.string.play_msg), reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MenuActivity.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}

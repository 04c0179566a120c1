/*
 * In each test, opens myPreferenceActivity from a live MessagesActivity and changes one setting
 * through its dialog. It then checks that the change reaches screens already open as well as a
 * newly started one. Preferences are tapped by list position: 0 is text size, 1 text colour, 2
 * background.
 */
package com.galdalio.ajmalalrasayel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private MessagesActivity messages;
	private myPreferenceActivity settings;

	@Before
	public void openSettingsFromTheMessagesScreen() {
		messages = MessagesActivityTest.openCategory(0);
		shadowOf(messages).clickMenuItem(R.id.menu_settings);
		// The settings activity is built from the intent the menu item started, as the system
		// would do.
		settings = Robolectric.buildActivity(myPreferenceActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
	}

	private AlertDialog openPreference(int position) {
		shadowOf(settings.getListView()).performItemClick(position);
		// Tapping a DialogPreference shows its dialog, so the latest dialog is the one just
		// opened.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Taps an entry of a list preference's dialog. The preference posts the dialog's dismissal
	 * to its window, which Robolectric does not run; the dismissal is done here in its place.
	 */
	private static void choose(AlertDialog dialog, int position) {
		shadowOf(dialog.getListView()).performItemClick(position);
		dialog.dismiss();
		// Idling the main looper runs what the dismissal posted, so the chosen value is applied
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TextView messageText(MessagesActivity activity) {
		return (TextView) ((TextSwitcher) activity.findViewById(R.id.TextSwitcher_MessageText)).getCurrentView();
	}

	private static int background(Activity activity, int id) {
		// Compares the resource id the background drawable was made from, so separate drawable
		// instances still compare equal.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void textSizeAppliesAtOnceAndOnANewStart() {
		AlertDialog dialog = openPreference(0);
		((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(22 - 8);
		// The bar was set to 22 − 8, so with a minimum of 8 and a step of 1 the label reads 22
		// followed by the sp unit.
		assertEquals("22 sp", ((TextView) dialog.findViewById(R.id.valueText)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive click closes the dialog and saves the value; idling runs the posted work so
		// the open screen updates.
		shadowOf(Looper.getMainLooper()).idle();

		// The size was set in sp, which scaledDensity converts into the pixel size that
		// getTextSize reports.
		float size = 22 * messages.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(size, messageText(messages).getTextSize(), 0.01);
		assertEquals(size, messageText(MessagesActivityTest.openCategory(1)).getTextSize(), 0.01);
	}

	@Test
	public void textColourAppliesAtOnceAndOnANewStart() {
		choose(openPreference(1), 3);

		// Entry 3 of the colour list must give opaque red, saved as an int with full alpha.
		assertEquals(0xFFFF0000, messageText(messages).getCurrentTextColor());
		assertEquals(0xFFFF0000, messageText(MessagesActivityTest.openCategory(1)).getCurrentTextColor());
	}

	@Test
	public void backgroundAppliesToEveryScreenAtOnceAndOnANewStart() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		// sky is the background before any change.
		assertEquals(R.drawable.sky, background(messages, R.id.RelativeLayout_Main));

		choose(openPreference(2), 2);

		assertEquals(R.drawable.rosy, background(messages, R.id.RelativeLayout_Main));
		// The menu was opened before the change, so this checks that screens already in the back
		// stack update too.
		assertEquals(R.drawable.rosy, background(menu, R.id.RelativeLayout_Main));
		// On the settings screen, the background sits on the list view.
		assertEquals(R.drawable.rosy, background(settings, android.R.id.list));
		assertEquals(R.drawable.rosy, background(MessagesActivityTest.openCategory(1), R.id.RelativeLayout_Main));
	}
}

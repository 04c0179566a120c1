/*
 * Drives MessagesActivity as a user would, opening it through a tap in MenuActivity so the intent
 * carries what the menu sends. The tests step through a category and check the Previous, Next and
 * Send states at both ends. They check the SMS intent that Send builds and follow each
 * options-menu entry to what it starts. They also check the toast shown when no activity can take
 * the share or my-page intents. SettingsTest reuses openCategory and shownText.
 */
package com.galdalio.ajmalalrasayel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {
	/** Opens the category at position in the menu, as a tap on it does. */
	static MessagesActivity openCategory(int position) {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		shadowOf((ListView) menu.findViewById(R.id.ListView_Menu)).performItemClick(position);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// Robolectric does not start an activity from the recorded intent, so it is built and set
		// up here with that intent.
		return Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
	}

	static String shownText(MessagesActivity activity) {
		TextSwitcher switcher = (TextSwitcher) activity.findViewById(R.id.TextSwitcher_MessageText);
		// A TextSwitcher holds two TextViews, and only the current one shows the latest setText.
		return ((TextView) switcher.getCurrentView()).getText().toString();
	}

	@Test
	public void stepsThroughTheCategoryToItsEndAndBack() {
		MessagesActivity activity = openCategory(0);
		assertEquals(activity.getString(R.string.smscategory1),
				((TextView) activity.findViewById(R.id.TextViewTitle)).getText().toString());
		assertEquals("You are the first thought of my morning and the last of my night.", shownText(activity));
		// At the first message, Previous is disabled.
		assertFalse(activity.findViewById(R.id.Button_Previous).isEnabled());

		// Three Next clicks reach the fourth message; the next click shows that it is the last one
		// in the first category.
		for (int i = 0; i < 3; i++) {
			activity.findViewById(R.id.Button_Next).performClick();
		}
		assertEquals("With you, every ordinary day becomes a celebration.", shownText(activity));
		assertTrue(activity.findViewById(R.id.Button_Previous).isEnabled());

		activity.findViewById(R.id.Button_Next).performClick();
		// One step past the last message shows no_messages and disables Next and Send, so there is
		// nothing further to step to or send.
		assertEquals(activity.getString(R.string.no_messages), shownText(activity));
		assertFalse(activity.findViewById(R.id.Button_Next).isEnabled());
		assertFalse(activity.findViewById(R.id.Button_Send).isEnabled());

		// Previous from that end state brings back the last message and re-enables both buttons.
		activity.findViewById(R.id.Button_Previous).performClick();
		assertEquals("With you, every ordinary day becomes a celebration.", shownText(activity));
		assertTrue(activity.findViewById(R.id.Button_Next).isEnabled());
		assertTrue(activity.findViewById(R.id.Button_Send).isEnabled());
	}

	@Test
	public void sendHandsTheShownMessageToTheSmsApp() {
		// Position 6 is the seventh category; after one Next, its second message must be what Send
		// hands over.
		MessagesActivity activity = openCategory(6);
		activity.findViewById(R.id.Button_Next).performClick();
		activity.findViewById(R.id.Button_Send).performClick();

		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		// The intent is checked by its action, its type and the sms_body extra, the form in which
		// the SMS compose screen is opened.
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(shownText(activity), sms.getStringExtra("sms_body"));
		assertEquals("He who knows himself knows his path.", sms.getStringExtra("sms_body"));
	}

	@Test
	public void menuOpensSettingsShareMyPageAndAbout() {
		MessagesActivity activity = openCategory(2);
		// clickMenuItem returns whether the activity handled the item.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings));
		assertEquals(myPreferenceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		shadowOf(activity).clickMenuItem(R.id.menu_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Share goes through a chooser, so the actual send intent is the chooser's EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://market.android.com/details?id=com.galdalio.ajmalalrasayel",
				share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(activity).clickMenuItem(R.id.menu_tomypage);
		assertEquals("https://play.google.com/store/apps/developer?id=example-developer",
				shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(activity).clickMenuItem(R.id.menu_about);
		Intent about = shadowOf(activity).getNextStartedActivity();
		// The About intent is built into a real AboutActivity, to check that the layout's second
		// child shows the about string.
		AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		LinearLayout aboutScreen = (LinearLayout) shadowOf(aboutActivity).getContentView();
		assertEquals(activity.getString(R.string.about), ((TextView) aboutScreen.getChildAt(1)).getText().toString());
	}

	@Test
	public void shareAndMyPageSayWhenNothingCanTakeThem() {
		MessagesActivity activity = openCategory(2);
		// checkActivities makes startActivity throw when no activity matches, which Robolectric
		// otherwise never does; that drives the failure path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String failure = activity.getString(R.string.rateappfailmsg);

		shadowOf(activity).clickMenuItem(R.id.menu_share);
		assertEquals(failure, ShadowToast.getTextOfLatestToast());
		// The reset keeps the second assertion from passing on the first toast.
		ShadowToast.reset();
		shadowOf(activity).clickMenuItem(R.id.menu_tomypage);
		assertEquals(failure, ShadowToast.getTextOfLatestToast());
	}
}

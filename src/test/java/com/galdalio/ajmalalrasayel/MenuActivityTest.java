/*
 * Checks that MenuActivity's list holds the seven category strings in order. It also checks that a
 * tap starts MessagesActivity with that category's text in the title extra.
 */
package com.galdalio.ajmalalrasayel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	@Test
	public void listsTheSevenCategoriesAndOpensTheTappedOne() {
		MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.ListView_Menu);
		int[] categories = { R.string.smscategory1, R.string.smscategory2, R.string.smscategory3,
				R.string.smscategory4, R.string.smscategory5, R.string.smscategory6, R.string.smscategory7 };
		assertEquals(7, list.getCount());
		for (int i = 0; i < 7; i++) {
			assertEquals(activity.getString(categories[i]), list.getItemAtPosition(i));
		}

		// Position 4 is the fifth entry, so the title extra must be smscategory5.
		shadowOf(list).performItemClick(4);

		// Robolectric records started activities instead of launching them; this takes the one the
		// click recorded.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessagesActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(activity.getString(R.string.smscategory5), started.getStringExtra("title"));
	}
}

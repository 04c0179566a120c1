/*
 * Finds the launcher activity from the package's launch intent, as the system does. It starts that
 * activity under Robolectric and prints every text the view tree shows. print walks the tree
 * depth-first: an adapter view prints its items, a text view prints its text, and any other group
 * recurses into its children.
 */
package com.galdalio.ajmalalrasayel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of starting the app: Robolectric starts the launcher activity that the
 * manifest names, and the text that its screen shows is printed.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The manifest's launcher entry decides which activity starts; no class is named here.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException at once if the named class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Started " + launcher.getSimpleName() + "; the screen shows:");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Adapter views are checked first because they are also ViewGroups. Their child views
		// cover only laid-out rows, while the adapter gives every item.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				System.out.println("  " + list.getItemAtPosition(i));
			}
		} else if (view instanceof TextView) {
			// Buttons are TextViews as well, so their labels print here.
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

/*
 * Shows the about screen by setting the aboutactivity layout as this activity's content when it is
 * created.
 */
package com.galdalio.ajmalalrasayel;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name and a few words about it.
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutactivity);
	}
}

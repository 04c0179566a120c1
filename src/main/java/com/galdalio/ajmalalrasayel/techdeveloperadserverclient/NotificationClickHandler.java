/*
 * Handles a tap on the ad notification on the IntentService worker thread. It reads the ad's
 * details from the intent extras and opens the advertised app's store page. It then sends the tap
 * report, so the network call stays off the main thread.
 */
package com.galdalio.ajmalalrasayel.techdeveloperadserverclient;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

/**
 * Started by a tap on the ad notification: opens the advertised app's store page and reports
 * the tap (status "3") to the ad server.
 */
public class NotificationClickHandler extends IntentService {
	public NotificationClickHandler() {
		super("NotificationClickHandler");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String advertisedAppPackageName = intent.getStringExtra("AdvertisedAppPackageName");
		Intent storePage = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + advertisedAppPackageName));
		// A Service has no task of its own, so an activity started from it needs a new task.
		storePage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(storePage);

		// A missing AdId extra is reported as "0".
		Helper.requestedAdStatusUpdater(intent.getStringExtra("DeviceId"),
				intent.getStringExtra("AdvertiserAppPackageName"),
				Long.toString(intent.getLongExtra("AdId", 0)), advertisedAppPackageName, "3");
	}
}

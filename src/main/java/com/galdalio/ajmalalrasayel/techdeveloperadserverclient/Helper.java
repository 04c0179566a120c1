/*
 * Decides whether the ad service runs now or later, and sends status reports to the ad server as
 * GET query strings. Scheduling reads nextUpdateTimeMillis from the mServerSettings preferences.
 * It either starts the service at once or sets one alarm whose receiver starts it later. Every
 * start goes through startAdRequesterService, so the shared wake lock is taken before the service
 * runs. A service built on WakeReminderIntentService then releases it when its work ends.
 */
package com.galdalio.ajmalalrasayel.techdeveloperadserverclient;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Starts the ad service when its time has come, and reports an ad's status to the ad server.
 */
public class Helper {
	/**
	 * The ad server's address, ending in "/". The system property adserver.url, read at each
	 * request, points the requests at another server.
	 */
	static String adServerUrl() {
		// The default address is used whenever the property is unset; the tests set it to a local
		// server.
		return System.getProperty("adserver.url", "http://adserver.example/");
	}

	/** How long a request to the ad server waits to connect, and then for each read. */
	static final int AD_SERVER_TIMEOUT_MILLIS = 10000;

	/**
	 * Starts AdRequesterServiceFromGaldaLioServer now when the saved nextUpdateTimeMillis has
	 * come or none is saved; else sets the alarm that starts it then.
	 */
	public static void runOrScheduleAdRequesterServiceFromGaldaLioServer(Context context) {
		// A missing key reads as 0, which is always in the past, so a first run starts the service
		// at once.
		long nextUpdateTimeMillis = context.getSharedPreferences("mServerSettings", 0).getLong("nextUpdateTimeMillis", 0);
		if (System.currentTimeMillis() >= nextUpdateTimeMillis) {
			startAdRequesterService(context);
		} else {
			// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
			// a new call replaces the pending alarm rather than adding a second one.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
					new Intent(context, OnAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// RTC does not wake the device; if it is asleep at that time, the alarm is delivered
			// when it next wakes.
			manager.set(AlarmManager.RTC, nextUpdateTimeMillis, pendingIntent);
		}
	}

	static void startAdRequesterService(Context context) {
		// The lock is acquired before startService, so the device cannot sleep in the gap between
		// the caller returning and the service beginning its work.
		WakeReminderIntentService.acquireStaticLock(context);
		context.startService(new Intent(context, AdRequesterServiceFromGaldaLioServer.class));
	}

	/**
	 * Tells the ad server what became of a requested ad: "2" shown, "3" tapped, "4" installed.
	 * The answer is ignored, and so is a network failure.
	 */
	public static void requestedAdStatusUpdater(String deviceId, String advertiserAppPackageName,
			String adId, String advertisedAppPackageName, String status) {
		// The five parameters go in a fixed order with Status last; the tests match on the query
		// ending with the status.
		Vector<NameValuePair> queryVars = new Vector<NameValuePair>(5);
		queryVars.add(new BasicNameValuePair("DeviceId", deviceId));
		queryVars.add(new BasicNameValuePair("AdvertiserAppPackageName", advertiserAppPackageName));
		queryVars.add(new BasicNameValuePair("AdId", adId));
		queryVars.add(new BasicNameValuePair("AdvertisedAppPackageName", advertisedAppPackageName));
		queryVars.add(new BasicNameValuePair("Status", status));
		try {
			// Values are form-encoded, so spaces or & in an id or package name cannot break the
			// query.
			URLConnection connection = new URL(adServerUrl() + "RequestedAdStatusUpdater.aspx?"
					+ URLEncodedUtils.format(queryVars, null)).openConnection();
			connection.setConnectTimeout(AD_SERVER_TIMEOUT_MILLIS);
			connection.setReadTimeout(AD_SERVER_TIMEOUT_MILLIS);
			// Opening and closing the response stream is what sends the request; the body is never
			// read. Each timeout is ten seconds: one for the connect, one for each blocked read.
			connection.getInputStream().close();
		} catch (IOException e) {
		}
	}
}

/*
 * Runs the whole ad flow against a local AdServer that serves one fixed ad and records each
 * request path. Each test points Helper at it through the adserver.url property and sets a
 * telephony device id. It then calls Helper and runs the started service by hand, because
 * Robolectric records startService instead of running it. Results are read from the notification
 * manager, the requested-ads database, mServerSettings, the alarm manager and the server's request
 * list.
 */
package com.galdalio.ajmalalrasayel.techdeveloperadserverclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {
	/**
	 * One ad, id 42, for com.example.stars; its ticker, title and text are what the notification
	 * must show.
	 */
	private static final String ADS = "<ads><ad AdId=\"42\" TickerText=\"A new game\" ContentTitle=\"Play Stars\""
			+ " ContentText=\"Free for you\" AdvertisedAppPackageName=\"com.example.stars\"/></ads>";
	/**
	 * How far ahead the service is expected to schedule its next run.
	 */
	private static final long EIGHT_HOURS = 8 * 60 * 60 * 1000L;

	private Application app;
	private AdServer server;

	@Before
	public void startTheAdServerAndSetTheDeviceId() throws Exception {
		// url() supplies the address that Helper must use for this server.
		server = new AdServer(0, ADS);
		System.setProperty("adserver.url", server.url());
		app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
	}

	@After
	public void stopTheAdServer() {
		// Cleared so the property cannot carry over into other test classes in the same JVM.
		System.clearProperty("adserver.url");
		server.stop();
	}

	/** Runs Helper as MessagesActivity does, then the service that it started, as the system would. */
	private void runHelperAndItsService() {
		Helper.runOrScheduleAdRequesterServiceFromGaldaLioServer(app);
		runStartedService();
	}

	private void runStartedService() {
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AdRequesterServiceFromGaldaLioServer.class.getName(), started.getComponent().getClassName());
		// onHandleIntent is called directly on the test thread, so the whole run, network
		// included, ends before the assertions.
		Robolectric.buildService(AdRequesterServiceFromGaldaLioServer.class, started).create().get().onHandleIntent(started);
	}

	private Notification adNotification() {
		// Returns null when no notification with the ad's id is showing.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(58787025);
	}

	private int storedAds() {
		// Opens and closes its own adapter, so the count reflects what the service committed.
		RequestedAdsDbAdapter db = new RequestedAdsDbAdapter(app).open();
		Cursor cursor = db.fetchAllRequestedAds();
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	private boolean serverGot(String status) {
		for (String request : server.requests()) {
			// Matches the report for ad 42 by path, ad id, package and final Status value.
			// endsWith relies on Helper adding Status last.
			if (request.startsWith("/RequestedAdStatusUpdater.aspx?") && request.contains("AdId=42")
					&& request.contains("AdvertisedAppPackageName=com.example.stars") && request.endsWith("Status=" + status)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void firstRunShowsTheAdReportsAndStoresItAndReschedules() {
		long before = System.currentTimeMillis();
		runHelperAndItsService();

		Notification notification = adNotification();
		assertEquals("A new game", notification.tickerText.toString());
		assertEquals("Play Stars", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Free for you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The first request must be the ad fetch, made before any status report.
		assertTrue(server.requests().get(0).startsWith("/AdXMLGenerator.aspx?DeviceId="));
		// Status 2 is the report that the ad was shown.
		assertTrue(serverGot("2"));
		assertEquals(1, storedAds());

		long next = app.getSharedPreferences("mServerSettings", 0).getLong("nextUpdateTimeMillis", 0);
		// The saved time must lie between clock readings taken before and after the run, each plus
		// eight hours.
		assertTrue(next >= before + EIGHT_HOURS && next <= System.currentTimeMillis() + EIGHT_HOURS);
		// The pending alarm must fire at exactly the saved time.
		assertEquals(next, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void beforeItsTimeHelperOnlySetsTheAlarmWhichThenStartsTheService() {
		long next = System.currentTimeMillis() + 60000;
		// A time one minute ahead sends Helper down the scheduling branch.
		app.getSharedPreferences("mServerSettings", 0).edit().putLong("nextUpdateTimeMillis", next).commit();
		Helper.runOrScheduleAdRequesterServiceFromGaldaLioServer(app);

		// peek leaves the queue untouched, and null shows that nothing was started.
		assertNull(shadowOf(app).peekNextStartedService());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(next, alarm.triggerAtTime);

		// Firing delivers the alarm's broadcast, and idling the main looper lets OnAlarmReceiver
		// run and start the service.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		runStartedService();
		assertNotNull(adNotification());
	}

	@Test
	public void aTapOnTheAdReportsItAndOpensItsStorePage() throws Exception {
		runHelperAndItsService();
		// getSavedIntent exposes the intent inside the notification's PendingIntent, the one a tap
		// would send.
		Intent tap = shadowOf(adNotification().contentIntent).getSavedIntent();
		assertEquals(NotificationClickHandler.class.getName(), tap.getComponent().getClassName());

		// Running the handler on the test thread makes its report reach the server before the
		// check.
		Robolectric.buildService(NotificationClickHandler.class, tap).create().get().onHandleIntent(tap);

		// Status 3 is the tap report.
		assertTrue(serverGot("3"));
		assertEquals("https://play.google.com/store/apps/details?id=com.example.stars",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void aTapOnALaterAdReportsThatAd() throws Exception {
		runHelperAndItsService();
		server.stop();
		// A second server serves the same ad under id 43, and nextUpdateTimeMillis is reset to 0
		// so Helper runs the service at once.
		server = new AdServer(0, ADS.replace("42", "43"));
		System.setProperty("adserver.url", server.url());
		app.getSharedPreferences("mServerSettings", 0).edit().putLong("nextUpdateTimeMillis", 0).commit();

		runHelperAndItsService();

		// The current notification's tap intent must carry 43, so the earlier ad's extras must not
		// linger in its PendingIntent.
		assertEquals(43, shadowOf(adNotification().contentIntent).getSavedIntent().getLongExtra("AdId", 0));
	}

	@Test
	public void onceTheAdvertisedAppIsInstalledTheNextRunReportsAndForgetsIt() {
		runHelperAndItsService();
		PackageInfo stars = new PackageInfo();
		stars.packageName = "com.example.stars";
		// Registering the package makes the advertised app appear installed to the next run.
		shadowOf(app.getPackageManager()).installPackage(stars);
		app.getSharedPreferences("mServerSettings", 0).edit().putLong("nextUpdateTimeMillis", 0).commit();

		runHelperAndItsService();

		// Status 4 is the install report; after it, the stored row is removed and no ad
		// notification is shown.
		assertTrue(serverGot("4"));
		assertEquals(0, storedAds());
		assertNull(adNotification());
	}

	@Test
	public void withTheServerUnreachableTheRunStillEndsAndReschedules() {
		// With the server stopped before the run, every request fails to connect.
		server.stop();
		runHelperAndItsService();

		assertNull(adNotification());
		assertEquals(0, storedAds());
		// Even with no ad, the run must save a future time and set an alarm.
		assertTrue(app.getSharedPreferences("mServerSettings", 0).getLong("nextUpdateTimeMillis", 0) > System.currentTimeMillis());
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	@Test
	public void aServerThatStallsMidResponseDoesNotHoldTheRun() throws Exception {
		// A loopback socket that takes one connection, sends headers promising 1000 bytes, sends
		// five bytes of body and then sleeps for a minute, so a read blocks until a timeout ends
		// it.
		final ServerSocket stalling = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket connection = stalling.accept()) {
				connection.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n<ads>".getBytes());
				Thread.sleep(60000);
			} catch (Exception e) {
			}
		}).start();
		System.setProperty("adserver.url", "http://localhost:" + stalling.getLocalPort() + "/");
		long start = System.currentTimeMillis();

		runHelperAndItsService();

		// Closing the listening socket leaves the accepted connection open; the thread ends on its
		// own after its sleep.
		stalling.close();
		// Finishing in under 30 seconds shows that a read timeout cut the stall well short of the
		// sixty-second sleep.
		assertTrue(System.currentTimeMillis() - start < 30000);
		assertTrue(app.getSharedPreferences("mServerSettings", 0).getLong("nextUpdateTimeMillis", 0) > System.currentTimeMillis());
	}

	@Test
	public void withoutATelephonyDeviceIdTheRunUsesTheAndroidId() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		// With no telephony id, the run must fall back to this ANDROID_ID value and still show and
		// report the ad.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

		runHelperAndItsService();

		assertNotNull(adNotification());
		assertTrue(serverGot("2"));
	}
}

/*
 * Runs one ad cycle per call of doReminderWork. First, for each stored ad whose advertised package
 * is now installed, it reports status "4" to the server, deletes the row and cancels the ad
 * notification. It then fetches an ad XML document for this device, keeps the last ad element in
 * the field ad, and if that app isn't installed posts a notification, reports status "2" and
 * stores a row. Finally it schedules the next run eight hours ahead through OnAlarmReceiver; the
 * database adapter stays open from the start of the cycle to its end.
 */
package com.galdalio.ajmalalrasayel.techdeveloperadserverclient;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.galdalio.ajmalalrasayel.R;
import com.galdalio.ajmalalrasayel.tools.PlayNotifier;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This service does the following things:
 * a) It reports to the ad server every previously requested ad whose advertised
 *    app is now installed, and removes it from the local database
 * b) It requests a new ad from the ad server and, if the advertised app is not
 *    installed, shows it as a notification and stores it in the local database
 * c) It schedules its next run 8 hours later
 */
public class AdRequesterServiceFromGaldaLioServer extends WakeReminderIntentService {
	SharedPreferences mServerSettings;
	private RequestedAdsDbAdapter mDbOperator;
	
	public AdRequesterServiceFromGaldaLioServer() {
		super("AdRequesterServiceFromGaldaLioServer");
	}
	@Override
	void doReminderWork(Intent intent) {
		mDbOperator = new RequestedAdsDbAdapter(this);
		mDbOperator.open();
		
		//Step 1 - check if any of the ads requested is installed 
		//             - if yes, update the server with advertiser install code, & remove it from local db
		
		//Get List of all the ads that was requested and is waiting for the user to click (on the notificaiton) on
		Cursor requestedAdsCursor = mDbOperator.fetchAllRequestedAds();
		// An empty cursor leaves moveToFirst past the last row, so the loop body never runs.
		if(requestedAdsCursor != null){
			requestedAdsCursor.moveToFirst();
			int idCol = requestedAdsCursor.getColumnIndex("_id");
			int deviceIdCol = requestedAdsCursor.getColumnIndex("DeviceId");
			int advertiserAppPackageNameCol = requestedAdsCursor.getColumnIndex("AdvertiserAppPackageName");
			int adIdCol = requestedAdsCursor.getColumnIndex("AdId");
			int advertisedAppPackageNameCol = requestedAdsCursor.getColumnIndex("AdvertisedAppPackageName");
			
			while(requestedAdsCursor.isAfterLast() == false)
			{
				//check if the app that is advertised is installed or not
				//if it is installed, inform the server and delete it from the local db
				if(isAppInstalled(requestedAdsCursor.getString(advertisedAppPackageNameCol))){
					Helper.requestedAdStatusUpdater(requestedAdsCursor.getString(deviceIdCol), 
							requestedAdsCursor.getString(advertiserAppPackageNameCol), 
							requestedAdsCursor.getString(adIdCol), 
							requestedAdsCursor.getString(advertisedAppPackageNameCol), "4");
					mDbOperator.deleteRequestedAd(requestedAdsCursor.getLong(idCol));
					// Every ad notification is posted under this same id, so this clears whichever
					// ad notification is showing.
					cancelNotification(58787025);

				}
				requestedAdsCursor.moveToNext();
			}
			
			requestedAdsCursor.close();
		}
		
		Vector<NameValuePair> queryVars = new Vector<NameValuePair>(2);
		queryVars.add(new BasicNameValuePair("DeviceId", generateDeviceId()));
		queryVars.add(new BasicNameValuePair("AdvertiserAppPackageName", getPackageName()));
		
		// The request has the form AdXMLGenerator.aspx?DeviceId=hash&AdvertiserAppPackageName=this
		// package, and loadAds leaves its result in ad.
		loadAds(Helper.adServerUrl() + "AdXMLGenerator.aspx?" + URLEncodedUtils.format(queryVars, null));
		// ad is null when the fetch or parse failed or the document had no ad element, because
		// loadAds clears it first; an already installed app is not advertised.
		if(ad != null && !isAppInstalled(ad.mAdvertisedAppPackageName))
		{
			try{
				// Any exception skips the remaining steps, so a row is stored only after the
				// notification was posted and status "2" was reported.
				createNotification(ad.mAdId, ad.mTickerText, ad.mContentTitle, ad.mContentText, ad.mAdvertisedAppPackageName);
				
				Helper.requestedAdStatusUpdater(generateDeviceId(), getPackageName(),
						Long.toString(ad.mAdId), ad.mAdvertisedAppPackageName, "2");
				mDbOperator.insertRequestedAd(generateDeviceId(), getPackageName(),
									Long.toString(ad.mAdId), ad.mAdvertisedAppPackageName);
			}catch(Exception ex){}
		}

		// Reached whether or not an ad was found, so the eight-hour cycle continues after an empty
		// or failed fetch.
		scheduleNextUpdate();
		mDbOperator.close();
		PlayNotifier.checkDate(this);
	}
	
	private void loadAds(String adXmlUrl) {
		XmlPullParser adParser = null;
		InputStream adStream = null;
		// Cleared first so a failed request cannot leave the previous run's ad to be shown again.
		ad = null;
		try {
			URL adUrl = new URL(adXmlUrl);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			adParser = factory.newPullParser();
			URLConnection xmlUrlCon = adUrl.openConnection();
			xmlUrlCon.setConnectTimeout(Helper.AD_SERVER_TIMEOUT_MILLIS);
			xmlUrlCon.setReadTimeout(Helper.AD_SERVER_TIMEOUT_MILLIS);
			adStream = xmlUrlCon.getInputStream();
			adParser.setInput(adStream, null);
		} catch (XmlPullParserException e) {
			// A failure opening the connection or attaching the stream nulls the parser, so
			// parsing is skipped.
			adParser = null;
		} catch (IOException e) {
			adParser = null;
		}

		if (adParser != null) {
			try {
				// Parse errors are swallowed, and any ad built before the error stays in ad.
				parseAds(adParser);
			} catch (XmlPullParserException e) {
			} catch (IOException e) {
			}
		}
		if (adStream != null) {
			try {
				adStream.close();
			} catch (IOException e) {
			}
		}
	}
	
	private void parseAds(XmlPullParser xmlPullParser)
			throws XmlPullParserException, IOException {
		// Starting at -1 makes the first pass only advance the parser; every ad start tag
		// overwrites ad, so the last one in the document wins.
		int event = -1;
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG
					&& xmlPullParser.getName().equals("ad")) {
				// A missing or non-numeric AdId attribute makes parseLong throw
				// NumberFormatException, which neither this method nor loadAds catches.
				long adId = Long.parseLong(xmlPullParser.getAttributeValue(null, "AdId"));
				String tickerText = xmlPullParser.getAttributeValue(null, "TickerText");
				String contentTitle = xmlPullParser.getAttributeValue(null, "ContentTitle");
				String contentText = xmlPullParser.getAttributeValue(null, "ContentText");
				String advertisedAppPackageName = xmlPullParser.getAttributeValue(null, "AdvertisedAppPackageName");		
				ad = new Ad(adId, tickerText, contentTitle, contentText, advertisedAppPackageName);
			}
			event = xmlPullParser.next();
		}
	}
	
	/**
	 * Written by parseAds and read by doReminderWork after loadAds returns.
	 */
	Ad ad;
	private class Ad
	{
		long mAdId;
		String mTickerText;
		String mContentTitle;
		String mContentText;
		String mAdvertisedAppPackageName;
		
		public Ad(long adId, String tickerText, String contentTitle, String contentText, String advertisedAppPackageName)
		{
			mAdId = adId;
			mTickerText = tickerText;
			mContentTitle = contentTitle;
			mContentText = contentText;
			mAdvertisedAppPackageName = advertisedAppPackageName;
		}
	}
	
	/**
	 * Create a notification for the user to inform about advertisement by another app
	 */
	public void createNotification(long adId, String tickerText, String contentTitle, String contentText, String advertisedAppPackageName) {
		Intent notificationIntent = new Intent(this, NotificationClickHandler.class);
		
		// These extras identify the ad to NotificationClickHandler, which is started as a service
		// when the notification is tapped.
		notificationIntent.putExtra("DeviceId", generateDeviceId());
		notificationIntent.putExtra("AdvertiserAppPackageName",getPackageName());
		notificationIntent.putExtra("AdId", adId);
		notificationIntent.putExtra("AdvertisedAppPackageName",advertisedAppPackageName);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so only the newest ad's data is delivered.
		PendingIntent pIntent = PendingIntent.getService(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification n  = new Notification(R.drawable.notification_icon, tickerText,
			        System.currentTimeMillis());
		
		n.setLatestEventInfo(getApplicationContext(), contentTitle, contentText, pIntent);

		NotificationManager notificationManager =  (NotificationManager)getSystemService(NOTIFICATION_SERVICE); 
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		// The fixed id makes each new ad replace the previous notification; cancelNotification is
		// called with the same id.
		notificationManager.notify(58787025, n);		

	}
	
	public void cancelNotification(int notifyId) {
	  NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	  nMgr.cancel(notifyId);
	}
	
	private void scheduleNextUpdate()
	{
		Intent intent = new Intent(this, OnAlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0 , intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// Calculate the next update time (="Now + 8 hours")
		long nextUpdateTimeMillis = System.currentTimeMillis() + 8 * 60 * 60 * 1000;

		// Save calendar value in the preferences
		mServerSettings = getSharedPreferences("mServerSettings", 0);
		SharedPreferences.Editor editor = mServerSettings.edit();
		editor.putLong("nextUpdateTimeMillis", nextUpdateTimeMillis);
		editor.commit();

		// Schedule the update
		AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// An alarm set with an equal PendingIntent replaces the earlier one, so only one run stays
		// pending; an RTC alarm does not wake a sleeping device, so the run may come later.
		manager.set(AlarmManager.RTC, nextUpdateTimeMillis, pendingIntent);
	}
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean appInstalled = false;
        try{
               // getPackageInfo throws NameNotFoundException for a package that is not installed,
               // which is the only path to false.
               packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
               appInstalled = true;
        }
        catch(PackageManager.NameNotFoundException e) {
               appInstalled = false;
        }
        return appInstalled;
    }
	private String generateDeviceId()
	{
		TelephonyManager telephonyManager;                 
		telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);       
		String imei = telephonyManager.getDeviceId();  
		// A device without telephony, such as a Wi-Fi-only tablet, has no IMEI: use its Android id
		if (imei == null)
			imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// do sha1 on the imei string
		String imeiSha1Hash;

		try {
			MessageDigest sha = MessageDigest.getInstance("SHA");
			// "SHA" selects SHA-1, giving 20 bytes, and getBytes uses the platform default
			// charset.
			byte[] imeiHash = sha.digest(imei.getBytes());
			
			StringBuilder hash = new StringBuilder();
	        for (byte b : imeiHash)
	            hash.append(Integer.toHexString(b & 0xff));
			imeiSha1Hash = hash.toString();

		} catch (NoSuchAlgorithmException e) {
			imeiSha1Hash = String.valueOf(imei.hashCode());
		}
		
		return imeiSha1Hash;
	}
}

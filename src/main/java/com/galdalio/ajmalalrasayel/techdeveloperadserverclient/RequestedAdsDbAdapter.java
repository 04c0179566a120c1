/*
 * Wraps one SQLite table of requested ads; each row keeps the device id, both package names and
 * the ad id as text. open must be called before any query, insert or delete, because mDb stays
 * null until then. close closes the helper's database.
 */
package com.galdalio.ajmalalrasayel.techdeveloperadserverclient;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ads that were shown and wait for their advertised app to be installed.
 */
public class RequestedAdsDbAdapter {
	private static final String DATABASE_NAME = "requestedads.db";
	private static final String TABLE = "RequestedAds";
	/**
	 * Callers reading the cursor by index rely on this order, with _id as column 0.
	 */
	private static final String[] COLUMNS = { "_id", "DeviceId", "AdvertiserAppPackageName", "AdId", "AdvertisedAppPackageName" };

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// Schema version 1. onUpgrade does nothing, so raising this number would leave the
			// existing table as it is.
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT stops row ids being reused after deletes, so an old id passed to
			// deleteRequestedAd matches nothing.
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, DeviceId TEXT, "
					+ "AdvertiserAppPackageName TEXT, AdId TEXT, AdvertisedAppPackageName TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private final Context mContext;
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	public RequestedAdsDbAdapter(Context context) {
		mContext = context;
	}

	public RequestedAdsDbAdapter open() {
		mDbHelper = new DatabaseHelper(mContext);
		// getWritableDatabase runs onCreate the first time, creating the table.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	public Cursor fetchAllRequestedAds() {
		// Returns every row, unfiltered and unordered; the caller owns the cursor and must close
		// it.
		return mDb.query(TABLE, COLUMNS, null, null, null, null, null);
	}

	public long insertRequestedAd(String deviceId, String advertiserAppPackageName, String adId, String advertisedAppPackageName) {
		ContentValues values = new ContentValues();
		values.put("DeviceId", deviceId);
		values.put("AdvertiserAppPackageName", advertiserAppPackageName);
		values.put("AdId", adId);
		values.put("AdvertisedAppPackageName", advertisedAppPackageName);
		// Returns the new row id, or -1 if the insert failed.
		return mDb.insert(TABLE, null, values);
	}

	public boolean deleteRequestedAd(long rowId) {
		// True only when a row with that id existed and was removed.
		return mDb.delete(TABLE, "_id=?", new String[] { Long.toString(rowId) }) > 0;
	}
}

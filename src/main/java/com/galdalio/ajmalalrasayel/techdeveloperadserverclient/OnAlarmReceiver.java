/*
 * Runs when the alarm set by Helper fires and starts the ad service through Helper, so the wake
 * lock is taken before the service starts.
 */
package com.galdalio.ajmalalrasayel.techdeveloperadserverclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the ad service when the alarm that it set goes off.
 */
public class OnAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Helper.startAdRequesterService(context);
	}
}

/*
 * Shares one process-wide partial wake lock among all subclasses. It is created lazily and is
 * reference-counted. Each acquireStaticLock made before a start is matched by one release after
 * doReminderWork, even when the work throws. The CPU therefore stays on until every started job
 * has ended.
 */
package com.galdalio.ajmalalrasayel.techdeveloperadserverclient;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * An IntentService that keeps the device awake while its work runs. The wake lock is taken
 * with acquireStaticLock before the service is started, and let go when doReminderWork ends.
 */
public abstract class WakeReminderIntentService extends IntentService {
	private static final String LOCK_NAME = "com.galdalio.ajmalalrasayel.WakeReminderIntentService";
	private static PowerManager.WakeLock lockStatic = null;

	abstract void doReminderWork(Intent intent);

	public WakeReminderIntentService(String name) {
		super(name);
	}

	static void acquireStaticLock(Context context) {
		getLock(context).acquire();
	}

	/**
	 * synchronized so two first callers cannot create two locks; the PowerManager comes from
	 * whichever context arrives first.
	 */
	private static synchronized PowerManager.WakeLock getLock(Context context) {
		if (lockStatic == null) {
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			lockStatic = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME);
			// With reference counting, two overlapping starts need two releases before the lock is
			// let go.
			lockStatic.setReferenceCounted(true);
		}
		return lockStatic;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		try {
			doReminderWork(intent);
		} finally {
			getLock(this).release();
		}
	}
}

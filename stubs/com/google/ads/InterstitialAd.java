// Stand-in for the old com.google.ads SDK, an ad service that is not rebuilt here:
// just the members that the app calls. There is no ad network behind it, so every
// load succeeds at once and show() only writes a log line.
package com.google.ads;

import android.app.Activity;
import android.util.Log;

/** A full-screen ad. */
public class InterstitialAd implements Ad {
	private final String adUnitId;
	private AdListener listener;

	/**
	 * The activity is ignored here, unlike the SDK, which uses it to show the ad.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onReceiveAd(this);
		}
	}

	public void show() {
		Log.i("InterstitialAd", "show: interstitial " + adUnitId + " (ads stand-in, nothing is shown)");
	}
}

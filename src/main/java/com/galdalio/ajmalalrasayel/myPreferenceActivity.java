/*
 * Shows the preference screen over a background drawable named by the imageBackGroundList
 * preference, and loads an interstitial ad that is shown as soon as it arrives. onCreate registers
 * prefListener on the default shared preferences and onDestroy unregisters it, so a background
 * change made while the screen is open is applied at once.
 */
package com.galdalio.ajmalalrasayel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class myPreferenceActivity extends PreferenceActivity implements
		AdListener {
	SharedPreferences prefs = null;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypreferenceactivity);
		addPreferencesFromResource(R.xml.prefs);

		// Create an interstitial ad
		interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
		// This activity is the listener, so onReceiveAd below shows the ad once loading finishes.
		interstitial.setAdListener(this);

		// Create ad request
		AdRequest adRequest = new AdRequest();

		// Begin loading your interstitial ad
		interstitial.loadAd(adRequest);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(prefListener);

		// The preference value names a drawable and getIdentifier turns it into a resource id,
		// e.g. the default "sky" resolves to R.drawable.sky, while an unknown name gives 0.
		findViewById(R.id.RelativeLayout_Main).setBackgroundResource(
				getResources().getIdentifier(
						prefs.getString("imageBackGroundList", "sky"),
						"drawable", getPackageName()));
	}

	@Override
	protected void onDestroy() {
		prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getRepeatCount();
			    }
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Kept in a field because SharedPreferences does not hold a strong reference to registered
	 * listeners; it repaints the android.R.id.list background.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPrefs,
				String key) {
			if (key.equals("imageBackGroundList")) {
				findViewById(android.R.id.list).setBackgroundResource(
						getResources().getIdentifier(
								prefs.getString("imageBackGroundList", "sky"),
								"drawable", getPackageName()));
			}

		}

	};

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Callbacks for any other ad are ignored.
		if (ad == interstitial) {
			interstitial.show();
		}

	}

}

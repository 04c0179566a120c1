// Stand-in for the old com.google.ads SDK, an ad service that is not rebuilt here:
// just the members that the app calls. There is no ad network behind it.
package com.google.ads;

/** The callbacks that an ad's owner gets. */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}

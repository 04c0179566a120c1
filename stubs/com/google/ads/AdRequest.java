// Stand-in for the old com.google.ads SDK, an ad service that is not rebuilt here:
// just the members that the app calls. There is no ad network behind it.
package com.google.ads;

/** A request for an ad; it carries nothing here. */
public class AdRequest {
	/** Why an ad could not be had. */
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}

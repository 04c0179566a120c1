// Stand-in for the old com.google.ads SDK, an ad service that is not rebuilt here:
// just the members that the app calls. There is no ad network behind it.
package com.google.ads;

/** An ad that an AdListener is told about. */
public interface Ad {
}

// Stand-in for Google Mobile Ads, which no registry here serves: no ad ever loads, so nothing
// calls this listener.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here, while the library's listener also has callbacks such as onAdClosed
 * and onAdFailedToLoad.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}

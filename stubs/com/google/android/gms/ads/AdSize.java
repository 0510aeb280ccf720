// Stand-in for Google Mobile Ads, which no registry here serves: a banner size that nothing reads.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * BANNER has no width or height here, unlike the library's 320 by 50 dp banner.
	 */
	public static final AdSize BANNER = new AdSize();
}

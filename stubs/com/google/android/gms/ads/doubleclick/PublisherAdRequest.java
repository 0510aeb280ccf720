// Stand-in for Google Mobile Ads, which no registry here serves: an empty ad request.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

	public static final class Builder {

		/**
		 * This Builder offers only build, while the library's also takes options before building.
		 */
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}

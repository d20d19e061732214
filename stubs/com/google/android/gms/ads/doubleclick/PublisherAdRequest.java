/* Stand-in for the ads SDK (no registry serves it): a request for an ad; there is no network here. */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
	public static final class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}

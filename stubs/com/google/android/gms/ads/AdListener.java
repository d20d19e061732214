/* Stand-in for the ads SDK (no registry serves it): told about a banner's ad. No ad is ever served here. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}

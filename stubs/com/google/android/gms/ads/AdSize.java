/* Stand-in for the ads SDK (no registry serves it): the size of a banner. */
package com.google.android.gms.ads;

public final class AdSize {
	/** As wide as the screen, with a height that suits it. */
	public static final AdSize SMART_BANNER = new AdSize();
}

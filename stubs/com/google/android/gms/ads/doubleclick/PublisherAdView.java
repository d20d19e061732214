/*
 * Stand-in for the ads SDK (no registry serves it): the banner view. It keeps its unit id, sizes
 * and listener, but with no network and no ad service it loads no ad and shows nothing.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {
	private String mAdUnitId;
	private AdSize[] mAdSizes;
	private AdListener mAdListener;

	public PublisherAdView(final Context pContext) {
		super(pContext);
	}

	public void setAdUnitId(final String pAdUnitId) {
		mAdUnitId = pAdUnitId;
	}

	public void setAdSizes(final AdSize... pAdSizes) {
		mAdSizes = pAdSizes;
	}

	public void setAdListener(final AdListener pAdListener) {
		mAdListener = pAdListener;
	}

	/** No ad service is reached, so no ad loads and the listener is not called. */
	public void loadAd(final PublisherAdRequest pAdRequest) {
	}

	/** With no ad loaded there is no refresh to stop, start again or release. */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}

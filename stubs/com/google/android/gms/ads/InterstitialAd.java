// Stand-in for the ad SDK's InterstitialAd (the ad service is not reached here): loadAd makes it loaded, and show()
// tells the listener it opened and then closed, as if the person closed it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * No onAdLoaded call here, unlike the SDK, which loads in the background and then calls it.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		listener.onAdOpened();
		listener.onAdClosed();
	}
}

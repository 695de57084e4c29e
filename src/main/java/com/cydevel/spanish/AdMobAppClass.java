/*
 * Screens reach this object by casting getApplication(), so it must be the app's application
 * class; its static fields are shared by every screen for the life of the process.
 */
package com.cydevel.spanish;

import android.app.Application;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The application: holds the ad unit ids and the interstitial countdown start that
 * BasicsActivity and AlphabetActivity share, and puts a banner into a screen's holder.
 */
public class AdMobAppClass extends Application {

	// Ad unit ids of this app (placeholders: the ad service is not reached here)
	static String adMobBannerID = "banner";
	static String adMobIntertialID = "interstitial";

	// The back-press countdown runs 3, 2, 1, 0, so every fourth back press may show the interstitial.
	static int globalIntertialCounter = 3;

	/**
	 * Adds the banner to the holder before requesting an ad; every call adds one more banner, so
	 * call it once per holder.
	 */
	public void loadAd(LinearLayout layAdMob) {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(adMobBannerID);
		layAdMob.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}

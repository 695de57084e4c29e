/*
 * Builds a two-column grid of alphabet letter images read from the assets folder and plays the
 * matching recorded sound when a cell is tapped. Each button's tag carries its 1-based position,
 * which the shared click listener turns into an mp3 asset path for playSoundAssetsFolder. Back
 * presses, from the hardware key or the on-screen back view, go through a countdown kept in the
 * default SharedPreferences that decides whether an interstitial ad is shown first. When the ad
 * closes, its listener completes the back navigation.
 */
package com.cydevel.spanish;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class AlphabetActivity extends Activity {
	/**
	 * Replaced on every tap. playSoundAssetsFolder resets and releases the previous player first,
	 * so only one sound plays at a time.
	 */
	MediaPlayer mp = new MediaPlayer();
	AdMobAppClass adMob;
	private InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alphabet);

		// For AdMob
		LinearLayout l = (LinearLayout) findViewById(R.id.layAdMob);
		// The cast requires the manifest's application class to be AdMobAppClass, otherwise it
		// throws ClassCastException.
		adMob = (AdMobAppClass)getApplication();
		adMob.loadAd(l);
		
		
		// The interstitial is requested as the screen opens so it has time to load;
		// IsIntertialAdLoadedLogic shows it only if isLoaded is already true.
		AdRequest adInterbuild = new AdRequest.Builder().build();
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AdMobAppClass.adMobIntertialID);
		mInterstitialAd.loadAd(adInterbuild);
		mInterstitialAd.setAdListener(new AdListener() {
			
			@Override
			public void onAdOpened() {
								
			}
			
			@Override
			public void onAdLoaded() {
								
			}
			
			@Override
			public void onAdLeftApplication() {
								
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
								
			}
			
			@Override
			public void onAdClosed() {
				// This is where the back navigation put off by IsIntertialAdLoadedLogic happens;
				// without it the user would stay here after dismissing the ad.
				backButtonLogic();
				
			}
		});


		UtilityHelper helper = new UtilityHelper();

		// List position k holds the image for grid index k+1, so index 7 loads images.get(6),
		// spaAlpha-7.png, and its tap plays spaAlpha-7.mp3.
		ArrayList<String> images = new ArrayList<String>();
		images.add("spaAlpha-1.png");	
		images.add("spaAlpha-2.png");	
		images.add("spaAlpha-3.png");
		images.add("spaAlpha-4.png");
		images.add("spaAlpha-5.png");
		images.add("spaAlpha-6.png");
		images.add("spaAlpha-7.png");
		images.add("spaAlpha-8.png");
		images.add("spaAlpha-9.png");
		images.add("spaAlpha-10.png");
		images.add("spaAlpha-11.png");
		images.add("spaAlpha-12.png");
		images.add("spaAlpha-13.png");
		images.add("spaAlpha-14.png");
		images.add("spaAlpha-15.png");
		images.add("spaAlpha-16.png");
		images.add("spaAlpha-17.png");
		images.add("spaAlpha-18.png");
		images.add("spaAlpha-19.png");
		images.add("spaAlpha-20.png");
		images.add("spaAlpha-21.png");
		images.add("spaAlpha-22.png");
		images.add("spaAlpha-23.png");
		images.add("spaAlpha-24.png");
		images.add("spaAlpha-25.png");
		images.add("spaAlpha-26.png");
		images.add("spaAlpha-27.png");
		images.add("spaAlpha-28.png");
		images.add("spaAlpha-29.png");
		

		LinearLayout mainLout =  (LinearLayout) findViewById(R.id.mainLLOut);

		TableRow.LayoutParams tableRowParams =
				new TableRow.LayoutParams
				(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

		// One shared params object with weight 1 splits each horizontal row evenly between its two
		// buttons.
		tableRowParams.weight = 1; 

		int index = 1;

		// 15 rows of 2 make 30 cells for 29 letter images, which is why index 30 is handled
		// separately.
		for(int i = 1; i <= 15; i++)
		{

			LinearLayout ll = new LinearLayout(this);

			for(int j = 1; j <= 2; j++)
			{

				ImageButton iv = new ImageButton(this);
				iv.setLayoutParams(tableRowParams);
				iv.setAdjustViewBounds(true);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setBackgroundColor(Color.TRANSPARENT);
				// Only cells 1 to 29 get the click listener, so the blank cell plays nothing.
				if(index != 30)
				{
					iv.setOnClickListener(mClickListener);

					try {
						iv.setImageDrawable(helper.getAssetImageDrawAble(this, "alphabets" + "/"+ images.get(index-1)));
					} catch (IOException e) {


					}
				}
				else
				{
					// Last cell of the grid stays blank
					try {
						iv.setImageDrawable(helper.getAssetImageDrawAble(this, "other/blank.png"));
					} catch (IOException e) {

					}
				}
				iv.setTag(""+index);


				ll.addView(iv);
				index++;
			}

			mainLout.addView(ll);
		}





	}
	private OnClickListener mClickListener = new OnClickListener() {
		public void onClick(View v) {

			Animation scaleAnimation = AnimationUtils.loadAnimation(
					v.getContext(), R.anim.scale);
			v.startAnimation(scaleAnimation);

			String tag = (String)v.getTag();

			playSoundAssetsFolder(tag);

		}
	};
	private void playSoundAssetsFolder(String position) {
		try {
			mp.reset();
			mp.release();
			mp = new MediaPlayer();


			// openFd gives a descriptor into the packaged app, so setDataSource needs the start
			// offset and length too; tag "3" opens sounds/alphabets/spaAlpha-3.mp3.
			AssetFileDescriptor descriptor = getAssets().openFd(
					"sounds" + "/" + "alphabets" + "/" + "spaAlpha-" + position + ".mp3");
			mp.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());

			descriptor.close();
			// prepare is synchronous and blocks the UI thread until the clip is ready.
			mp.prepare();
			mp.start();
		} catch (Exception e) {
		}
	}
	public void onBackMethod(View v)
	{

		Animation scaleAnimation = AnimationUtils.loadAnimation(
				v.getContext(), R.anim.scale);
		v.startAnimation(scaleAnimation);
		IsIntertialAdLoadedLogic();
		
	}

	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}
	// For AdMob
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Show an Intertial ADVERTISEMENT If and ONLY If Hard-Back Key is PRESSED
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				IsIntertialAdLoadedLogic();
				// Returning true consumes the back key so the default finish does not run; leaving
				// happens through backButtonLogic or onAdClosed.
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		
		
		void IsIntertialAdLoadedLogic()
		{
			int counter = getCountForIntertialAd();
			if(counter <= 0)
				if (mInterstitialAd.isLoaded()) {
					Log.d("Admob Intertial", "Admob Loaded And Showing");
					mInterstitialAd.show();
				}
				else
				{
					Log.d("Admob Intertial", "Admob Not Loaded And Not Showing");
					backButtonLogic();
				}
			else
			{
				Log.d("Admob Intertial", "Admob Intertiali Current Counter Value : "+ counter);	
				backButtonLogic();
			}
					
		}
		void backButtonLogic() {
			// Calls Activity's default back handling, which finishes the screen without passing
			// through onKeyDown.
			super.onBackPressed();
		}
		public int getCountForIntertialAd()
		{
			SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);		
			int counter = appSharedPrefs.getInt("IntertialCount", 0);
			// The key IntertialCount is shared with BasicsActivity, so back presses on both
			// screens advance one countdown. With a stored 0 and a global counter of 3, successive
			// calls return 3, 2, 1, 0, then reset to 3, so an ad is offered on every fourth back
			// press.
			if(counter <= 0) {counter = AdMobAppClass.globalIntertialCounter; setValueForIntertialAd(counter); }
			else 
			{
				counter = counter -1;
				setValueForIntertialAd(counter);
			}
			return counter;
			
		}
		public void setValueForIntertialAd(int value)
		{
			SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			Editor prefsEditor = appSharedPrefs.edit();
			prefsEditor.putInt("IntertialCount", value);
			// commit writes synchronously, so the next read sees the new value.
			prefsEditor.commit();
		}
		
}

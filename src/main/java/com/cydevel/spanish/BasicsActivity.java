/*
 * Builds the main lesson menu as a 15-row, two-column grid of image buttons and routes each tap to
 * a lesson or quiz screen, or to a short info dialog. Each button's tag is its 0-based position,
 * which both picks its image from the basics asset list and selects the branch in the shared click
 * listener, so the image list and the tag checks must stay in the same order. Back navigation uses
 * the same preference-backed countdown and interstitial ad flow as AlphabetActivity, under the
 * same preference key.
 */
package com.cydevel.spanish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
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

public class BasicsActivity extends Activity {

	UtilityHelper helper;
	AdMobAppClass adMob;
	private InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basics);

		// For AdMob
		LinearLayout l = (LinearLayout) findViewById(R.id.layAdMob);
		// The cast requires the manifest's application class to be AdMobAppClass; loadAd is given
		// the layAdMob layout.
		adMob = (AdMobAppClass)getApplication();
		adMob.loadAd(l);

		// Requested at startup so the ad may already be loaded by the time the user backs out.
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
				// Completes the back navigation that IsIntertialAdLoadedLogic held back while the
				// ad was on screen.
				backButtonLogic();

			}
		});


		helper = new UtilityHelper();

		// The list holds 30 names for indices 0 to 29, one per grid cell; tag 5, for example,
		// shows subMenu-sp-numbers.png and opens the numbers study list.
		ArrayList<String> images = new ArrayList<String>();
		images.add("subMenu-sp-alpha.png");
		images.add("subMenu-sp-alphaQ.png");

		// Indices 2 and 3: a vowels info dialog and the VowelsActivity screen.
		images.add("subMenu-sp-vowelsT.png");
		images.add("subMenu-sp-vowelsP.png");

		// Indices 4 to 6: a numbers info dialog, the numbers study list and the numbers listening
		// quiz.
		images.add("subMenu-sp-numbers-Theory.png");
		images.add("subMenu-sp-numbers.png");
		images.add("subMenu-sp-numbers-Q.png");

		//7-9
		images.add("submenupartsofspeech.png");
		images.add("submenubodyparts.png");
		images.add("submenufruitsveg.png");


		//10-11
		images.add("colors.png");
		images.add("colorsquiz.png");

		//12-13
		images.add("family.png");
		images.add("familyquiz.png");

		//14-15
		images.add("personality.png");
		images.add("personalityquiz.png");

		//16-17
		images.add("clothes.png");
		images.add("clothesquiz.png");

		//18-19
		images.add("profession.png");
		images.add("professionquiz.png");

		//20-21
		images.add("publicplaces.png");
		images.add("publicplacesquiz.png");

		//22-23
		images.add("huncommon.png");
		images.add("huncommonquiz.png");

		//24-25
		images.add("vacab1.png");
		images.add("vacabtest1.png");

		//26-27
		images.add("vacab2.png");
		images.add("vacabtest2.png");

		//28-29
		images.add("vacab3.png");
		images.add("vacabtest3.png");


		LinearLayout mainLout =  (LinearLayout) findViewById(R.id.mainLLOut);

		TableRow.LayoutParams tableRowParams =
				new TableRow.LayoutParams
				(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

		// Weight 1 on the shared params splits each row's width evenly between its two buttons.
		tableRowParams.weight = 1; 

		// Starts at 0, unlike AlphabetActivity, because the index feeds images.get directly and
		// the tag checks run from "0" to "29".
		int index = 0;

		// 15 rows of 2 give exactly 30 cells, matching the 30 image names; if the cells outnumber
		// the list, images.get throws IndexOutOfBoundsException, which the catch below does not
		// handle.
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
				iv.setOnClickListener(mClickListener);
				// An IOException while loading leaves that button without an image, yet it keeps
				// its tag and listener.
				try 
				{
					if(index != 31)
						iv.setImageDrawable(helper.getAssetImageDrawAble(this, "basics" + "/"+ images.get(index)));
					else
						iv.setImageDrawable(helper.getAssetImageDrawAble(this, "other/blank.png"));

				} catch (IOException e) {}

				// The tag is the index as a string, so the listener compares it with equals
				// against "0" through "29".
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

			// These are separate ifs rather than else-if, but tags are unique, so at most one
			// branch runs per tap; a tag outside 0 to 29 does nothing.
			if(tag.equals("0"))
			{	
				// Tag 0 opens the alphabet grid, whose back handling moves the same ad countdown.
				Intent myIntent = new Intent(v.getContext(),AlphabetActivity.class);
				startActivity(myIntent);
			}
			if(tag.equals("1"))
			{	
				Intent myIntent = new Intent(v.getContext(),AlphaQuizActivity.class);
				startActivity(myIntent);
			}
			// Tags 2 and 4 show a dialog in place and open no new screen.
			if(tag.equals("2"))
			{

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
				alertDialog.setTitle("Vowels");
				alertDialog.setMessage("There are 5 vowels in Spanish: A, E, I, O, U. Vowels in Spanish are pronounced differently from their English equivalents. The vowels a, e, and o are pronounced quite softly, while i and u are pronounced with a strong tone.");
				alertDialog.setPositiveButton(android.R.string.yes,

						new DialogInterface.OnClickListener() 
				{

					// The empty handler is enough, since an AlertDialog button dismisses the
					// dialog by itself.
					public void onClick(DialogInterface dialog, int which)
					{
					}

				});
				alertDialog.setIcon(android.R.drawable.ic_dialog_info);
				alertDialog.show();
			}
			if(tag.equals("3"))
			{
				Intent myIntent = new Intent(v.getContext(),VowelsActivity.class);
				startActivity(myIntent);
			}
			if(tag.equals("4"))
			{

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
				alertDialog.setTitle("Numbers");
				alertDialog.setMessage("Spanish numbers belong to an Indo-Arabic based decimal system, although the history of the number system is much more ancient. The Spanish numbers are not difficult to learn.");
				alertDialog.setPositiveButton(android.R.string.yes,

						new DialogInterface.OnClickListener() 
				{

					public void onClick(DialogInterface dialog, int which)
					{
					}

				});
				alertDialog.setIcon(android.R.drawable.ic_dialog_info);
				alertDialog.show();
			}
			// Study-list branches pass class as the content key and isEngAva "no"; the quiz branch
			// on the next tag passes the same class, keeping each study screen paired with its
			// quiz.
			if(tag.equals("5"))
			{	
				Intent myIntent = new Intent(v.getContext(),StudyListActivity.class);
				myIntent.putExtra("class", "numbers");
				myIntent.putExtra("isEngAva", "no");
				startActivity(myIntent);
			}
			// Every ListeningQuizActivity branch in this listener sends eors "stoe".
			if(tag.equals("6"))
			{	
				Intent myIntent = new Intent(v.getContext(),ListeningQuizActivity.class);
				myIntent.putExtra("class", "numbers");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("eors", "stoe");//spanish to english
				startActivity(myIntent);
			}
			if(tag.equals("7"))
			{	
				Intent myIntent = new Intent(v.getContext(),PartsOfSpeechActivity.class);
				startActivity(myIntent);
			}
			if(tag.equals("8"))
			{	
				// Tags 8 and 9 open SubmenuActivity with only the class extra, unlike the study
				// and quiz branches.
				Intent myIntent = new Intent(v.getContext(),SubmenuActivity.class);
				myIntent.putExtra("class", "bodyparts");
				startActivity(myIntent);
			}
			if(tag.equals("9"))
			{	
				Intent myIntent = new Intent(v.getContext(),SubmenuActivity.class);
				myIntent.putExtra("class", "fruitveg");
				startActivity(myIntent);
			}
			// From tag 10 to 21, even tags open StudyListActivity and odd tags
			// ListeningQuizActivity, with class values ending in -spa.
			if(tag.equals("10"))
			{	
				Intent myIntent = new Intent(v.getContext(),StudyListActivity.class);
				myIntent.putExtra("class", "colors-spa"); // To Append (-spa and -eng) At Last For Loading Assets Related  To Spanish and English
				myIntent.putExtra("isEngAva", "no");
				startActivity(myIntent);
			}
			if(tag.equals("11"))
			{	
				Intent myIntent = new Intent(v.getContext(),ListeningQuizActivity.class);
				myIntent.putExtra("class", "colors-spa");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("eors", "stoe");//spanish to english
				startActivity(myIntent);
			}
			if(tag.equals("12"))
			{	
				Intent myIntent = new Intent(v.getContext(),StudyListActivity.class);
				myIntent.putExtra("class", "family-spa"); // To Append (-spa and -eng) At Last For Loading Assets Related  To Spanish and English
				myIntent.putExtra("isEngAva", "no");
				startActivity(myIntent);
			}
			if(tag.equals("13"))
			{	
				Intent myIntent = new Intent(v.getContext(),ListeningQuizActivity.class);
				myIntent.putExtra("class", "family-spa");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("eors", "stoe");//spanish to english
				startActivity(myIntent);
			}
			if(tag.equals("14"))
			{	
				Intent myIntent = new Intent(v.getContext(),StudyListActivity.class);
				myIntent.putExtra("class", "personality-spa"); // To Append (-spa and -eng) At Last For Loading Assets Related  To Spanish and English
				myIntent.putExtra("isEngAva", "no");
				startActivity(myIntent);
			}
			if(tag.equals("15"))
			{	
				Intent myIntent = new Intent(v.getContext(),ListeningQuizActivity.class);
				myIntent.putExtra("class", "personality-spa");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("eors", "stoe");//spanish to english
				startActivity(myIntent);
			}
			if(tag.equals("16"))
			{	
				Intent myIntent = new Intent(v.getContext(),StudyListActivity.class);
				myIntent.putExtra("class", "clothes-spa"); // To Append (-spa and -eng) At Last For Loading Assets Related  To Spanish and English
				myIntent.putExtra("isEngAva", "no");
				startActivity(myIntent);
			}
			if(tag.equals("17"))
			{	
				Intent myIntent = new Intent(v.getContext(),ListeningQuizActivity.class);
				myIntent.putExtra("class", "clothes-spa");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("eors", "stoe");//spanish to english
				startActivity(myIntent);
			}
			if(tag.equals("18"))
			{	
				Intent myIntent = new Intent(v.getContext(),StudyListActivity.class);
				myIntent.putExtra("class", "profession-spa"); // To Append (-spa and -eng) At Last For Loading Assets Related  To Spanish and English
				myIntent.putExtra("isEngAva", "no");
				startActivity(myIntent);
			}
			if(tag.equals("19"))
			{	
				Intent myIntent = new Intent(v.getContext(),ListeningQuizActivity.class);
				myIntent.putExtra("class", "profession-spa");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("eors", "stoe");//spanish to english
				startActivity(myIntent);
			}
			if(tag.equals("20"))
			{	
				Intent myIntent = new Intent(v.getContext(),StudyListActivity.class);
				myIntent.putExtra("class", "publicplaces-spa"); // To Append (-spa and -eng) At Last For Loading Assets Related  To Spanish and English
				myIntent.putExtra("isEngAva", "no");
				startActivity(myIntent);
			}
			if(tag.equals("21"))
			{	
				Intent myIntent = new Intent(v.getContext(),ListeningQuizActivity.class);
				myIntent.putExtra("class", "publicplaces-spa");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("eors", "stoe");//spanish to english
				startActivity(myIntent);
			}
			if(tag.equals("22"))
			{	
				Intent myIntent = new Intent(v.getContext(),StudyListActivity.class);
				// Tags 22 and 23 use class 100words without the -spa ending.
				myIntent.putExtra("class", "100words");
				myIntent.putExtra("isEngAva", "no");
				startActivity(myIntent);
			}
			if(tag.equals("23"))
			{	
				Intent myIntent = new Intent(v.getContext(),ListeningQuizActivity.class);
				myIntent.putExtra("class", "100words");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("eors", "stoe");//spanish to english
				startActivity(myIntent);
			}
			if(tag.equals("24"))
			{	
				Intent myIntent = new Intent(v.getContext(),StudyListActivity.class);
				myIntent.putExtra("class", "morevacabs1");
				myIntent.putExtra("isEngAva", "no");
				// Only tags 24 to 29 send isWav "yes"; all other branches omit that extra.
				myIntent.putExtra("isWav", "yes");
				startActivity(myIntent);
			}
			if(tag.equals("25"))
			{	
				Intent myIntent = new Intent(v.getContext(),ListeningQuizActivity.class);
				myIntent.putExtra("class", "morevacabs1");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("eors", "stoe");//spanish to english
				myIntent.putExtra("isWav", "yes");
				startActivity(myIntent);
			}
			if(tag.equals("26"))
			{	
				Intent myIntent = new Intent(v.getContext(),StudyListActivity.class);
				myIntent.putExtra("class", "morevacabs2");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("isWav", "yes");
				startActivity(myIntent);
			}
			if(tag.equals("27"))
			{	
				Intent myIntent = new Intent(v.getContext(),ListeningQuizActivity.class);
				myIntent.putExtra("class", "morevacabs2");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("eors", "stoe");//spanish to english
				myIntent.putExtra("isWav", "yes");
				startActivity(myIntent);
			}
			if(tag.equals("28"))
			{	
				Intent myIntent = new Intent(v.getContext(),StudyListActivity.class);
				myIntent.putExtra("class", "morevacabs3");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("isWav", "yes");
				startActivity(myIntent);
			}
			if(tag.equals("29"))
			{	
				Intent myIntent = new Intent(v.getContext(),ListeningQuizActivity.class);
				myIntent.putExtra("class", "morevacabs3");
				myIntent.putExtra("isEngAva", "no");
				myIntent.putExtra("eors", "stoe");//spanish to english
				myIntent.putExtra("isWav", "yes");
				startActivity(myIntent);
			}
		}
	};

	/**
	 * Has the same effect as the hardware back key: it animates the tapped view, then runs the ad
	 * countdown check.
	 */
	public void onBackMethod(View v)
	{

		Animation scaleAnimation = AnimationUtils.loadAnimation(
				v.getContext(), R.anim.scale);
		v.startAnimation(scaleAnimation);
		IsIntertialAdLoadedLogic();

	}
	// For AdMob
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Show an Intertial ADVERTISEMENT If and ONLY If Hard-Back Key is PRESSED
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			IsIntertialAdLoadedLogic();
			// Consumes the back key so leaving happens only through backButtonLogic or onAdClosed.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	void IsIntertialAdLoadedLogic()
	{
		// Each call moves the countdown shared with AlphabetActivity, so backing out of the
		// alphabet screen and then this menu counts as two presses.
		int counter = getCountForIntertialAd();
		// An ad is shown only when the countdown reaches zero and the ad has loaded; otherwise the
		// screen closes at once.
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
		// Runs Activity's default back handling, which finishes this screen without going through
		// the onKeyDown override.
		super.onBackPressed();
	}
	public int getCountForIntertialAd()
	{
		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);		
		int counter = appSharedPrefs.getInt("IntertialCount", 0);
		// A stored 0, or nothing stored yet, restarts the countdown at
		// AdMobAppClass.globalIntertialCounter and returns it unreduced; otherwise the stored
		// value drops by one. If that global value were 2, calls would return 2, 1, 0, 2, and so
		// on, giving an ad chance every third back press.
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
		// commit is synchronous, so the value is stored before the next back press reads it.
		prefsEditor.commit();
	}



}

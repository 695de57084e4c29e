/*
 * Shows the score screen at the end of a quiz. It reads the class name and the question and
 * correct-answer counts from the launching intent's extras, then prints totals, percentages and a
 * letter grade under a banner ad from the application object. An interstitial ad is requested as
 * soon as the screen opens. Leaving, by the on-screen back control or the device back key, goes
 * through IsIntertialAdLoadedLogic. That method either shows the interstitial and waits for its
 * close callback, or calls backButtonLogic at once.
 */
package com.cydevel.spanish;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SummaryActivity extends Activity {
	AdMobAppClass adMob;
	/**
	 * Created and loaded in onCreate and checked again on exit; its isLoaded state decides whether
	 * leaving shows the ad first.
	 */
	private InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_summary);
		
		//show banner ad
		LinearLayout lay = (LinearLayout) findViewById(R.id.layAdMob);
		adMob = (AdMobAppClass) getApplication();
		adMob.loadAd(lay);
		
		//load intertial ad
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AdMobAppClass.adMobIntertialID);
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		
		// Only onAdClosed acts: once the user dismisses the interstitial, the screen finishes, so
		// closing the ad completes the back navigation that showing it delayed.
		mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
 
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
 
            @Override
            public void onAdOpened() {
            }
 
            @Override
            public void onAdLeftApplication() {
            }
 
            @Override
            public void onAdClosed() {
            	backButtonLogic();
            }
        });	

		TextView lblHeading = (TextView) findViewById(R.id.lblHeading);
		lblHeading.setText("Quiz - " + getIntent().getExtras().getString("class"));
		
		TextView txtTotalQuestions = (TextView) findViewById(R.id.txtTotalQuestions);
		TextView txtTotalCorrectAnswers = (TextView) findViewById(R.id.txtTotalCorrectAns);
		TextView txtTotalInCorrectAnswers = (TextView) findViewById(R.id.txtTotalInCorrectAns);
		TextView txtCorrectAnswerPerc = (TextView) findViewById(R.id.txtCorrectAnsPerc);
		TextView txtInCorrectAnswerPerc = (TextView) findViewById(R.id.txtInCorrectAnsPerc);
		TextView txtResultandGrade = (TextView) findViewById(R.id.txtResultGrade);
		
		int totalQuestions = getIntent().getExtras().getInt("totalQ");
		int totalCorrectAns = getIntent().getExtras().getInt("totalCA");
		
		// The float casts avoid integer division, which would give 0 for any score below full
		// marks; e.g. 7 of 9 gives 77.78, rounded to 78. With 0 questions and 0 correct, 0/0 is
		// NaN and Math.round returns 0.
		int percent = Math.round((float)totalCorrectAns / (float)totalQuestions* 100);
		
		int totalIncorrectAns = totalQuestions - totalCorrectAns;
		
		txtTotalQuestions.setText("Total Questions : " + totalQuestions);
		txtTotalCorrectAnswers.setText("Total Correct Answers : " + totalCorrectAns);
		txtTotalInCorrectAnswers.setText("Total Incorrect Answers : " + totalIncorrectAns);
		txtCorrectAnswerPerc.setText("Correct Answers Percentage : " + percent + "%");
		// Taken from the rounded value so the two percentages always add up to 100, e.g. 78 and
		// 22.
		txtInCorrectAnswerPerc.setText("Incorrect Answers Percentage : " + (100 - percent) + "%");
		
		//result grade logic
		
		if (percent > 79) {
			txtResultandGrade.setText("Result / Grade : A+");
		}
		else if (percent > 69) {
			txtResultandGrade.setText("Result / Grade : A");
		}
		else if (percent > 59) {
			txtResultandGrade.setText("Result / Grade : B");
		}
		else if (percent > 49) {
			txtResultandGrade.setText("Result / Grade : C");
		}
		else if (percent > 39) {
			txtResultandGrade.setText("Result / Grade : D");
		}
		else {
			txtResultandGrade.setText("Result / Grade : FAIL");
		}
	}
	
	public void onBackMethod(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		
		IsIntertialAdLoadedLogic();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) {
	        // Returning true consumes the back key, so the default back handling does not run and
	        // the exit goes through the ad check instead.
	        case KeyEvent.KEYCODE_BACK:
	        	IsIntertialAdLoadedLogic();
                return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * When the ad is loaded it is shown and the screen stays open until onAdClosed; otherwise the
	 * screen closes straight away, so an ad that failed or is still loading never blocks leaving.
	 */
	void IsIntertialAdLoadedLogic() {
		if (mInterstitialAd.isLoaded()) {
       	 	Log.d("Admob Intertial", "Admob Loaded And Showing - Summary");
       	 	mInterstitialAd.show();
		} else {
        	Log.d("Admob Intertial", "Admob Not Loaded And Not Showing - Summary");	
			backButtonLogic();
		}		
	}
	
	void backButtonLogic() {
    	// Activity's default onBackPressed finishes this screen and returns to the one below it.
    	super.onBackPressed();
	}
}

/*
 * Opens the theory list for one of five topics chosen by the tapped view's tag, and shows a banner
 * ad from the application object.
 */
package com.cydevel.spanish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class TheoryMenuActivity extends Activity {
	AdMobAppClass adMob;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theorymenu);
		
		//show banner ad
		LinearLayout lay = (LinearLayout) findViewById(R.id.layAdMob);
		adMob = (AdMobAppClass) getApplication();
		adMob.loadAd(lay);
	}
	
	public void onClickItem(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		// Concatenating with "" turns any tag, even a number or null, into text; tag 3 yields the
		// file name "theory3.xml" and the heading "Adverbs, Quantities and More".
		String tag = "" + v.getTag();
		Intent intent = new Intent(v.getContext(), TheoryListActivity.class);
		
		intent.putExtra("xml", "theory" + tag + ".xml");
		// Any tag other than 1 to 5 still gets an xml extra but no heading extra.
		if (tag.equals("1")) {
			intent.putExtra("heading", "The Basics");	
		}
		if (tag.equals("2")) {
			intent.putExtra("heading", "Verbs, Adjectives and More");	
		}
		if (tag.equals("3")) {
			intent.putExtra("heading", "Adverbs, Quantities and More");	
		}
		if (tag.equals("4")) {
			intent.putExtra("heading", "Prepositions and More");	
		}
		if (tag.equals("5")) {
			intent.putExtra("heading", "Past Tenses and More");	
		}
		
		startActivity(intent);
		
	}
	
	public void onBackMethod(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		super.onBackPressed();	
	}

}

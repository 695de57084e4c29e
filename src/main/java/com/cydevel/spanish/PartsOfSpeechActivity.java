/*
 * Shows a banner and turns each tapped item into a SubmenuActivity for the class named by the
 * item's tag; SubmenuActivity then passes that name on to the study list and the quiz.
 */
package com.cydevel.spanish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class PartsOfSpeechActivity extends Activity {
	AdMobAppClass adMob;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partsofspeech);

		//show banner ad
		LinearLayout lay = (LinearLayout) findViewById(R.id.layAdMob);
		// The cast holds only while AdMobAppClass is the application class.
		adMob = (AdMobAppClass) getApplication();
		adMob.loadAd(lay);
	}

	/**
	 * The view tag is the class that the submenu opens: nouns, verbs or adjectives.
	 */
	public void onClickItem(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		Intent intent = new Intent(v.getContext(), SubmenuActivity.class);
		// Prefixing "" turns the tag into a String; a view with no tag sends the text null.
		intent.putExtra("class", "" + v.getTag());
		startActivity(intent);
	}

	public void onBackMethod(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		super.onBackPressed();
	}
}

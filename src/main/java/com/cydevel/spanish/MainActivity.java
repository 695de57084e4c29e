/*
 * Entry screen: each handler plays the scale animation on the tapped view, then opens a screen or
 * leaves.
 */
package com.cydevel.spanish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * The launcher: counts the launch for AppRater and opens the lessons or the theory.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Called on every onCreate, so a screen recreated after a configuration change calls it
		// again too.
		AppRater.app_launched(this);
	}

	public void onBasics(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		startActivity(new Intent(this, BasicsActivity.class));
	}

	public void onTheory(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		startActivity(new Intent(this, TheoryMenuActivity.class));
	}

	public void onBackMethod(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		// super.onBackPressed() finishes this screen, as the device Back key does.
		super.onBackPressed();
	}
}

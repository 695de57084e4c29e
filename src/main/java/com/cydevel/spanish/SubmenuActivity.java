/*
 * className is read once in onCreate and used by both handlers, so each opened screen gets the
 * same class extra this screen was given.
 */
package com.cydevel.spanish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * Study list and listening quiz of the class named in the "class" extra, opened with the extras
 * that BasicsActivity gives its own pairs.
 */
public class SubmenuActivity extends Activity {
	String className;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submenu);

		// Null when the extra is absent; setText(null) then shows an empty heading.
		className = getIntent().getStringExtra("class");
		TextView txt = (TextView) findViewById(R.id.lblHeading);
		txt.setText(className);
	}

	public void onStudy(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		Intent intent = new Intent(v.getContext(), StudyListActivity.class);
		intent.putExtra("class", className);
		intent.putExtra("isEngAva", "no");
		startActivity(intent);
	}

	/**
	 * No isWav extra is sent, so the quiz builds .mp3 paths through getSoundFile.
	 */
	public void onQuiz(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		Intent intent = new Intent(v.getContext(), ListeningQuizActivity.class);
		intent.putExtra("class", className);
		intent.putExtra("isEngAva", "no");
		intent.putExtra("eors", "stoe");//spanish to english
		startActivity(intent);
	}

	public void onBackMethod(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		// super.onBackPressed() finishes this submenu and returns to the screen that opened it.
		super.onBackPressed();
	}
}

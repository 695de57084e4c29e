/*
 * onCreate fills data through loadData, shuffles a list of its indexes and shows the first
 * question. Each tap counts the answer and advances current, then either redraws or hands the
 * counts to SummaryActivity. data, order, current and totalCorrect are shared by these steps, and
 * subclasses change only quizClass, loadData, soundFile and answerView.
 */
package com.cydevel.spanish;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Spanish to English listening quiz over the words of the class named in the "class" extra. Each
 * word comes once, in random order: its sound plays and four answers show, the right one and three
 * other words of the class. A tap counts a right answer and moves on; after the last word the
 * summary opens.
 */
public class ListeningQuizActivity extends Activity {

	/**
	 * Replaced on each playSound and released in onDestroy; AppTest reads this field to see what
	 * plays.
	 */
	MediaPlayer mp = new MediaPlayer();
	UtilityHelper helper = new UtilityHelper();
	ArrayList<HashMap<String, String>> data;
	// Indexes into data in the order they are asked
	ArrayList<Integer> order = new ArrayList<Integer>();
	/**
	 * Position in order of the question on screen; reaching order.size() ends the quiz.
	 */
	int current = 0;
	int totalCorrect = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);

		// loadData must give at least one item, since showQuestion reads order.get(0) straight
		// away.
		data = loadData();
		for (int i = 0; i < data.size(); i++) {
			order.add(i);
		}
		Collections.shuffle(order);
		showQuestion();
	}

	// AlphaQuizActivity asks the letters through these four.
	String quizClass() {
		return getIntent().getStringExtra("class");
	}

	ArrayList<HashMap<String, String>> loadData() {
		return helper.parseXML(this, quizClass() + ".xml");
	}

	String soundFile(HashMap<String, String> item) {
		return helper.getSoundFile(getIntent(), item);
	}

	View answerView(HashMap<String, String> item) {
		Button btn = new Button(this);
		btn.setText(item.get("english"));
		return btn;
	}

	void showQuestion() {
		int right = order.get(current);
		ArrayList<Integer> choices = new ArrayList<Integer>(order);
		// Integer.valueOf makes remove drop the value right; remove(int) would instead drop
		// whatever sits at that position.
		choices.remove(Integer.valueOf(right));
		Collections.shuffle(choices);
		// Keeps the first three others; Math.min keeps the start in range for a class of fewer
		// than four items, which then gets fewer answers.
		choices.subList(Math.min(3, choices.size()), choices.size()).clear();
		// With order [2,0,3,1] and current 0, right is 2; the others shuffle to, say, 3,1,0, all
		// three stay, 2 joins them, and the final shuffle hides its place.
		choices.add(right);
		Collections.shuffle(choices);

		LinearLayout mainLL = (LinearLayout) findViewById(R.id.mainLLOut);
		// Clears the previous question's answers, or each question would add four more.
		mainLL.removeAllViews();
		for (int choice : choices) {
			View answer = answerView(data.get(choice));
			// The tag tells onClick whether this is the right answer.
			answer.setTag(choice == right);
			answer.setOnClickListener(mClickListener);
			mainLL.addView(answer);
		}
		playSound();
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
			if ((Boolean) v.getTag()) {
				totalCorrect++;
			}
			current++;
			if (current < order.size()) {
				showQuestion();
				return;
			}
			// The quiz finishes after starting the summary, so Back from the summary does not
			// reach this spent quiz.
			Intent intent = new Intent(v.getContext(), SummaryActivity.class);
			intent.putExtra("class", quizClass());
			intent.putExtra("totalQ", order.size());
			intent.putExtra("totalCA", totalCorrect);
			startActivity(intent);
			finish();
		}
	};

	// Any failure, such as a missing sound file, is swallowed and nothing plays.
	void playSound() {
		try {
			mp.reset();
			mp.release();
			mp = new MediaPlayer();
			// openFd gives a slice of the packed assets, so the offset and length must go to
			// setDataSource; it needs the asset stored uncompressed.
			AssetFileDescriptor descriptor = getAssets().openFd(soundFile(data.get(order.get(current))));
			mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mp.prepare();
			mp.start();
		} catch (Exception e) {
		}
	}

	public void onReplay(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		playSound();
	}

	public void onBackMethod(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}
}

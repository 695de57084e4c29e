/*
 * Keeps ListeningQuizActivity's whole flow and replaces only its four hooks: a fixed title, items
 * built in code rather than read from XML, sounds from sounds/alphabets, and letter images as
 * answers.
 */
package com.cydevel.spanish;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The listening quiz over the 29 letters: a letter's sound plays and four letter images are the
 * answers.
 */
public class AlphaQuizActivity extends ListeningQuizActivity {

	/**
	 * A fixed name, so the summary heading reads Alphabets whatever extras came in.
	 */
	@Override
	String quizClass() {
		return "Alphabets";
	}

	// Letter N is spaAlpha-N, the names AlphabetActivity uses for its images and sounds.
	@Override
	ArrayList<HashMap<String, String>> loadData() {
		ArrayList<HashMap<String, String>> letters = new ArrayList<HashMap<String, String>>();
		// Counts 1 to 29 inclusive; each map holds only sound, which soundFile and answerView both
		// build their paths from.
		for (int i = 1; i <= 29; i++) {
			HashMap<String, String> letter = new HashMap<String, String>();
			letter.put("sound", "spaAlpha-" + i);
			letters.add(letter);
		}
		return letters;
	}

	@Override
	String soundFile(HashMap<String, String> item) {
		return "sounds/alphabets/" + item.get("sound") + ".mp3";
	}

	@Override
	View answerView(HashMap<String, String> item) {
		ImageButton btn = new ImageButton(this);
		btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
		btn.setBackgroundColor(Color.TRANSPARENT);
		try {
			// Letter 17 loads alphabets/spaAlpha-17.png; when the image can't be read, the button
			// keeps no picture but is still added.
			btn.setImageDrawable(helper.getAssetImageDrawAble(this, "alphabets/" + item.get("sound") + ".png"));
		} catch (IOException e) {
		}
		return btn;
	}
}

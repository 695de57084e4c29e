/*
 * Builds a screen of rows at runtime, one per map returned by loadData, under a banner ad from the
 * application object. Each row shows rowText in 40 sp type beside a play button. Each button's tag
 * is its row index, and the shared click listener uses it to fetch the same map, ask UtilityHelper
 * for the sound asset's path and play it through the single MediaPlayer field. That field is
 * released and replaced on each tap and released again in onDestroy, so the field never holds more
 * than one unreleased player.
 */
package com.cydevel.spanish;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class VowelsActivity extends Activity {

	AdMobAppClass adMob;
	MediaPlayer mp = new MediaPlayer();
	UtilityHelper helper;
	ArrayList<HashMap<String, String>> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vowels);

		// show banner ad
		LinearLayout lay = (LinearLayout) findViewById(R.id.layAdMob);
		adMob = (AdMobAppClass) getApplication();
		adMob.loadAd(lay);

		// dynamic layout impelemntation
		helper = new UtilityHelper();
		data = loadData();

		float scale = getResources().getDisplayMetrics().density;
		// 20 dp in pixels, rounded: density 3 gives 60.5, cast to 60.
		int paddingPixel = (int) (20 * scale + 0.5f);

		LinearLayout mainLL = (LinearLayout) findViewById(R.id.mainLLOut);

		// main layout ka
		TableRow.LayoutParams textParm = new TableRow.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		// Text and button split each row 3.5 to 1 by weight, about 78% and 22% of its width; the
		// same two param objects are shared by every row.
		textParm.weight = 3.5f;
		textParm.setMargins(paddingPixel, paddingPixel, paddingPixel,
				paddingPixel);
		textParm.gravity = android.view.Gravity.CENTER_VERTICAL;

		TableRow.LayoutParams btnParm = new TableRow.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		btnParm.weight = 1;
		btnParm.setMargins(paddingPixel, paddingPixel, paddingPixel,
				paddingPixel);
		btnParm.gravity = android.view.Gravity.CENTER_VERTICAL;

		for (int i = 0; i < data.size(); i++) {

			LinearLayout textLL = new LinearLayout(this);
			textLL.setLayoutParams(textParm);

			LinearLayout btnLL = new LinearLayout(this);
			btnLL.setLayoutParams(btnParm);

			LinearLayout ll = new LinearLayout(this);

			TextView txtView = new TextView(this);
			txtView.setTextColor(Color.BLACK);
			txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
			txtView.setText(rowText(data.get(i)));

			textLL.addView(txtView);

			ImageButton btn = new ImageButton(this);
			btn.setAdjustViewBounds(true);
			btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
			btn.setBackgroundColor(Color.TRANSPARENT);
			// Every button shares one listener, which tells the rows apart only by the tag set
			// below.
			btn.setOnClickListener(mClickListener);
			// An unreadable image asset is ignored, leaving a button with no image that still
			// plays its sound.
			try {
				btn.setImageDrawable(helper.getAssetImageDrawAble(this,
						"other/btnsoundplay.png"));
			} catch (IOException e) {
			}
			btn.setTag("" + i);
			btnLL.addView(btn);

			ll.addView(textLL);
			ll.addView(btnLL);

			mainLL.addView(ll);

		}

	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
			String item = (String) v.getTag();

			// The tag is this row's index into data, set in onCreate, e.g. "0" for the first row.
			HashMap<String, String> resultp = data.get(Integer.parseInt(item));

			try {
				// The old player is reset, released and replaced on every tap, so a sound still
				// playing is cut off before the next one starts. Unlike stop(), reset() is allowed
				// on a new player that has no sound yet.
				mp.reset();
				mp.release();
				mp = new MediaPlayer();

				// Loads "sounds/all/<sound>.mp3" (.wav when isWav is "yes"). Offset and length are
				// passed because the descriptor covers the whole package file, not just this asset.
				AssetFileDescriptor descriptor = getAssets().openFd(
						helper.getSoundFile(getIntent(), resultp));

				mp.setDataSource(descriptor.getFileDescriptor(),
						descriptor.getStartOffset(), descriptor.getLength());

				// MediaPlayer no longer needs the descriptor once setDataSource returns, so it can
				// be closed before prepare.
				descriptor.close();
				// prepare loads the sound synchronously and must finish before start; any failure
				// here or above, such as a missing asset, is swallowed and the tap plays nothing.
				mp.prepare();
				mp.start();

			} catch (Exception ex) {

			}
		}
	};

	// StudyListActivity lists a class's words through these two.
	ArrayList<HashMap<String, String>> loadData() {
		// onCreate builds its rows from this list and the click listener indexes the same list, so
		// both follow whatever this returns.
		return helper.parseVowelsXMLFile(this);
	}

	String rowText(HashMap<String, String> item) {
		// Only the "text" value is shown; the other keys in the map are not displayed.
		return item.get("text");
	}

	public void onBackMethod(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Releases whichever player the field holds last: the initial one or the one made by the
		// latest tap.
		mp.release();
		super.onDestroy();
	}
}

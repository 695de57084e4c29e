/*
 * Builds a list of theory topics at runtime. The extras name an XML file and a heading,
 * UtilityHelper.parseTheory turns that file into one map per topic, and each map becomes a row
 * holding its "text" and a read button. A row's button carries its index as a tag, and the shared
 * click listener uses that index to fetch the same map. It hands the map's "filename" to the
 * helper and starts whatever intent comes back. The data field is filled before any button is
 * made, so every tag is a valid index into it.
 */
package com.cydevel.spanish;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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

public class TheoryListActivity extends Activity {

	AdMobAppClass adMob;
	MediaPlayer mp = new MediaPlayer();
	UtilityHelper helper;
	ArrayList<HashMap<String, String>> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theorylist);

		// show banner ad
		LinearLayout lay = (LinearLayout) findViewById(R.id.layAdMob);
		adMob = (AdMobAppClass) getApplication();
		adMob.loadAd(lay);

		String filenameHeading = getIntent().getExtras().getString("heading");
		String filename = getIntent().getExtras().getString("xml");
		
		// heading
		TextView txt = (TextView) findViewById(R.id.lblHeading);
		txt.setText(filenameHeading);
		

		// dynamic layout impelemntation
		helper = new UtilityHelper();
		data = helper.parseTheory(this, filename);
		
		float scale = getResources().getDisplayMetrics().density;
		// Converts 20 dp to pixels, with +0.5 rounding before the cast: at density 1.5, 30.5
		// becomes 30; at density 2, 40.5 becomes 40.
		int paddingPixel = (int) (20 * scale + 0.5f); 
		
		LinearLayout mainLL = (LinearLayout) findViewById(R.id.mainLLOut);

		// main layout ka
		TableRow.LayoutParams textParm = new TableRow.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		// Every row shares these two param objects; with zero widths and weights 3.5 and 1, the
		// text gets 3.5/4.5 of the horizontal row, about 78%, and the button the remaining 22%.
		textParm.weight = 3.5f;
		textParm.setMargins(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
		textParm.gravity = android.view.Gravity.CENTER_VERTICAL;

		TableRow.LayoutParams btnParm = new TableRow.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		btnParm.weight = 1;
		btnParm.setMargins(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
		btnParm.gravity = android.view.Gravity.CENTER_VERTICAL;

		for (int i = 0; i < data.size(); i++) {

			LinearLayout textLL = new LinearLayout(this);
			textLL.setLayoutParams(textParm);

			LinearLayout btnLL = new LinearLayout(this);
			btnLL.setLayoutParams(btnParm);

			LinearLayout ll = new LinearLayout(this);

			TextView txtView = new TextView(this);
			txtView.setTextColor(Color.BLACK);
			txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			txtView.setText(data.get(i).get("text"));

			textLL.addView(txtView);

			ImageButton btn = new ImageButton(this);
			btn.setAdjustViewBounds(true);
			btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
			btn.setBackgroundColor(Color.TRANSPARENT);
			
			btn.setOnClickListener(mClickListener);
			// If the image asset cannot be read the exception is ignored and the button is left
			// without an image but still clickable.
			try {
				btn.setImageDrawable(helper.getAssetImageDrawAble(this,
						"other/readme.png"));
			} catch (IOException e) {
			}

			// Stored as a string index; onClick parses it back with Integer.parseInt to find this
			// row's map.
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
			
			// The tag is this row's position in data, so the third button carries "2" and opens
			// the third topic.
			HashMap<String, String> resultp = data.get(Integer.parseInt(item));
				
			Intent intent = helper.CopyAssetAndShowPdf(resultp.get("filename"), TheoryListActivity.this);
			// Nothing opens when the helper returns null, or when no app can show a PDF.
			if (intent != null) {
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		}
	};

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

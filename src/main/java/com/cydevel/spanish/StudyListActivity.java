/*
 * Keeps VowelsActivity's listing and playback and changes only where the items come from and how
 * each row reads.
 */
package com.cydevel.spanish;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the words of the class named in the "class" extra, from assets/xml/<class>.xml, the way
 * VowelsActivity lists the vowels: "text - english" and a button that plays the word.
 */
public class StudyListActivity extends VowelsActivity {

	@Override
	ArrayList<HashMap<String, String>> loadData() {
		return helper.parseXML(this, getIntent().getStringExtra("class") + ".xml");
	}

	@Override
	String rowText(HashMap<String, String> item) {
		// An item with text rojo and english red gives rojo - red; a missing attribute shows as
		// null.
		return item.get("text") + " - " + item.get("english");
	}
}

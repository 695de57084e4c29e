/*
 * Holds no state: each method works only from the Context or Intent passed in. parseXML is the one
 * list reader, which parseVowelsXMLFile and parseTheory call with a fixed or passed-through name,
 * and CopyAssetAndShowPdf turns a packed PDF into a file another app can open.
 */
package com.cydevel.spanish;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the app's assets: images, the item lists in assets/xml and the theory PDFs.
 */
public class UtilityHelper {

	/**
	 * A missing asset throws IOException to the caller; Drawable.createFromStream gives null for
	 * data it cannot decode.
	 */
	public Drawable getAssetImageDrawAble(Context context, String path) throws IOException {
		InputStream is = context.getAssets().open(path);
		Drawable drawable = Drawable.createFromStream(is, null);
		is.close();
		return drawable;
	}

	/**
	 * Parses assets/xml/<filename>, laid out as <items><item text="rojo" english="red" sound="rojo"/></items>.
	 * Each item becomes a map of its attributes. A file that cannot be read gives the items read so far.
	 */
	public ArrayList<HashMap<String, String>> parseXML(Context context, String filename) {
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		try {
			// Names are relative to assets/xml, so filename must not itself start with xml/.
			InputStream is = context.getAssets().open("xml/" + filename);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				// Only start tags named item are kept, at any depth and in document order; the
				// root and all other tags are skipped.
				if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("item")) {
					HashMap<String, String> map = new HashMap<String, String>();
					// Every attribute is copied, so new keys need no code change; an item with no
					// attributes gives an empty map.
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					data.add(map);
				}
			}
			is.close();
		} catch (Exception e) {
		}
		return data;
	}

	public ArrayList<HashMap<String, String>> parseVowelsXMLFile(Context context) {
		return parseXML(context, "vowels.xml");
	}

	public ArrayList<HashMap<String, String>> parseTheory(Context context, String filename) {
		return parseXML(context, filename);
	}

	/**
	 * A word's sound in the assets: sounds/all/<sound>.mp3, or .wav when the screen's "isWav" extra
	 * is "yes".
	 */
	public String getSoundFile(Intent intent, HashMap<String, String> item) {
		// Sound rojo with isWav missing, or set to anything but yes, gives sounds/all/rojo.mp3;
		// calling equals on the literal keeps a missing extra from throwing.
		return "sounds/all/" + item.get("sound") + ("yes".equals(intent.getStringExtra("isWav")) ? ".wav" : ".mp3");
	}

	/**
	 * Copies assets/pdf/<filename> to the app's external files folder and returns the Intent that
	 * views it, or null when the copy fails.
	 */
	public Intent CopyAssetAndShowPdf(String filename, Context context) {
		File file = new File(context.getExternalFilesDir(null), filename);
		try {
			InputStream in = context.getAssets().open("pdf/" + filename);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int read;
			// Writes only the count read each time, so the last partial 4096-byte chunk adds no
			// stray bytes.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			// A name absent from assets/pdf, such as missing.pdf, gives null, so callers check
			// before starting the Intent.
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		return intent;
	}
}

/*
 * Robolectric drives the app as a person would: views are found by text or tag and clicked, and
 * opened() builds each next screen from the Intent the last one started, so launch, basics and
 * lesson chain. Before each test every sound asset is indexed by its openFd start offset, and the
 * shadow player names a descriptor source by that index, which lets playing() report the asset
 * path.
 */
package com.cydevel.spanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Every job run from the launcher, the way a person reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Filled again before every test and keyed by the same start offset that playSound passes to
	 * setDataSource, so an offset names its file.
	 */
	static Map<Long, String> sounds = new HashMap<>();

	@Before
	public void tellWhichAssetPlays() throws Exception {
		// A real player refuses calls made in the wrong state, such as stop() before it has a source.
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "ASSERT");
		// Each source lasts 1000 ms with no preparation delay, so prepare() and start() finish at
		// once and isPlaying() turns true.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		for (String dir : new String[] {"sounds/all", "sounds/alphabets"}) {
			for (String file : assets.list(dir)) {
				try (AssetFileDescriptor fd = assets.openFd(dir + "/" + file)) {
					sounds.put(fd.getStartOffset(), dir + "/" + file);
				}
			}
		}
		// The shadow keys a descriptor source by this string, and playing() builds
		// DataSource.toDataSource from the same asset string to compare against it.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset:" + sounds.get(offset));
	}

	static View find(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches case-insensitive substrings, so the one-view assertion fails
		// for ambiguous text as well as for absent text.
		a.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(text, 1, found.size());
		return found.get(0);
	}

	static void click(Activity a, String text) {
		find(a, text).performClick();
	}

	static View tagged(Activity a, Object tag) {
		// findViewWithTag compares with equals: the String "3" and the Boolean true each find only
		// their own kind of tag, and null comes back when nothing matches.
		return a.findViewById(android.R.id.content).findViewWithTag(tag);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The Activity that a started, set up from the Intent it was given. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T opened(Activity a, Class<T> type) {
		// getNextStartedActivity removes the start it returns, so each start is read once and the
		// next call sees the one after it, or null.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() runs create through resume, so the new screen reads exactly the extras the app
		// sent.
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static BasicsActivity basics() {
		MainActivity main = launch();
		click(main, "Basics");
		return opened(main, BasicsActivity.class);
	}

	/** The lesson button tagged tag, tapped on a new lesson menu. */
	static <T extends Activity> T lesson(int tag, Class<T> type) {
		BasicsActivity basics = basics();
		tagged(basics, "" + tag).performClick();
		return opened(basics, type);
	}

	/** The sound asset that mp plays. */
	static String playing(MediaPlayer mp) {
		assertTrue(mp.isPlaying());
		for (String sound : sounds.values()) {
			// Compares the recorded source with one built from the same asset string; null comes
			// back for a source outside the two indexed folders.
			if (DataSource.toDataSource("asset:" + sound).equals(shadowOf(mp).getDataSource())) {
				return sound;
			}
		}
		return null;
	}

	static void assertBackLeaves(Activity a) {
		click(a, "Back");
		assertTrue(a.isFinishing());
	}

	@Test
	public void startOpensLessonsAndTheory() {
		MainActivity main = launch();
		click(main, "Basics");
		// Read and dropped without building Basics, so the Theory start is the next one opened()
		// sees.
		assertEquals(BasicsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, "Theory");
		opened(main, TheoryMenuActivity.class);
		assertBackLeaves(main);
	}

	@Test
	public void ratingPromptOnFourthLaunchAndItsButtons() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		// Count stored after each press, indexed by button: Rate 4, Remind me later -20, No thanks
		// -40.
		long[] countAfter = {4, -20, -40};
		// Remind me later, No thanks, Rate with no store app, then Rate
		int[] pressed = {1, 2, 0, 0};
		for (int round = 0; round < pressed.length; round++) {
			int button = pressed[round];
			// checkActivities(true) makes startActivity throw when nothing handles the Intent; it
			// is on only in round 2, so Rate without a store app must still close the prompt and
			// keep the count.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(round == 2);
			// Clearing the prefs restarts the count, so each round needs four fresh launches.
			prefs.edit().clear().commit();
			Dialog before = ShadowDialog.getLatestDialog();
			for (int i = 0; i < 3; i++) {
				launch();
			}
			assertTrue(before == ShadowDialog.getLatestDialog());
			MainActivity main = launch();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
			// Child 0 of that group is passed over; button n sits at n + 1, so 0 is Rate, 1 Remind
			// me later and 2 No thanks.
			buttons.getChildAt(button + 1).performClick();
			assertFalse(dialog.isShowing());
			assertEquals(countAfter[button], prefs.getLong("launch_count", 0));
			Intent rate = shadowOf(main).getNextStartedActivity();
			// Only round 3 leaves a started Intent, whose data is this package's store page.
			assertEquals(round == 3 ? "market://details?id=com.cydevel.spanish" : null,
					rate == null ? null : rate.getDataString());
		}
		// After Rate the launches are no longer counted, so the prompt never returns.
		Dialog rated = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 5; i++) {
			launch();
		}
		assertTrue(rated == ShadowDialog.getLatestDialog());
		assertEquals(4, prefs.getLong("launch_count", 0));
	}

	@Test
	public void lessonMenuOpensEachLessonAndTheInfoDialogs() {
		BasicsActivity basics = basics();
		assertEquals(15, ((LinearLayout) basics.findViewById(R.id.mainLLOut)).getChildCount());
		for (int tag = 0; tag < 30; tag++) {
			ImageButton button = (ImageButton) tagged(basics, "" + tag);
			assertNotNull(button.getDrawable());
			button.performClick();
			Intent intent = shadowOf(basics).getNextStartedActivity();
			// Tags 2 and 4 start nothing and instead show an info dialog, dismissed before the
			// next tap.
			if (tag == 2 || tag == 4) {
				assertNull(intent);
				AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
				assertTrue(info.isShowing());
				assertEquals(tag == 2 ? "Vowels" : "Numbers", shadowOf(info).getTitle());
				info.dismiss();
				continue;
			}
			// Routing by tag: 0 letters, 1 letter quiz, 3 vowels, 5 and even tags from 10 study
			// lists, 7 parts of speech, 8 and 9 submenus, and 6 with odd tags from 11 listening
			// quizzes.
			String expected = tag == 0 ? "AlphabetActivity" : tag == 1 ? "AlphaQuizActivity" : tag == 3 ? "VowelsActivity"
					: tag == 7 ? "PartsOfSpeechActivity" : tag == 8 || tag == 9 ? "SubmenuActivity"
					: tag == 5 || tag > 9 && tag % 2 == 0 ? "StudyListActivity" : "ListeningQuizActivity";
			assertEquals("tag " + tag, "com.cydevel.spanish." + expected, intent.getComponent().getClassName());
		}
	}

	@Test
	public void alphabetPlaysTheTappedLetter() {
		AlphabetActivity alphabet = lesson(0, AlphabetActivity.class);
		// Letter tags match sound numbers: tag 17 plays spaAlpha-17.
		tagged(alphabet, "17").performClick();
		assertEquals("sounds/alphabets/spaAlpha-17.mp3", playing(alphabet.mp));
		// Tag 30 carries an image but no listener, so tapping it plays nothing.
		ImageButton blank = (ImageButton) tagged(alphabet, "30");
		assertNotNull(blank.getDrawable());
		assertFalse(blank.hasOnClickListeners());
	}

	@Test
	public void vowelsListAndPlay() {
		VowelsActivity vowels = lesson(3, VowelsActivity.class);
		assertEquals(5, ((LinearLayout) vowels.findViewById(R.id.mainLLOut)).getChildCount());
		find(vowels, "E");
		tagged(vowels, "1").performClick();
		assertEquals("sounds/all/e.mp3", playing(vowels.mp));
		assertBackLeaves(vowels);
	}

	@Test
	public void wordListShowsMeaningsAndPlaysMp3OrWav() {
		// Tag 10 is four color words with .mp3 sounds; tag 24 below plays .wav.
		StudyListActivity colors = lesson(10, StudyListActivity.class);
		assertEquals(4, ((LinearLayout) colors.findViewById(R.id.mainLLOut)).getChildCount());
		find(colors, "verde - green");
		tagged(colors, "2").performClick();
		assertEquals("sounds/all/verde.mp3", playing(colors.mp));

		StudyListActivity words = lesson(24, StudyListActivity.class);
		find(words, "libro - book");
		tagged(words, "0").performClick();
		assertEquals("sounds/all/libro.wav", playing(words.mp));
		assertBackLeaves(words);
	}

	/** Answers every question, right ones while right says so, and returns the summary. */
	static SummaryActivity answer(ListeningQuizActivity quiz, boolean... right) {
		ArrayList<String> asked = new ArrayList<>();
		for (boolean r : right) {
			String sound = playing(quiz.mp);
			// Each sound may come only once per quiz, which proves every index is asked once.
			assertFalse(asked.contains(sound));
			asked.add(sound);
			// Stopping first shows that Play again starts the sound anew rather than leaving old
			// playback running.
			quiz.mp.stop();
			click(quiz, "Play again");
			assertEquals(sound, playing(quiz.mp));

			LinearLayout answers = (LinearLayout) quiz.findViewById(R.id.mainLLOut);
			assertEquals(4, answers.getChildCount());
			// Every question carries a right answer; the view tagged r is the right one for true,
			// or the first wrong one for false.
			assertNotNull(answers.findViewWithTag(true));
			answers.findViewWithTag(r).performClick();
		}
		assertTrue(quiz.isFinishing());
		return opened(quiz, SummaryActivity.class);
	}

	@Test
	public void listeningQuizCountsRightAnswersIntoTheSummary() {
		ListeningQuizActivity quiz = lesson(11, ListeningQuizActivity.class);
		// The right answer is the meaning of the word that plays.
		String meaning = ((TextView) quiz.findViewById(R.id.mainLLOut).findViewWithTag(true)).getText().toString();
		// Each English meaning maps to its Spanish sound name, so the right answer's text names
		// the file that must play.
		Map<String, String> colors = Map.of("red", "rojo", "blue", "azul", "green", "verde", "yellow", "amarillo");
		assertEquals("sounds/all/" + colors.get(meaning) + ".mp3", playing(quiz.mp));

		// Three right of four gives 75% and grade A; the heading carries the class extra of tag
		// 11.
		SummaryActivity summary = answer(quiz, true, true, false, true);
		assertEquals("Quiz - colors-spa", text(summary, R.id.lblHeading));
		assertEquals("Total Questions : 4", text(summary, R.id.txtTotalQuestions));
		assertEquals("Total Correct Answers : 3", text(summary, R.id.txtTotalCorrectAns));
		assertEquals("Total Incorrect Answers : 1", text(summary, R.id.txtTotalInCorrectAns));
		assertEquals("Correct Answers Percentage : 75%", text(summary, R.id.txtCorrectAnsPerc));
		assertEquals("Incorrect Answers Percentage : 25%", text(summary, R.id.txtInCorrectAnsPerc));
		assertEquals("Result / Grade : A", text(summary, R.id.txtResultGrade));

		ListeningQuizActivity wav = lesson(25, ListeningQuizActivity.class);
		assertTrue(playing(wav.mp).endsWith(".wav"));
	}

	@Test
	public void alphabetQuizAsksEachLetterOnce() {
		AlphaQuizActivity quiz = lesson(1, AlphaQuizActivity.class);
		assertTrue(playing(quiz.mp).startsWith("sounds/alphabets/spaAlpha-"));
		assertTrue(((ImageButton) quiz.findViewById(R.id.mainLLOut).findViewWithTag(true)).getDrawable() != null);
		boolean[] right = new boolean[29];
		// Right on 0, 3, ... 27: ten of the 29, the count the summary must show.
		for (int i = 0; i < 29; i += 3) {
			right[i] = true;
		}
		SummaryActivity summary = answer(quiz, right);
		assertEquals("Quiz - Alphabets", text(summary, R.id.lblHeading));
		assertEquals("Total Questions : 29", text(summary, R.id.txtTotalQuestions));
		assertEquals("Total Correct Answers : 10", text(summary, R.id.txtTotalCorrectAns));
	}

	@Test
	public void submenusOpenStudyAndQuiz() {
		SubmenuActivity body = lesson(8, SubmenuActivity.class);
		find(body, "bodyparts");
		click(body, "Study");
		find(opened(body, StudyListActivity.class), "cabeza - head");

		SubmenuActivity fruit = lesson(9, SubmenuActivity.class);
		click(fruit, "Quiz");
		ListeningQuizActivity quiz = opened(fruit, ListeningQuizActivity.class);
		// The submenu's quiz carries the eors and isEngAva extras it was sent.
		assertEquals("stoe", quiz.getIntent().getStringExtra("eors"));
		assertEquals("no", quiz.getIntent().getStringExtra("isEngAva"));
		assertEquals(4, ((LinearLayout) quiz.findViewById(R.id.mainLLOut)).getChildCount());
		assertBackLeaves(quiz);
		assertBackLeaves(fruit);

		PartsOfSpeechActivity parts = lesson(7, PartsOfSpeechActivity.class);
		click(parts, "Verbs");
		SubmenuActivity verbs = opened(parts, SubmenuActivity.class);
		click(verbs, "Study");
		find(opened(verbs, StudyListActivity.class), "hablar - to speak");
		assertBackLeaves(parts);
	}

	@Test
	public void theoryTopicListsEntriesAndOpensTheCopiedPdf() throws Exception {
		MainActivity main = launch();
		click(main, "Theory");
		TheoryMenuActivity menu = opened(main, TheoryMenuActivity.class);
		click(menu, "Prepositions and More");
		TheoryListActivity list = opened(menu, TheoryListActivity.class);
		assertEquals("Prepositions and More", text(list, R.id.lblHeading));
		find(list, "Conjunctions");
		// With no PDF app the tap opens nothing and does not crash.
		shadowOf(list.getApplication()).checkActivities(true);
		// Tag 1 is Conjunctions; with checks on, the view Intent finds no handler and no start is
		// recorded.
		tagged(list, "1").performClick();
		assertNull(shadowOf(list).getNextStartedActivity());
		shadowOf(list.getApplication()).checkActivities(false);
		tagged(list, "1").performClick();
		Intent view = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		File pdf = new File(view.getData().getPath());
		assertEquals(new File(list.getExternalFilesDir(null), "conjunctions.pdf"), pdf);
		// available() of the asset equal to the copy's length means the whole asset was copied.
		assertEquals(list.getAssets().open("pdf/conjunctions.pdf").available(), pdf.length());
		assertBackLeaves(list);
		assertBackLeaves(menu);

		assertNull(new UtilityHelper().CopyAssetAndShowPdf("missing.pdf", list));
	}

	@Test
	public void summaryGradesAndLeavesThroughTheInterstitial() {
		// For 100 questions: 80 and up A+, 70 to 79 A, 60 to 69 B, 50 to 59 C, 40 to 49 D, under
		// 40 FAIL; each pair checks both sides of a cut.
		int[] percent = {80, 79, 70, 69, 60, 59, 50, 49, 40, 39, 0};
		String[] grade = {"A+", "A", "A", "B", "B", "C", "C", "D", "D", "FAIL", "FAIL"};
		for (int i = 0; i < percent.length; i++) {
			Intent intent = new Intent().putExtra("class", "numbers").putExtra("totalQ", 100).putExtra("totalCA", percent[i]);
			SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, intent).setup().get();
			assertEquals("Result / Grade : " + grade[i], text(summary, R.id.txtResultGrade));
		}
		Intent intent = new Intent().putExtra("class", "numbers").putExtra("totalQ", 3).putExtra("totalCA", 2);
		SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, intent).setup().get();
		// 2 of 3 is 66.67%, which must show as 67, not 66, and 33.33% as 33.
		assertEquals("Correct Answers Percentage : 67%", text(summary, R.id.txtCorrectAnsPerc));
		assertEquals("Incorrect Answers Percentage : 33%", text(summary, R.id.txtInCorrectAnsPerc));
		ShadowLog.clear();
		assertBackLeaves(summary);
		// Leaving the summary logs that the interstitial loaded and showed, with the Summary
		// suffix.
		assertEquals("Admob Loaded And Showing - Summary", ShadowLog.getLogsForTag("Admob Intertial").get(0).msg);
	}

	@Test
	public void everyFourthBackShowsTheInterstitialAndBasicsAndAlphabetShareTheCount() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Expected stored countdown after each back: 3, 2, 1, 0, then 3 again; only the step that
		// stores 0 logs that the ad showed.
		int[] counts = {3, 2, 1, 0, 3};
		for (int i = 0; i < counts.length; i++) {
			ShadowLog.clear();
			// Screens alternate between the lesson menu and the letters, so both step one shared
			// count.
			Activity screen = i % 2 == 0 ? basics() : lesson(0, AlphabetActivity.class);
			LinearLayout holder = (LinearLayout) screen.findViewById(R.id.layAdMob);
			assertTrue(holder.getChildAt(0) instanceof AdView);
			if (i < 2) {
				click(screen, "Back");
			} else {
				// The last three leave through the device Back key, which must count the same as
				// the Back button.
				screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
			assertTrue(screen.isFinishing());
			assertEquals(counts[i], prefs.getInt("IntertialCount", -1));
			assertEquals(counts[i] == 0, ShadowLog.getLogsForTag("Admob Intertial").get(0).msg.equals("Admob Loaded And Showing"));
		}
	}
}

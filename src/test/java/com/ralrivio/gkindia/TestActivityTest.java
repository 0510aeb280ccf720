/*
 * Robolectric tests of the quiz screen TestActivity, driven through its views, its fields c, ans
 * and res, and its method passString. A category quiz has ten questions and All in One has
 * twenty-five. Each answer is picked, submitted and marked in colour, then followed by a pause
 * that the tests skip by advancing the main looper 2.5 seconds. After the last question the screen
 * starts resultActivity with the grade and score, then finishes.
 */
package com.ralrivio.gkindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	/**
	 * Buttons are listed in order, so option number n maps to OPTIONS[n - 1].
	 */
	static final int[] OPTIONS = {R.id.btn_opt1, R.id.btn_opt2, R.id.btn_opt3, R.id.btn_opt4, R.id.btn_opt5};

	static TestActivity start(String category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("category", category);
		return Robolectric.buildActivity(TestActivity.class, intent).setup().get();
	}

	static String text(TestActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	static int background(TestActivity quiz, int option) {
		return shadowOf(quiz.findViewById(OPTIONS[option - 1]).getBackground()).getCreatedFromResId();
	}

	/** Picks the option, submits it and waits out the pause before the next question. */
	static void answer(TestActivity quiz, int option) {
		quiz.findViewById(OPTIONS[option - 1]).performClick();
		quiz.findViewById(R.id.btnsub).performClick();
		// Advances the looper clock instead of sleeping, so the pause costs no real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
	}

	/**
	 * Shared end check: the last answer must start resultActivity and finish the quiz.
	 */
	static Intent started(TestActivity quiz) {
		Intent result = shadowOf(quiz).getNextStartedActivity();
		assertEquals(resultActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(quiz.isFinishing());
		return result;
	}

	@Test
	public void categoryQuizMarksAndScoresTenAnswersThenOpensResult() {
		TestActivity quiz = start("History");
		Button submit = quiz.findViewById(R.id.btnsub);
		for (int no = 1; no <= 10; no++) {
			// The first seven picks are right and the rest wrong, so before question no the right
			// count is min(no - 1, 7). For example, at question 9 the label reads "Result: 7/1".
			int right = Math.min(no - 1, 7);
			assertEquals("Que - " + no + " ", text(quiz, R.id.txtNo));
			assertEquals("Status: " + no + "/10", text(quiz, R.id.status));
			assertEquals("Result: " + right + "/" + (no - 1 - right), text(quiz, R.id.result));
			assertEquals(quiz.c.getString(1), text(quiz, R.id.txtQue));
			for (int option = 1; option <= 5; option++) {
				// Options 1 and 2 are expected to show always. Options 3 to 5 show only where
				// getString(option + 1) is not the text "null".
				boolean given = !quiz.c.getString(option + 1).equals("null");
				assertEquals(option <= 2 || given, quiz.findViewById(OPTIONS[option - 1]).getVisibility() == View.VISIBLE);
			}
			assertFalse(submit.isEnabled());
			// A wrong pick is derived from ans: answer % 2 + 1 gives 2 for answers 1, 3 and 5 and
			// 1 for answers 2 and 4, so it never equals the answer.
			int answer = quiz.ans, pick = no <= 7 ? answer : answer % 2 + 1;
			quiz.findViewById(OPTIONS[pick - 1]).performClick();
			assertEquals(R.drawable.button_blue, background(quiz, pick));
			assertTrue(submit.isEnabled());
			submit.performClick();
			// A right answer toasts the running score and turns the pick green. A wrong one turns
			// the pick red and the right option green.
			if (no <= 7) {
				assertEquals("Your Score :" + no, ShadowToast.getTextOfLatestToast());
				assertEquals(R.drawable.button_green, background(quiz, pick));
			} else {
				assertEquals(R.drawable.button_red, background(quiz, pick));
				assertEquals(R.drawable.button_green, background(quiz, answer));
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		}
		Intent result = started(quiz);
		// Seven right out of ten grades as Very, as in gradeFollowsShareOfRightAnswers.
		assertEquals("Very Score is:7", result.getStringExtra("result"));
		assertEquals("History", result.getStringExtra("category"));
	}

	@Test
	public void allInOneAsksTwentyFiveDifferentQuestions() {
		TestActivity quiz = start("All in One");
		Set<String> asked = new HashSet<>();
		for (int no = 1; no <= 25; no++) {
			assertEquals("Status: " + no + "/25", text(quiz, R.id.status));
			// Set.add returns false on a repeat, so all 25 questions must differ.
			assertTrue(asked.add(text(quiz, R.id.txtQue)));
			answer(quiz, quiz.ans);
		}
		// Every answer is right, so 25 of 25 grades as Exce.
		assertEquals("Exce Score is:25", started(quiz).getStringExtra("result"));
	}

	@Test
	public void drawNeitherRepeatsAQuestionNorSkipsTheFirstRow() {
		// The draw gives up after 50 tries on sets under 15 rows, so a rare round may repeat.
		int repeating = 0, firstRowLater = 0;
		for (int round = 0; round < 10; round++) {
			TestActivity quiz = start("Geography");
			Set<Integer> asked = new HashSet<>();
			boolean firstRowAsked = false;
			for (int no = 1; no <= 10; no++) {
				// Cursor positions go into a set, so a repeated question leaves it with fewer than
				// ten entries.
				asked.add(quiz.c.getPosition());
				// Position 0 counts only after question 1, which shows that the first row can be
				// drawn later and not only as the opener.
				firstRowAsked |= no > 1 && quiz.c.getPosition() == 0;
				answer(quiz, quiz.ans);
			}
			repeating += asked.size() < 10 ? 1 : 0;
			firstRowLater += firstRowAsked ? 1 : 0;
		}
		// At most one round in ten may repeat, for the rare failed draw. The first row must turn
		// up after the start in at least two rounds.
		assertTrue("rounds repeating a question: " + repeating, repeating <= 1);
		assertTrue("rounds asking the first row after the start: " + firstRowLater, firstRowLater >= 2);
	}

	@Test
	public void gradeFollowsShareOfRightAnswers() {
		TestActivity quiz = start("History");
		// The worked grades for ten questions are: 8 or more gives Exce, 6 or 7 gives Very, 4 or 5
		// gives Good, and 3 gives Poor.
		int[] scores = {8, 7, 6, 5, 4, 3};
		String[] grades = {"Exce", "Very", "Very", "Good", "Good", "Poor"};
		for (int i = 0; i < scores.length; i++) {
			// Sets res directly, so passString is checked without playing the quiz.
			quiz.res = scores[i];
			assertEquals(grades[i] + " Score is:" + scores[i], quiz.passString());
		}
	}

	@Test
	public void questionWithoutTextShowsItsPictureAndHidesEmptyOptions() throws Exception {
		// The copy is made first, so the inserted row lands in the file the quiz will read and is
		// not replaced by a later copy.
		new DataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("gk1.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues row = new ContentValues();
		String[] columns = {"QUESTION", "OPT1", "OPT2", "OPT3", "OPT4", "OPT5", "ANSWER", "CATEGORY", "IMAGE"};
		// QUESTION "null" hides the text and shows the IMAGE picture tenor instead. OPT3 is empty
		// and option 3 is expected to be gone, so an empty string hides an option just as "null"
		// does.
		String[] values = {"null", "Yes", "No", "", "null", "null", "1", "Pictures", "tenor"};
		for (int i = 0; i < columns.length; i++) {
			row.put(columns[i], values[i]);
		}
		db.insert("TEST", null, row);
		db.close();

		TestActivity quiz = start("Pictures");
		assertEquals(View.GONE, quiz.findViewById(R.id.txtQue).getVisibility());
		assertEquals(View.GONE, quiz.findViewById(R.id.btn_opt3).getVisibility());
		ImageView picture = quiz.findViewById(R.id.imgQue);
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertEquals(R.drawable.tenor, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void backAsksBeforeLeavingAndNoKeepsTheQuiz() {
		TestActivity quiz = start("Polity");
		quiz.findViewById(R.id.btn_opt1).performClick();
		// Back is sent as a key event, so the screen's own key handling raises the exit dialog.
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit this Test?", shadowOf(dialog).getMessage().toString());
		// No must leave the question, the chosen option's colour and the enabled submit button as
		// they were.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(quiz.isFinishing());
		assertEquals("Que - 1 ", text(quiz, R.id.txtNo));
		assertEquals(R.drawable.button_blue, background(quiz, 1));
		assertTrue(quiz.findViewById(R.id.btnsub).isEnabled());

		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Yes then finishes the quiz.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(quiz.isFinishing());
	}
}

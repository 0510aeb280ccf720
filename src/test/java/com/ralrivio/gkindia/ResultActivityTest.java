/*
 * Robolectric tests of resultActivity. It receives a category and a result string whose leading
 * grade word picks a picture and whose remainder is shown as the score. The tests check the shown
 * text and picture, that Retest starts TestActivity with the same category and finishes, and that
 * Home only finishes.
 */
package com.ralrivio.gkindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	static resultActivity start(String result) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), resultActivity.class)
				.putExtra("category", "History").putExtra("result", result);
		return Robolectric.buildActivity(resultActivity.class, intent).setup().get();
	}

	@Test
	public void poorResultShowsScoreAndRetestOpensSameQuizAndCloses() {
		resultActivity result = start("Poor Score is:3");
		// The grade word and its space are cut off before display.
		assertEquals("Score is:3", ((TextView) result.findViewById(R.id.textRes)).getText().toString());
		ImageView image = result.findViewById(R.id.imageViewResult);
		// The Poor picture is set from a resource, so its shadow records the resource id. The
		// other grades load through Glide and are checked below by pixels.
		assertEquals(R.drawable.poor, shadowOf(image.getDrawable()).getCreatedFromResId());

		result.findViewById(R.id.btnRetest).performClick();
		Intent retest = shadowOf(result).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), retest.getComponent().getClassName());
		assertEquals("History", retest.getStringExtra("category"));
		assertTrue(result.isFinishing());
	}

	@Test
	public void homeClosesResult() {
		resultActivity result = start("Good Score is:4");
		assertFalse(result.isFinishing());
		result.findViewById(R.id.btnHome).performClick();
		assertTrue(result.isFinishing());
		assertNull(shadowOf(result).getNextStartedActivity());
	}

	@Test
	public void gradePicksItsPictureThroughGlide() throws Exception {
		String[] grades = {"Exce", "Very", "Good"};
		int[] pictures = {R.drawable.tenor, R.drawable.vgd, R.drawable.ex};
		for (int i = 0; i < grades.length; i++) {
			ImageView image = start(grades[i] + " Score is:9").findViewById(R.id.imageViewResult);
			// Glide delivers the image asynchronously. This loop idles the main looper every 50
			// ms, for up to five seconds, until a drawable appears.
			for (int wait = 0; wait < 100 && image.getDrawable() == null; wait++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// A Glide drawable has no recorded resource id, so one pixel of the decoded resource
			// is compared with the same pixel of the shown bitmap.
			int expected = BitmapFactory.decodeResource(image.getResources(), pictures[i]).getPixel(1, 1);
			assertEquals(grades[i], expected, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));
		}
	}
}

/*
 * Robolectric tests of the category list. They read the ListView's items, click rows and check the
 * intent started for TestActivity. They also check that the bundled database is copied on first
 * use and reused afterwards. The tests depend on the asset database holding exactly the categories
 * Geography, History and Polity, with twelve History rows.
 */
package com.ralrivio.gkindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatagoryTestTest {

	/**
	 * Reads the items through the ListView's adapter, so it sees what the screen shows rather than
	 * the activity's own list.
	 */
	static List<Object> items(CatagoryTest screen) {
		ListView list = screen.findViewById(R.id.lst);
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			items.add(list.getItemAtPosition(i));
		}
		return items;
	}

	@Test
	public void listShowsAllInOneAndEachCategoryAndTapOpensItsQuiz() {
		CatagoryTest screen = Robolectric.buildActivity(CatagoryTest.class).setup().get();
		assertEquals(Arrays.asList("All in One", "Geography", "History", "Polity"), items(screen));

		// Position 2 picks a real category, History. Position 0 checks that "All in One" is passed
		// through as a category name as well.
		for (int position : new int[] {2, 0}) {
			shadowOf((ListView) screen.findViewById(R.id.lst)).performItemClick(position);
			Intent quiz = shadowOf(screen).getNextStartedActivity();
			assertEquals(TestActivity.class.getName(), quiz.getComponent().getClassName());
			assertEquals(items(screen).get(position), quiz.getStringExtra("category"));
		}
	}

	@Test
	public void databaseIsCopiedFromAssetsOnFirstUseAndReusedAfterwards() {
		String path = RuntimeEnvironment.getApplication().getDatabasePath("gk1.db").getPath();
		// No copy exists yet, so the activity set up next is the first use that copies the asset.
		assertFalse(new File(path).exists());
		Robolectric.buildActivity(CatagoryTest.class).setup();

		SQLiteDatabase copy = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		// Polity disappears from the second screen only if that screen reads this edited file
		// instead of copying the asset again.
		copy.delete("TEST", "CATEGORY=?", new String[] {"Polity"});
		copy.close();
		CatagoryTest again = Robolectric.buildActivity(CatagoryTest.class).setup().get();
		assertEquals(Arrays.asList("All in One", "Geography", "History"), items(again));
	}

	@Test
	public void firstCopyIsReadWhereTheDeviceKeepsAWriteAheadLog() throws Exception {
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
		// Many phones open app databases with a write-ahead log; Robolectric does not by default.
		helper.setWriteAheadLoggingEnabled(true);
		helper.createDataBase();
		helper.openDataBase();
		assertEquals(12, helper.showData("History").getCount());
	}
}

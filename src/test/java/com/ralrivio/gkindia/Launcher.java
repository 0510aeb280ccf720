/*
 * Runs the app as a home screen would and prints the category list. open turns an explicit intent
 * into a set-up Robolectric activity by loading the class named in its component. next polls an
 * activity for the intent it starts. run chains open, next and open, then prints each list row.
 */
package com.ralrivio.gkindia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a phone's launcher does: the manifest's launcher activity
 * first; once the splash has run out, the activity that it started, whose list is printed.
 * Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/** Waits up to ten seconds for the activity to start another one, and returns its intent. */
	static Intent next(Activity activity) throws Exception {
		Intent next = null;
		// One hundred tries of 100 ms make up the ten seconds. The loop stops as soon as an intent
		// is seen and otherwise returns null after the last try.
		for (int i = 0; next == null && i < 100; i++) {
			Thread.sleep(100);
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	static Activity open(Intent intent) throws Exception {
		// asSubclass throws ClassCastException when the component names a class that is not an
		// Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		ListView list = open(next(splash)).findViewById(R.id.lst);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println(list.getItemAtPosition(i));
		}
	}
}
